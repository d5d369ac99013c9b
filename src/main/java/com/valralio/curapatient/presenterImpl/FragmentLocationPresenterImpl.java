/*
 * Runs the patient location screen's four server requests and reports each outcome to a
 * FragmentLocationView: record a visited location, update the home location, fetch the current
 * location, and list visited locations. Every method takes the same path. It builds a Retrofit
 * call with the login header from SharedPreferenceController, shows a progress message and
 * enqueues the call. Whichever callback fires then hides the progress and either forwards the body
 * to the view or shows an error. The Activity supplies string resources and hosts the notice
 * toasts and server error dialog, so callbacks touch it after the request returns.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.Activity;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.model.UpdatePatientProfileRequest;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.FragmentLocationPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.FragmentLocationView;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentLocationPresenterImpl implements FragmentLocationPresenter {
    private FragmentLocationView fragmentLocationView;
    private Activity activity;
    private SharedPreferenceController sharedPreferenceController;

    public FragmentLocationPresenterImpl(Activity activity,FragmentLocationView fragmentLocationView, SharedPreferenceController sharedPreferenceController) {
        this.fragmentLocationView = fragmentLocationView;
        this.sharedPreferenceController = sharedPreferenceController;
        this.activity = activity;
    }

    /**
     * Sends the request body to the visited-location endpoint for patientId, and on a 2xx reply
     * passes the parsed JSON body to addedVisitedLocationSuccessfully.
     */
    @Override
    public void addVisitedLocation(String patientId, UpdatePatientProfileRequest updatePatientProfileRequest) {
        try {
            // The call is built before showProgress, so an exception from getLoginHeader or
            // ApiClient reaches the catch with no progress shown.
            Call<JsonObject> addVisitedLocation = ApiClient.get().addVisitedLocation(sharedPreferenceController.getLoginHeader(), patientId, updatePatientProfileRequest);
            fragmentLocationView.showProgress(activity.getResources().getString(R.string.please_waitt));
            // enqueue returns at once, and the outcome arrives later in either onResponse or
            // onFailure, which the surrounding try does not cover.
            addVisitedLocation.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Hidden before branching so the indicator closes on both the success and the
                    // error path.
                    fragmentLocationView.hideProgress();
                    // isSuccessful holds for HTTP codes 200 to 299, so a 404 or 500 reply arrives
                    // here rather than in onFailure and takes the else branch.
                    if (response.isSuccessful()) {
                        Log.v("fragmentLocationPresenterImpl - addVisitedLocation API", response.toString());
                        // The body can be null on a 2xx reply without content, such as 204, and is
                        // passed on as is.
                        fragmentLocationView.addedVisitedLocationSuccessfully(response.body());
                    } else {
                        Utils.openNoticeToast(activity, "Error", activity.getResources().getString(R.string.failed_to_Get_patient_visited_location));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // String.valueOf turns a null message into the text "null" before logging.
                    Log.v("fragmentLocationPresenterImpl - addVisitedLocation API", String.valueOf(t.getMessage()));
                    fragmentLocationView.hideProgress();
                    // onFailure covers transport problems such as no network or a timeout, and
                    // replies the converter could not parse, and each ends in the generic server
                    // error dialog.
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        } catch (Exception e) {
            // Reached only for exceptions raised while building or enqueuing the call, never for
            // anything inside the callbacks.
            Log.v("fragmentLocationPresenterImpl - addVisitedLocation API", e.getMessage());
            Utils.openServerApiErrorDialog(activity);
        }
    }

    /**
     * Same flow as addVisitedLocation against the home-location endpoint, but the success callback
     * takes no arguments, so the reply body is not read.
     */
    @Override
    public void updateHomeLocation(String patientId, UpdatePatientProfileRequest updatePatientProfileRequest) {
        try {
            Call<JsonObject> updateHomeLocation = ApiClient.get().updateHomeLocation(sharedPreferenceController.getLoginHeader(), patientId, updatePatientProfileRequest);
            fragmentLocationView.showProgress(activity.getResources().getString(R.string.please_waitt));
            updateHomeLocation.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    fragmentLocationView.hideProgress();
                    if (response.isSuccessful()) {
                        Log.v("fragmentLocationPresenterImpl - updateHomeLocation API", response.toString());
                        fragmentLocationView.updatedHomeLocationSuccessfully();
                    } else {
                        Utils.openNoticeToast(activity, "Error", activity.getResources().getString(R.string.failed_to_update_home_location));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.v("fragmentLocationPresenterImpl - updateHomeLocation API", String.valueOf(t.getMessage()));
                    fragmentLocationView.hideProgress();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        } catch (Exception e) {
            Log.v("fragmentLocationPresenterImpl - updateHomeLocation API", e.getMessage());
            // This catch also sends the exception message to the view before opening the error
            // dialog, unlike the other catches in this class.
            fragmentLocationView.showMsg(e.getMessage());
            Utils.openServerApiErrorDialog(activity);
        }
    }

    /**
     * Fetches one LocationResource for patientId, deserialized by Retrofit, and hands it to
     * receivedPatientLocationSuccessfully.
     */
    @Override
    public void getPatientLocation(String patientId) {
        try {
            Call<LocationResource> getPatientLocation = ApiClient.get().getPatientLocation(sharedPreferenceController.getLoginHeader(), patientId);
            fragmentLocationView.showProgress(activity.getResources().getString(R.string.please_waitt));
            getPatientLocation.enqueue(new Callback<LocationResource>() {
                @Override
                public void onResponse(Call<LocationResource> call, Response<LocationResource> response) {
                    fragmentLocationView.hideProgress();
                    if (response.isSuccessful()) {
                        Log.v("fragmentLocationPresenterImpl - getPatientLocation API", response.toString());
                        fragmentLocationView.receivedPatientLocationSuccessfully(response.body());
                    } else {
                        Utils.openNoticeToast(activity, "Error", activity.getResources().getString(R.string.failed_to_get_contact_list));
                    }
                }

                @Override
                public void onFailure(Call<LocationResource> call, Throwable t) {
                    Log.v("fragmentLocationPresenterImpl - getPatientLocation API", String.valueOf(t.getMessage()));
                    fragmentLocationView.hideProgress();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        } catch (Exception e) {
            Log.v("fragmentLocationPresenterImpl - getPatientLocation API", e.getMessage());
            Utils.openServerApiErrorDialog(activity);
        }
    }

    /**
     * Calls getAllPatientQuarantineLocationsList, the same endpoint
     * FragmentSelfQuarantinePresenterImpl.getAllPatientQuarantineLocations uses, and delivers the
     * result as visited locations; neither callback here writes to the log.
     */
    @Override
    public void getAllPatientVisitedLocations(String patientId) {
        try {
            Call<List<LocationResource>> getAllPatientQuarantineLocations = ApiClient.get().getAllPatientQuarantineLocationsList(sharedPreferenceController.getLoginHeader(), patientId);
            fragmentLocationView.showProgress(activity.getResources().getString(R.string.please_waitt));
            getAllPatientQuarantineLocations.enqueue(new Callback<List<LocationResource>>() {
                @Override
                public void onResponse(Call<List<LocationResource>> call, Response<List<LocationResource>> response) {
                    fragmentLocationView.hideProgress();
                    if (response.isSuccessful()) {
                        // An empty JSON array arrives as an empty List, while a 2xx reply with no
                        // content passes null, so the view receives either.
                        fragmentLocationView.loadedAllPatientVisitedLocationsSuccessfully(response.body());
                    } else {
                        Utils.openNoticeToast(activity, "Error", activity.getResources().getString(R.string.failed_to_get_patient_visited_location));
                    }
                }

                @Override
                public void onFailure(Call<List<LocationResource>> call, Throwable t) {
                    fragmentLocationView.hideProgress();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        } catch (Exception e) {
            Log.v("FragmentSelfQuarantinePresenterImpl - getAllPatientQuarantineLocations API", e.getMessage());
            Utils.openServerApiErrorDialog(activity);
        }
    }
}
