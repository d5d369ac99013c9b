/*
 * Holds a small task request: task, performer, patient and assigned performer ids, a request date,
 * a note id, descriptions, a status and a comment, each with a plain getter and setter.
 */
package com.valralio.curapatient.model;

/**
 * Unlike TaskRequest, this class does not implement Serializable.
 */
public class TaskMiniRequest {

    /**
     * The four ids are package-private Strings with no format checks.
     */
    String taskId,performerAccountId,patientAccountId,assignedPerformerId;
    /**
     * A Long, so an unset request date reads null rather than 0.
     */
    Long dateRequest;
    /**
     * Status is capitalized, so setStatus assigns it without this.; the parameter status differs
     * from the field in case.
     */
    String noteId, descriptions, Status, comment;
    public String getPatientAccountId() {
        return patientAccountId;
    }

    public void setPatientAccountId(String patientAccountId) {
        this.patientAccountId = patientAccountId;
    }

    public String getPerformerAccountId() {
        return performerAccountId;
    }

    public void setPerformerAccountId(String performerAccountId) {
        this.performerAccountId = performerAccountId;
    }

    public String getAssignedPerformerId() {
        return assignedPerformerId;
    }

    public void setAssignedPerformerId(String assignedPerformerId) {
        this.assignedPerformerId = assignedPerformerId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Long getDateRequest() {
        return dateRequest;
    }

    public void setDateRequest(Long dateRequest) {
        this.dateRequest = dateRequest;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
