/*
 * A medal's id, name, completion status text and a separate boolean status, each with a getter and
 * setter.
 */
package com.valralio.curapatient.model;

public class Medal {

    private Long id;
    private String medalName;
    private String completeStatus;
    private boolean status;

    public Long getId() {
        return id;
    }

    /**
     * Takes a primitive long, so an id can't be set back to null; getId returns null only before
     * any set.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getCompleteStatus() {
        return completeStatus;
    }

    public void setCompleteStatus(String completeStatus) {
        this.completeStatus = completeStatus;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
