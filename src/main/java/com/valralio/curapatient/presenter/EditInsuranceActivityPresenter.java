/*
 * Declares one void insurance update taking a patient id and performer profile request.
 */
package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.UpdatePerformerProfileRequest;

public interface EditInsuranceActivityPresenter {
    void updateInsuranceInformation(String patientId, UpdatePerformerProfileRequest updatePerformerProfileRequest);
}
