/*
 * Groups the four sections of a performer profile update: profile, insurance, personal info and an
 * additional request, each null until set. The setters store the given reference without copying
 * it, so later changes to a nested object show through the getters.
 */
package com.valralio.curapatient.model;

public class UpdatePerformerProfileRequest {
    private UpdateProfileInfo updateProfileInfo;
    /**
     * Points to an UpdateInsurance, whose fields are all unvalidated strings; nothing here checks
     * that the section is present.
     */
    private UpdateInsurance updateInsurance;
    private UpdatePersonalInfo updatePersonalInfo;
    private AdditionalRequest additionalRequest;

    public UpdateProfileInfo getUpdateProfileInfo() {
        return updateProfileInfo;
    }

    public void setUpdateProfileInfo(UpdateProfileInfo updateProfileInfo) {
        this.updateProfileInfo = updateProfileInfo;
    }

    public UpdateInsurance getUpdateInsurance() {
        return updateInsurance;
    }

    public void setUpdateInsurance(UpdateInsurance updateInsurance) {
        this.updateInsurance = updateInsurance;
    }

    public UpdatePersonalInfo getUpdatePersonalInfo() {
        return updatePersonalInfo;
    }

    public void setUpdatePersonalInfo(UpdatePersonalInfo updatePersonalInfo) {
        this.updatePersonalInfo = updatePersonalInfo;
    }

    public AdditionalRequest getAdditionalRequest() {
        return additionalRequest;
    }

    public void setAdditionalRequest(AdditionalRequest additionalRequest) {
        this.additionalRequest = additionalRequest;
    }
}
