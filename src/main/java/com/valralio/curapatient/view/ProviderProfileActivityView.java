/*
 * Receives a loaded Performer profile, the raw JsonObject from creating a virtual appointment, or
 * a text message.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.Performer;
import com.google.gson.JsonObject;

public interface ProviderProfileActivityView extends ProgressView {
    void loadedProviderProfileSuccessfully(Performer performer);
    void createdVirtualAppointmentSuccessfully(JsonObject response);
    void showMsg(String msg);
}
