/*
 * Two account roles, with checks for which one a value is.
 */
package com.valralio.curapatient.enm;

public enum AccountRole {

    DOCTOR,
    PATIENT;


    public boolean isPatient() {
        return this.equals(PATIENT);
    }

    public boolean isDoctor() {
        return this.equals(DOCTOR);
    }
}
