/*
 * Write-only pair of a clinic id and a patient id.
 */
package com.valralio.curapatient.model;

public class JoinQueueClinic {

    private String clinicId;
    private String patientId;

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
