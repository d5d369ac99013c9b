/*
 * Organization id lookup outcome, with the id arriving as a string, and the raw JsonObject from a
 * profile update.
 */
package com.valralio.curapatient.view;

import com.google.gson.JsonObject;

public interface YourAccountInformationActivityView extends ProgressView {
    void getOrganizationIdFailed();
    void getOrganizationIdSuccessfull(String savedOrganizationId);
    void updatedProfileInformationSuccessfully(JsonObject response);
}
