/*
 * Carries task fields for a request as a Serializable bean: a location, a due date, a performer,
 * the isMileStone and isDisableRequest strings, clinic appointment, location and task ids, an
 * additional lane id and an organization name. ServicesAssessmentSubmitModel holds one as taskDic,
 * so it travels inside a submission.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;

public class TaskRequest implements Serializable {
    private LocationResource location;
    /**
     * A Long, so null means no due date was set.
     */
    private Long dueDate;
    private String performerId,additionalLaneId;
    /**
     * Stored as strings, not booleans; the names match Task's getIsMileStone and
     * getIsDisableRequest accessors.
     */
    private  String isMileStone,isDisableRequest;
    /**
     * locationId is stored apart from the location object, so setting one does not update the
     * other.
     */
    private String clinicAppointmentId,locationId,taskId;

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    /**
     * Declared after its accessors; field order does not affect them.
     */
    private String organizationName;
    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public LocationResource getLocation() {
        return location;
    }

    public void setLocation(LocationResource location) {
        this.location = location;
    }

    public Long getDueDate() {
        return dueDate;
    }

    public void setDueDate(Long dueDate) {
        this.dueDate = dueDate;
    }

    public String getPerformerId() {
        return performerId;
    }

    public void setPerformerId(String performerId) {
        this.performerId = performerId;
    }

    public String getIsMileStone() {
        return isMileStone;
    }

    public void setIsMileStone(String isMileStone) {
        this.isMileStone = isMileStone;
    }

    public String getClinicAppointmentId() {
        return clinicAppointmentId;
    }

    public void setClinicAppointmentId(String clinicAppointmentId) {
        this.clinicAppointmentId = clinicAppointmentId;
    }

    public String getIsDisableRequest() {
        return isDisableRequest;
    }

    public void setIsDisableRequest(String isDisableRequest) {
        this.isDisableRequest = isDisableRequest;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getAdditionalLaneId() {
        return additionalLaneId;
    }

    public void setAdditionalLaneId(String additionalLaneId) {
        this.additionalLaneId = additionalLaneId;
    }
}
