/*
 * Clinic callbacks deliver dates as plain strings, clinic details as a ClinicListResponse,
 * drop-off locations as ClinicContents, and invitation results as raw JsonObject, with
 * argument-free failure methods for dates, clinic and invitation code and a free-text message.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.ClinicContents;
import com.valralio.curapatient.model.ClinicListResponse;
import com.google.gson.JsonObject;

import java.util.List;

public interface ClinicView extends ProgressView {
    void loadedClinicDatesSuccessfully(List<String> dates);
    void failToLoadClinicDates();
    void showMsg(String msg);
    void loadedclinicDetailsSuccessfully(ClinicListResponse response);
    void failToLoadClinic();
    void loadedDropOffLocationsSuccessfully(List<ClinicContents> clinicContents);
    void setOrganizationByPatientInviteSuccess(JsonObject response);
    void getInvitationCodeSuccess(JsonObject response);
    void failedToConfirmInvitationCode();
}
