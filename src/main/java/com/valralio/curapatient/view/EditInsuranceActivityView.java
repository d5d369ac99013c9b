/*
 * Adds one callback receiving the raw JsonObject response of an insurance update.
 */
package com.valralio.curapatient.view;

import com.google.gson.JsonObject;

public interface EditInsuranceActivityView extends ProgressView {
    void updatedInsuranceInformationSucessFully(JsonObject response);
}
