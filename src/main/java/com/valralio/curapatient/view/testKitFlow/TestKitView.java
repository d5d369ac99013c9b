/*
 * Callbacks for the home test-kit flow: creating and exiting hand back JSON, loading hands back
 * care plans, an image upload reports success, and a single method reports any failure.
 */
package com.valralio.curapatient.view.testKitFlow;

import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.view.ProgressView;
import com.google.gson.JsonObject;

import java.util.List;

public interface TestKitView extends ProgressView {
    void createHomeTestKitSuccessfully(JsonObject response);

    void exitTestKitSuccessfully(JsonObject response);

    void loadTestKitSuccessfully(List<CarePlan> carePlans);

    void uploadImageSuccessfully();

    void homeTestKItFailed();
}
