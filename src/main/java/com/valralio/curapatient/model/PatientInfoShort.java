/*
 * Holds an email and a phone number as a serializable pair; the email can be set here, but only
 * the phone number can be read back.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;

public class PatientInfoShort implements Serializable {

    private String email;
    private String phoneNumber;

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
