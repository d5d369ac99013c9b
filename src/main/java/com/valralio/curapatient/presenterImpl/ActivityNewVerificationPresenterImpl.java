/*
 * Asks the web-app API whether patient registration is open and passes the answer to a view. The
 * call is built, progress is shown, then the call is enqueued. Every outcome (response, failure
 * callback or an exception while building) hides progress. On a successful response the boolean
 * flag goes to the view and the whole response body is stored in the session through the
 * preference controller.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.ActivityNewVerificationPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.IsPatientRegistrationOpenView;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityNewVerificationPresenterImpl implements ActivityNewVerificationPresenter {
    private SharedPreferenceController sharedPreferenceController;
    Context context;
    private IsPatientRegistrationOpenView patientRegistrationOpenView;


    /**
     * The context supplies the progress string, the controller receives the stored response, and
     * the view gets progress and the result.
     */
    public ActivityNewVerificationPresenterImpl(Context context, SharedPreferenceController sharedPreferenceController, IsPatientRegistrationOpenView patientRegistrationOpenView)
    {
        this.sharedPreferenceController = sharedPreferenceController;
        this.patientRegistrationOpenView = patientRegistrationOpenView;
        this.context = context;
    }

    @Override
    public void isPatientRegistrationOpen() {
        try {
            Call <JsonObject> isPatientRegistrationOpen = ApiClient.getForWebApp().isPatientRegOpenOrNot();
            patientRegistrationOpenView.showProgress(context.getString(R.string.please_waitt));
            isPatientRegistrationOpen.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    patientRegistrationOpenView.hideProgress();
                    try {
                        if (response.isSuccessful()) {
                            // A missing patientRegistrationOpen field throws here and is caught
                            // below, so neither the view callback nor the session write happens.
                            boolean isOpen = response.body().get("patientRegistrationOpen").getAsBoolean();
                            patientRegistrationOpenView.patientRegistrationOpenSuccessful(isOpen);
                            // The session write follows the view callback, so the view already has
                            // the result even if storing throws.
                            Utils.putPatientRegResponseInSession(sharedPreferenceController, response.body());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A network failure only hides progress; the view receives neither a result
                    // nor an error callback.
                    patientRegistrationOpenView.hideProgress();
                }
            });
        } catch (Exception e) {
            Log.v("isPatientRegistrationOpen - isPatientRegistrationOpen API", e.getMessage());
            patientRegistrationOpenView.hideProgress();
        }

    }
}
