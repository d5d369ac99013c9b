/*
 * Wraps a patient profile update around a single personal-info section, which stays null until the
 * setter supplies one.
 */
package com.valralio.curapatient.model;

public class UpdatePatientProfileRequest {
    private UpdatePersonalInfo updatePersonalInfo;

    public UpdatePersonalInfo getUpdatePersonalInfo() {
        return updatePersonalInfo;
    }

    public void setUpdatePersonalInfo(UpdatePersonalInfo updatePersonalInfo) {
        this.updatePersonalInfo = updatePersonalInfo;
    }
}
