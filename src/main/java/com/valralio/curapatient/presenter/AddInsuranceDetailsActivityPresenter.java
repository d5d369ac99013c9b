/*
 * Declares a no-argument payer list fetch and an account update taking a patient id and performer
 * profile request.
 */
package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.UpdatePerformerProfileRequest;

public interface AddInsuranceDetailsActivityPresenter {
    void getInsurancePayersList();
    /**
     * Identified by the patient id.
     */
    void updateAccountInformation(String patientId, UpdatePerformerProfileRequest updatePerformerProfileRequest);
}
