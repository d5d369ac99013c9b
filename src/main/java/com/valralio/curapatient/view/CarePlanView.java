/*
 * Adds one callback to ProgressView that receives a loaded CarePlan.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.CarePlan;

public interface CarePlanView extends ProgressView {
    void loadCarePlanDataSuccessfully(CarePlan carePlan);
}
