package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.UpdatePerformerProfileRequest;

public interface YourAccountInformationActivityPresenter {
    void getOrganizationId();
    /**
     * The first argument is the patient id, as in the insurance presenters.
     */
    void updateAccountInformation(String patientId, UpdatePerformerProfileRequest request);
}
