package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.CarePlan;

public interface FragmentCarePlanPresenter {
    /**
     * Takes the care plan object itself rather than an id, plus the patient id.
     */
    void carePlanDetail(CarePlan carePlan, String patientId);
}
