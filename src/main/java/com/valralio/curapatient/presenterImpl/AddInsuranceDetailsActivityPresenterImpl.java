/*
 * Connects the insurance edit screen to the REST API. It sends a profile update for a patient and
 * fetches the list of insurance payers, showing a progress message on the view before each request
 * and hiding it once Retrofit reports back. Results reach the view only asynchronously, through
 * its success and failure callbacks, and are never returned. The login header comes from the
 * shared preference controller. The Context supplies string resources and, for the update error
 * dialog, is cast to ActivityEditInsurance.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityEditInsurance;
import com.valralio.curapatient.model.InsurancePayersList;
import com.valralio.curapatient.model.UpdatePerformerProfileRequest;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.AddInsuranceDetailsActivityPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.AddInsuranceDetailsActivityView;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddInsuranceDetailsActivityPresenterImpl implements AddInsuranceDetailsActivityPresenter {
    /**
     * Serves both for string resources and, when an update error dialog opens, as an
     * ActivityEditInsurance after a cast, so the presenter must be built with that activity for
     * the cast to succeed.
     */
    Context context;
    private SharedPreferenceController sharedPreferenceController;
    private AddInsuranceDetailsActivityView addInsuranceDetailsActivityView;

    public AddInsuranceDetailsActivityPresenterImpl(Context context, AddInsuranceDetailsActivityView addInsuranceDetailsActivityView, SharedPreferenceController sharedPreferenceController) {
        this.context = context;
        this.addInsuranceDetailsActivityView = addInsuranceDetailsActivityView;
        this.sharedPreferenceController = sharedPreferenceController;
    }

    @Override
    public void updateAccountInformation(String patientId, UpdatePerformerProfileRequest updatePerformerProfileRequest) {
        try {
            addInsuranceDetailsActivityView.showProgress(context.getString(R.string.updating_profile));
            // The stored login header goes with the request so the server can authorise the change
            // for patientId; if building or enqueuing the call throws, the catch below handles it.
            Call<JsonObject> updateAccountInformation = ApiClient.get().updateAccountInformation(sharedPreferenceController.getLoginHeader(), patientId, updatePerformerProfileRequest);
            updateAccountInformation.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    addInsuranceDetailsActivityView.hideProgress();
                    // Any status outside the 2xx range counts as failure, and the response body is
                    // not read in either branch.
                    if(response.isSuccessful()){
                        addInsuranceDetailsActivityView.updatedInsuranceProfileSuccessfully();
                    }else{
                        addInsuranceDetailsActivityView.updateInsuranceProfileFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // String.valueOf turns a missing throwable message into the text "null", so
                    // the log always receives a string.
                    Log.v("AddInsuranceDetailsActivityPresenterImpl - updateInsuranceInformation API", String.valueOf(t.getMessage()));
                    addInsuranceDetailsActivityView.hideProgress();
                    Utils.openServerApiErrorDialog((ActivityEditInsurance) context);
                }
            });
        }catch (Exception e){
            // Reached if showing progress, building the call or enqueuing it throws; the progress
            // is hidden first so it does not stay on screen behind the error dialog.
            addInsuranceDetailsActivityView.hideProgress();
            Log.v("AddInsuranceDetailsActivityPresenterImpl - updateInsuranceInformation API", e.getMessage());
            Utils.openServerApiErrorDialog((ActivityEditInsurance) context);
        }
    }

    @Override
    public void getInsurancePayersList() {
        try {
            // Unlike the profile update, this request carries no login header and no arguments.
            Call<List<InsurancePayersList>> getInsurancePayers = ApiClient.get().getInsurancePayers();
            addInsuranceDetailsActivityView.showProgress(context.getString(R.string.please_waitt));
            getInsurancePayers.enqueue(new Callback<List<InsurancePayersList>>() {
                @Override
                public void onResponse(Call<List<InsurancePayersList>> call, Response<List<InsurancePayersList>> response) {
                    if (response.isSuccessful()) {
                        // The view receives the parsed list before the progress is hidden.
                        addInsuranceDetailsActivityView.loadInsurancePayersListSuccessfully(response.body());
                        addInsuranceDetailsActivityView.hideProgress();
                    } else {
                        addInsuranceDetailsActivityView.getInsuranceFailed();
                        addInsuranceDetailsActivityView.hideProgress();
                    }
                }


                @Override
                public void onFailure(Call<List<InsurancePayersList>> call, Throwable t) {
                    addInsuranceDetailsActivityView.hideProgress();
                    // Network or conversion failures are reported to the view the same way as a
                    // non-2xx reply, with no dialog.
                    addInsuranceDetailsActivityView.getInsuranceFailed();
                }
            });

        } catch (Exception e) {
            addInsuranceDetailsActivityView.hideProgress();
            // An exception thrown while setting up the request also ends in getInsuranceFailed,
            // keeping the view's failure handling in one place.
            addInsuranceDetailsActivityView.getInsuranceFailed();
        }
    }
}
