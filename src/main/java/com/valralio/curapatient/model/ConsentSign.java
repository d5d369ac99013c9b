/*
 * Write-only record of a patient id, request type, status and image data as text; all four fields
 * have setters and no getters.
 */
package com.valralio.curapatient.model;

public class ConsentSign {

    private String patientId;
    private String requestType;
    private String status;
    private String imageData;

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }
}
