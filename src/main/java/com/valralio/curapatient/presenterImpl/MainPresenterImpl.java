/*
 * Issues the main screen's server calls and routes each result to MainView. Every method builds a
 * Retrofit call, enqueues it and handles the outcome in its callback, and all but the covid report
 * send the stored login header. getPillModelVersion and submitServiceRequest show and hide a
 * progress indicator. updateCheckedStatus reports only success or failure, getCovidReport passes
 * on only successful bodies, and postFirebaseToken just logs. The context must be a MainActivity,
 * since submitServiceRequest casts it for the error dialog.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.model.FirebaseModel;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.MainPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.MainView;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenterImpl implements MainPresenter {
    Context context;
    private MainView mainView;
    private SharedPreferenceController sharedPreferenceController;
    public MainPresenterImpl(MainView mainView, SharedPreferenceController sharedPreferenceController, Context context) {
        this.mainView = mainView;
        this.sharedPreferenceController = sharedPreferenceController;
        this.context = context;
    }

    @Override
    public void getPillModelVersion() {
        try {
            // Built before showProgress, so an exception here skips the progress indicator, and
            // the catch only shows the exception message.
            Call<Float> pillModelVersion = ApiClient.get().getPillModelVersion(sharedPreferenceController.getLoginHeader());
            mainView.showProgress(context.getResources().getString(R.string.please_waitt));
            pillModelVersion.enqueue(new Callback<Float>() {
                @Override
                public void onResponse(Call<Float> call, Response<Float> response) {
                    mainView.hideProgress();
                    if (response.isSuccessful()) {
                        // A successful response hands over the body unchecked, so the view can
                        // receive null when the body is empty.
                        mainView.loadedPillModelVersionSuccessfully(response.body());
                    } else {
                        // A non-success status shows the raw response description as the message.
                        mainView.showMsg(response.toString());
                    }
                }

                @Override
                public void onFailure(Call<Float> call, Throwable t) {
                    Log.v("MainPresenterImpl - getPillModelVersion API", String.valueOf(t.getMessage()));
                    mainView.hideProgress();
                    mainView.showMsg("Failed to load pill version - " +t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.v("MainPresenterImpl - getPillModelVersion API", e.getMessage());
            mainView.showMsg(e.getMessage());
        }
    }

    @Override
    public void getCovidReport(String dateRangeType, String deviceId) {
        try {
            // Uses the separate client from getForCovidReport and sends no login header.
            // Non-success responses and failures are only logged, so the view hears nothing in
            // those cases.
            Call<JsonObject> call = ApiClient.getForCovidReport().getCovidReport(dateRangeType, deviceId);
           call.enqueue(new Callback<JsonObject>() {
               @Override
               public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                   Log.v("MainPresenterImpl - getCovidReport API", response.toString());
                   if (response.isSuccessful()) {
                       mainView.loadedCovidReportSuccessfully(response.body());
                   }
               }

               @Override
               public void onFailure(Call<JsonObject> call, Throwable t) {
                   Log.v("MainPresenterImpl - getCovidReport API", String.valueOf(t.getMessage()));
               }
           });
        } catch (Exception e) {
            Log.v("MainPresenterImpl - getCovidReport API", e.getMessage());
        }
    }

    @Override
    public void postFirebaseToken(FirebaseModel firebaseModel) {
        try {
            // The outcome is only logged; the view is never told whether the token was posted.
            Call<JsonObject> call = ApiClient.get().postFirebaseToken(sharedPreferenceController.getLoginHeader(),firebaseModel);
             call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        Log.v("MainPresenterImpl - postFirebaseToken API", response.toString());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.v("MainPresenterImpl - postFirebaseToken API", String.valueOf(t.getMessage()));
                    }
                });
        } catch (Exception e) {
            Log.v("MainPresenterImpl - postFirebaseToken API", e.getMessage());
        }
    }

    @Override
    public void updateCheckedStatus(String observationId) {
        try {
            // Always sends true, so this can only mark an observation as checked, never clear it.
            Call<JsonObject> call = ApiClient.get().updateCheckedStatus(sharedPreferenceController.getLoginHeader(), observationId, true);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        mainView.updateCheckedStatusSuccess();
                    } else {
                        mainView.updateCheckedStatusFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mainView.updateCheckedStatusFailed();
                }
            });
        } catch (Exception e) {
            mainView.updateCheckedStatusFailed();
        }
    }

    @Override
    public void submitServiceRequest(ServicesAssessmentSubmitModel servicesAssessmentSubmitModel, String formPath) {
        try {
            // The form path goes to submitServiceReuqest along with the header and model; as with
            // the pill version, the call is built before progress appears.
            Call<JsonObject> call = ApiClient.get().submitServiceReuqest(sharedPreferenceController.getLoginHeader(), formPath, servicesAssessmentSubmitModel);
            mainView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    mainView.hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        mainView.submitServiceRequestSuccess(response.body());
                    } else {
                        mainView.submitServiceReuqestFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A transport failure opens the server error dialog instead of calling
                    // submitServiceReuqestFailed, which covers only error statuses and null
                    // bodies.
                    mainView.hideProgress();
                    Utils.openServerApiErrorDialog((MainActivity) context);
                }
            });
        } catch (Exception e) {
            // Shows the exception message, then the error dialog.
            mainView.showMsg(e.getMessage());
            Utils.openServerApiErrorDialog((MainActivity) context);
        }
    }
}
