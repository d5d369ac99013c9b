/*
 * Fetches a single care plan asynchronously through the shared API client and reports it to a
 * CarePlanView. carePlanDetail shows a loading message and enqueues the request. The callback
 * passes a successful body to the view. A SERVER_ERROR status or a transport failure opens the
 * server error dialog, and any other status shows nothing. Every outcome ends by hiding the
 * progress indicator.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.Activity;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.FragmentCarePlanPresenter;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CarePlanView;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a care plan by its id and drives the view's progress indicator. Only carePlanId goes
 * into the request; the carePlan argument is not read.
 */
public class CarePlanDetailPresenterImpl implements FragmentCarePlanPresenter {

    CarePlanView carePlanView;
    private SharedPreferenceController sharedPreferenceController;
    Activity activity;
    public CarePlanDetailPresenterImpl(Activity activity,SharedPreferenceController sharedPreferenceController, CarePlanView carePlanView) {
        this.sharedPreferenceController = sharedPreferenceController;
        this.carePlanView = carePlanView;
        this.activity=activity;
    }

    @Override
    public void carePlanDetail(CarePlan carePlan, String carePlanId) {
        Call<CarePlan> caller = ApiClient.get().carePlans(carePlanId);
        // The message is shown after the call is built and before it is enqueued, so each callback
        // branch below can balance it with hideProgress.
        carePlanView.showProgress(activity.getResources().getString(R.string.loading));
        caller.enqueue(new Callback<CarePlan>() {
            @Override
            public void onResponse(Call<CarePlan> call, Response<CarePlan> response) {
                if (response.isSuccessful()) {
                    // Serializes the body back to JSON with a new Gson instance only for the
                    // error-level log; the view still receives the original body object.
                    Log.e("TAg Yo","res : "+new GsonBuilder().create().toJson(response.body()));
                    carePlanView.loadCarePlanDataSuccessfully(response.body());
                    carePlanView.hideProgress();
                } else if (response.code() == Constants.SERVER_ERROR) {
                    // Only the SERVER_ERROR status gets a dialog; any other unsuccessful code
                    // falls to the last branch, which only hides progress.
                    Utils.openServerApiErrorDialog(activity);
                    carePlanView.hideProgress();
                } else {
                    carePlanView.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<CarePlan> call, Throwable t) {
                // Transport failures, where no HTTP response arrived, show the same dialog as a
                // SERVER_ERROR status.
                Utils.openServerApiErrorDialog(activity);
                carePlanView.hideProgress();
            }
        });
    }
}
