/*
 * Write-only request to create a home test kit: id, patient id, due time, location id and a home
 * flag. dueDate and homePcr are primitives, so values that are never set read as 0 and false.
 */
package com.valralio.curapatient.model.testKitFlow;

public class CreateHomePCRTestKitRequest {

    private String id;
    private String patientId;
    private long dueDate;
    private String locationId;
    private boolean homePcr;

    public void setId(String id) {
        this.id = id;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setHomePcr(boolean homePcr) {
        this.homePcr = homePcr;
    }
}
