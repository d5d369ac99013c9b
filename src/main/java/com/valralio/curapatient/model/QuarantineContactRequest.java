/*
 * Editable contact record linked to a patient: name, email, phone, three timestamps, an inform
 * status and a selection flag. The timestamps are stored as boxed Long but are set through
 * primitive long setters. A fresh object therefore reports null for them, but once a timestamp is
 * set it cannot be cleared back to null.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;

public class QuarantineContactRequest implements Serializable {

    private String id;
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private Long date;
    private Long dateCreated;
    private Long dateInformed;
    private String informStatus;
    /**
     * Reference to the linked patient record; setPatientInfo stores the reference it is given, so
     * the two holders share one object.
     */
    private PatientInfo patientInfo;
    /**
     * Plain boolean, so it is false until setSelected is called.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * date has a setter but no getter; the long argument is autoboxed into the Long field.
     */
    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Returns null until setDateCreated has run; unboxing that null into a long throws
     * NullPointerException, and the same holds for getDateInformed.
     */
    public Long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Long getDateInformed() {
        return dateInformed;
    }

    public void setDateInformed(long dateInformed) {
        this.dateInformed = dateInformed;
    }

    public String getInformStatus() {
        return informStatus;
    }

    public void setInformStatus(String informStatus) {
        this.informStatus = informStatus;
    }

    public PatientInfo getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(PatientInfo patientInfo) {
        this.patientInfo = patientInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
