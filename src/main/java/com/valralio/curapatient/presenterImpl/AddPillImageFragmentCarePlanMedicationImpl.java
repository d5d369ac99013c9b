/*
 * Uploads a pill image for an account through the REST API, sending the image as a Base64 string
 * together with the stored login header. The user sees only failures, as a server error dialog on
 * the given Activity. A completed response is only logged.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.Activity;
import android.util.Log;

import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.AddPillImageFragmentCarePlanMedications;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPillImageFragmentCarePlanMedicationImpl implements AddPillImageFragmentCarePlanMedications {
    private SharedPreferenceController sharedPreferenceController;
    private Activity activity;

    public AddPillImageFragmentCarePlanMedicationImpl(Activity activity, SharedPreferenceController sharedPreferenceController) {
        this.sharedPreferenceController = sharedPreferenceController;
        this.activity = activity;
    }

    @Override
    public void AddPillImg(String accountId, String base64String) {
        try {
            // The whole image travels as the base64String argument; any exception while building
            // or enqueuing the call lands in the catch below.
            Call<JsonObject> addPillImg = ApiClient.get().addPillImage(sharedPreferenceController.getLoginHeader(),accountId,base64String);

            addPillImg.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Every completed response ends here, including non-2xx ones, for which
                    // Retrofit's body() is null, so the log shows "Responsenull".
                    Log.e("Image Added", "Response" + response.body());
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e("Error","Error"+t);
                    // A network or conversion failure is logged and then shown with the shared
                    // server error dialog.
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        } catch (Exception e) {
            Utils.openServerApiErrorDialog(activity);
        }
    }
}
