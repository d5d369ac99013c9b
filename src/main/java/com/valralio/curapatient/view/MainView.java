/*
 * Main screen callbacks: pager data from a Task, a checked-status update pair, a Float pill model
 * version, a JsonObject report, and a service request success and failure pair.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.Task;
import com.google.gson.JsonObject;

public interface MainView extends ProgressView {
    void updatePagerData(Task task);

    void updateCheckedStatusSuccess();

    void updateCheckedStatusFailed();

    void loadedPillModelVersionSuccessfully(Float version);

    void loadedCovidReportSuccessfully(JsonObject reportResponse);

    void showMsg(String msg);

    void submitServiceRequestSuccess(JsonObject response);

    void submitServiceReuqestFailed();
}
