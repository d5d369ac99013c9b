/*
 * Wraps one asynchronous request carrying both passwords and the patient id, where the success
 * path does nothing beyond logging.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.SetPasswordPresenter;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a set-password request. The outcome is logged and a failure is shown to the user.
 */
public class SetPasswordPresenterImpl implements SetPasswordPresenter {
    Context context;

    public SetPasswordPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setPasswordFun(String newPassword, String oldPassword, String patientId) {
        try {
            // Raw types are used, so the callback receives the response untyped.
            Call call = ApiClient.get().setPassword(newPassword, oldPassword, patientId);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.e("Response", "Response"+response);
                    // A 2xx reply is only logged; any other status and any network failure show
                    // the same long toast.
                    if (!response.isSuccessful()) {
                        Toast.makeText(context, "Password could not be set", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    Log.e("Failure", "Failure"+t);
                    Toast.makeText(context, "Password could not be set", Toast.LENGTH_LONG).show();
                }
            });

        }catch (Exception e){
            // Errors while building or enqueuing the call are only logged, so the user sees no
            // toast in that case.
            Log.e("Exception", "Exception"+e.toString());
        }

    }
}
