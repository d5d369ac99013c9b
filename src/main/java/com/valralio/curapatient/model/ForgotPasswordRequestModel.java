/*
 * Write-only pair of a phone-number flag, false until set, and a user text.
 */
package com.valralio.curapatient.model;

public class ForgotPasswordRequestModel {

    private boolean byPhoneNumber;
    private String user;

    public void setByPhoneNumber(boolean byPhoneNumber) {
        this.byPhoneNumber = byPhoneNumber;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
