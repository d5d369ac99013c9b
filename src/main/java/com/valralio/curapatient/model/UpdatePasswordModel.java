/*
 * Write-only password update: patient id, email, token, and old and new passwords. Only the token
 * can be read back; the other values leave the object only through serialization or reflection.
 */
package com.valralio.curapatient.model;

public class UpdatePasswordModel {

    private String patientId;
    private String email;
    private String token;
    private String oldPassword;
    private String newPassword;

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
