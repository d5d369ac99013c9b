package com.valralio.curapatient.presenterImpl;

import android.content.Context;
import android.util.Log;

import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.SetPasswordPresenter;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a set-password request. The outcome is only logged and the view is never told.
 */
public class SetPasswordPresenterImpl implements SetPasswordPresenter {
    Context context;

    public SetPasswordPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setPasswordFun(String authCode, String authPassword, String authFacilityId) {
        try {
            // Raw Call, so the callback gets an untyped Call and Response.
            Call call = ApiClient.get().setPassword(authCode, authPassword, authFacilityId);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e("Response", "Response"+response);
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    Log.e("Failure", "Failure"+t);
                }
            });

        }catch (Exception e){
            Log.e("Exception", "Exception"+e.toString());
        }

    }
}
