/*
 * Sends one classification image to the API with the stored login header and only logs the
 * response; no view is told the result. Transport failures and exceptions while building the call
 * open the shared server error dialog on the given activity.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.Activity;
import android.util.Log;

import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.AddClassifcationImagePresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddClassificationImgPresenterImpl implements AddClassifcationImagePresenter {

    SharedPreferenceController sharedPreferenceControllers;
    Activity activity;

    public AddClassificationImgPresenterImpl(Activity activity, SharedPreferenceController sharedPreferenceController)
    {
        this.sharedPreferenceControllers = sharedPreferenceController;
        this.activity = activity;
    }
    @Override
    public void addclassificationImage(String image) {

        try {
            // The image is sent as the given String, together with the stored login header.
            Call <JsonObject> call = ApiClient.get().addClassificationImage(sharedPreferenceControllers.getLoginHeader(),image);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // Every HTTP response arrives here, including error statuses; for a
                    // non-successful response Retrofit's body() is null, so only null is logged.
                    Log.e("Image Added","Response"+String.valueOf(response.body()));
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e("Error","Error"+t);
                    Utils.openServerApiErrorDialog(activity);
                }
            });

        }catch (Exception e)
        {
            Utils.openServerApiErrorDialog(activity);
        }
    }
}
