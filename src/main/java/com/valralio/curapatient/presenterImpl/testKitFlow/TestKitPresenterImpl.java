/*
 * Sends home test kit updates, loads the patient's care plan feed and uploads a home test record,
 * passing each result back to the test kit view. The host is typed as Activity, so it serves for
 * resource strings and dialogs without casts. Each method builds one Retrofit call with the stored
 * login header and enqueues it. The callbacks hide progress and then pick a success callback, a
 * notice toast or the server error dialog. createHomeTestKit and exitTestKit send the same update
 * request and differ only in progress text and in the success callback they call.
 */
package com.valralio.curapatient.presenterImpl.testKitFlow;

import android.app.Activity;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.UploadVaccine;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.network.ApiInterface;
import com.valralio.curapatient.presenter.testKitFlow.AddTestGetTestPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.testKitFlow.TestKitView;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestKitPresenterImpl implements AddTestGetTestPresenter {
    Activity context;
    private TestKitView activityAddTestResultView;
    private SharedPreferenceController sharedPreferenceController;

    public TestKitPresenterImpl(Activity context, TestKitView activityAddTestResultView, SharedPreferenceController sharedPreferenceController) {
        this.context = context;
        this.activityAddTestResultView = activityAddTestResultView;
        this.sharedPreferenceController = sharedPreferenceController;
    }

    @Override
    public void createHomeTestKit(String observationId, String value) {
        try {
            final ApiInterface apiService = ApiClient.get();

            // The observation id and value go into the update call unchanged.
            Call<JsonObject> call = apiService.testKitUpdate(sharedPreferenceController.getLoginHeader(), observationId, value);

            activityAddTestResultView.showProgress(context.getResources().getString(R.string.creating_home_Test_kit));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    activityAddTestResultView.hideProgress();

                    if (response.isSuccessful()) {
                        activityAddTestResultView.createHomeTestKitSuccessfully(response.body());
                    } else {
                        // A non-2xx status shows a toast with the create-failure text, while a
                        // network failure opens the server error dialog below.
                        Utils.openNoticeToast(context, "Error", context.getResources().getString(R.string.failed_to_create_home_Test_kit));
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    activityAddTestResultView.hideProgress();
                    Utils.openServerApiErrorDialog(context);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown before enqueue reach here; this catch opens the dialog
            // without calling hideProgress.
            Utils.openServerApiErrorDialog(context);
        }
    }

    @Override
    public void exitTestKit(String observationId, String value) {
        try {
            final ApiInterface apiService = ApiClient.get();

            Call<JsonObject> call = apiService.testKitUpdate(sharedPreferenceController.getLoginHeader(), observationId, value);

            // exitTestKit shows no progress of its own before enqueueing, but its callbacks still
            // call hideProgress.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    activityAddTestResultView.hideProgress();

                    if (response.isSuccessful()) {
                        // The body is passed as is and is null on a 2xx response with no content.
                        activityAddTestResultView.exitTestKitSuccessfully(response.body());
                    } else {
                        Utils.openNoticeToast(context, "Error", context.getResources().getString(R.string.failed_to_create_home_Test_kit));
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    activityAddTestResultView.hideProgress();
                    Utils.openServerApiErrorDialog(context);
                }
            });
        } catch (Exception e) {
            Utils.openServerApiErrorDialog(context);
        }
    }

    @Override
    public void getPatientFeed(String patientId) {
        try {

            final ApiInterface apiService = ApiClient.get();
            // The call's converter parses the feed straight into a list of CarePlan.
            Call<List<CarePlan>> call = apiService.getPatientFeed(sharedPreferenceController.getLoginHeader(), patientId);
            activityAddTestResultView.showProgress(context.getResources().getString(R.string.loading));
            call.enqueue(new Callback<List<CarePlan>>() {
                @Override
                public void onResponse(Call<List<CarePlan>> call, Response<List<CarePlan>> response) {
                    activityAddTestResultView.hideProgress();

                    if (response.isSuccessful()) {
                        // The list goes to loadTestKitSuccessfully; a 2xx response with no content
                        // gives null rather than an empty list.
                        activityAddTestResultView.loadTestKitSuccessfully(response.body());
                    } else {
                        Utils.openNoticeToast(context, "Error", context.getResources().getString(R.string.failed_to_load_Care_plan));
                    }

                }

                @Override
                public void onFailure(Call<List<CarePlan>> call, Throwable t) {
                    activityAddTestResultView.hideProgress();
                    Utils.openServerApiErrorDialog(context);
                }
            });
        } catch (Exception e) {
            Utils.openServerApiErrorDialog(context);
        }

    }

    @Override
    public void uploadHomeTestRecord(String observationId, UploadVaccine uploadVaccine) {
        try {
            final ApiInterface apiService = ApiClient.get();
            Call<JsonObject> call = apiService.uploadHomeTestRecord(sharedPreferenceController.getLoginHeader(), observationId, uploadVaccine);

            // The request body is not written to the log. The call already holds its
            // own body.
            Log.e("TAg Yo", "req : uploading home test record");

            activityAddTestResultView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    activityAddTestResultView.hideProgress();

                    // The inner try wraps all response handling, so an exception from the Gson
                    // logging or from the view callbacks is swallowed and does not escape
                    // onResponse.
                    try {
                        if (response.isSuccessful()) {
                            Log.e("TAg Yo", "res : " + new GsonBuilder().create().toJson(response.body()));
                            // Success carries no data to the view; the body is only logged.
                            activityAddTestResultView.uploadImageSuccessfully();
                        } else {
                            // Here a non-2xx status opens the server error dialog, not the notice
                            // toast the other methods in this class use.
                            Utils.openServerApiErrorDialog(context);
                        }

                    } catch (Exception e) {

                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    activityAddTestResultView.hideProgress();
                    Utils.openServerApiErrorDialog(context);
                }
            });
        } catch (Exception e) {
            // This catch hides progress before opening the dialog, which the other catches in this
            // class do not.
            activityAddTestResultView.hideProgress();
            Utils.openServerApiErrorDialog(context);
        }
    }


}
