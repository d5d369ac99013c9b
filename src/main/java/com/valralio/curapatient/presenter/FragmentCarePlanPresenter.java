package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.CarePlan;

public interface FragmentCarePlanPresenter {
    /**
     * Takes a care plan object, which is not read, plus the care plan id the request uses.
     */
    void carePlanDetail(CarePlan carePlan, String carePlanId);
}
