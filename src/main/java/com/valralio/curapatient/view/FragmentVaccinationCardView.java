/*
 * Success-only callbacks carrying an uploaded image URL, a Task appointment, a queue join
 * JsonObject, a consent status string and a passkit code, plus showMsg.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.Task;
import com.google.gson.JsonObject;

public interface FragmentVaccinationCardView extends ProgressView {
    void UploadedImageSuccessfully(String url);
    void loadedAppointmentSuccessfully(Task task);
    void joinQueueClinicSuccessfully(JsonObject response);
    void submittedConsentSuccessfully(String status);
    void getPasskitCodeSuccess(String passkitCode);
    void showMsg(String msg);
}
