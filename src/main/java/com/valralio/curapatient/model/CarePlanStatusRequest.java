/*
 * Carries one care plan status change: the patient id, the care plan id, the status text and when
 * it was assigned, each null until set.
 */
package com.valralio.curapatient.model;

public class CarePlanStatusRequest {
    private String patientId;
    /**
     * A boxed Long, so it may be null. carePlanId here is an Integer, while CarePlan keeps its id
     * as a String.
     */
    private Long statusAssignedDate ;
    private Integer carePlanId ;
    private String status ;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public Integer getCarePlanId() {
        return carePlanId;
    }

    public void setCarePlanId(Integer carePlanId) {
        this.carePlanId = carePlanId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getStatusAssignedDate() {
        return statusAssignedDate;
    }

    public void setStatusAssignedDate(Long statusAssignedDate) {
        this.statusAssignedDate = statusAssignedDate;
    }
}
