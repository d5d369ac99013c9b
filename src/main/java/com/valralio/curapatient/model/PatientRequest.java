/*
 * Collects the fields of a patient request: patient and organization ids, request type, status, a
 * planned time, an address and a destination, three generic attributes and image data. Most fields
 * can only be written here. Only the request type, planned time and the two locations have
 * getters, so the other values leave the object only through serialization or reflection.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;

public class PatientRequest implements Serializable {

    private String patientId;
    private String organizationId;
    private String requestType;
    private String status;
    /**
     * Boxed Long, so a plan date that was never set stays null instead of reading as 0.
     */
    private Long planDate;
    private LocationResource address;
    private LocationResource destination;
    private String attribute3;
    private String attribute4;
    /**
     * Also a boxed Long; unlike attribute3 and attribute4 it holds a number, and it stays null
     * until it is set.
     */
    private Long attribute5;
    /**
     * Image content carried as a plain String in the same object as the text fields.
     */
    private String imageData;

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

    public LocationResource getAddress() {
        return address;
    }

    public void setAddress(LocationResource address) {
        this.address = address;
    }

    public LocationResource getDestination() {
        return destination;
    }

    public void setDestination(LocationResource destination) {
        this.destination = destination;
    }

    public void setAttribute3(String attribute3) {
        this.attribute3 = attribute3;
    }

    public void setAttribute4(String attribute4) {
        this.attribute4 = attribute4;
    }

    public void setAttribute5(Long attribute5) {
        this.attribute5 = attribute5;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }
}
