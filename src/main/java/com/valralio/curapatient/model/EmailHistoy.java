/*
 * Read-only entry for one email: id, subject, file name, creation date, read flag and the
 * patient's first and last names.
 */
package com.valralio.curapatient.model;

public class EmailHistoy {

    private String emailId;
    private String subject;
    private String fileName;
    /**
     * Kept as text here, unlike the numeric dateCreated of other models.
     */
    private String dateCreated;
    /**
     * Reads false until assigned.
     */
    private boolean read;
    private String patientFirstName;
    private String patientLastName;

    public String getEmailId() {
        return emailId;
    }

    public String getSubject() {
        return subject;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public boolean isRead() {
        return read;
    }

    public String getPatientFirstName() {
        return patientFirstName;
    }

    public String getPatientLastName() {
        return patientLastName;
    }
}
