/*
 * Login failures come in three kinds: invalid credentials, a generic failure, and a disabled
 * account that receives the raw JsonObject. Two care-plan list loads each have success and failure
 * methods.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.CarePlan;
import com.google.gson.JsonObject;

import java.util.List;

public interface LoginView extends ProgressView {
    void invalidUserNamePassowrd();

    void loginFail();

    void accountDisabled(JsonObject response);


    void getCareplanListByServiceTypeSuceesfully(List<CarePlan> carePlans);

    void getCareplanListByServiceTypeFailed();

    void getRecommendedCareplanSuceesfully(List<CarePlan> carePlans);

    void getRecommendedCareplanFailed();
}
