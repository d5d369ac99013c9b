package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.UpdatePerformerProfileRequest;

public interface YourAccountInformationActivityPresenter {
    void getOrganizationId();
    /**
     * The first argument is an organization type String, not the performer id that the insurance
     * presenters pass.
     */
    void updateAccountInformation(String organizationTypeString, UpdatePerformerProfileRequest request);
}
