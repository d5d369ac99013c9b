/*
 * A first name and a phone number, readable through getters only.
 */
package com.valralio.curapatient.model;

public class ManuallyAddedContact {

    private String firstName;
    private String phoneNumber;

    public String getFirstName() {
        return firstName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
