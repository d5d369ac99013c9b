package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.UpdatePerformerProfileRequest;

public interface AddInsuranceDetailsActivityPresenter {
    void getInsurancePayersList();
    /**
     * Identified by a performer id rather than a patient id.
     */
    void updateAccountInformation(String performerId, UpdatePerformerProfileRequest profileRequest);
}
