/*
 * Loads a provider's profile and books a virtual appointment, passing each result to the profile
 * screen's view. Both methods build a Retrofit call with the stored login header, show a progress
 * message and enqueue the call. In the callback they hide the progress and either hand the body to
 * the view or show a message. A non-2xx reply is shown as the response's string form, and a
 * network failure shows a localized prefix followed by the throwable's message.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Performer;
import com.valralio.curapatient.model.TaskMiniRequest;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.ProviderProfileActivityPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.ProviderProfileActivityView;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProviderProfileActivityPresenterImpl implements ProviderProfileActivityPresenter {
    Context context;
    private ProviderProfileActivityView providerProfileActivityView;
    private SharedPreferenceController sharedPreferenceController;

    public ProviderProfileActivityPresenterImpl(Context context,ProviderProfileActivityView providerProfileActivityView,SharedPreferenceController sharedPreferenceController){
        this.context=context;
        this.providerProfileActivityView=providerProfileActivityView;
        this.sharedPreferenceController = sharedPreferenceController;
    }

    @Override
    public void getProviderProfile(String performerId) {
        try {

            // The provider is looked up by performerId; the body is parsed straight into a
            // Performer.
            Call<Performer> call= ApiClient.get().getPerformersProfile(sharedPreferenceController.getLoginHeader(),performerId);
            providerProfileActivityView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<Performer>() {
                @Override
                public void onResponse(Call<Performer> call, Response<Performer> response) {
                    // Progress is hidden before the status check, so it closes for both successful
                    // and error status codes.
                    providerProfileActivityView.hideProgress();
                    if (response.isSuccessful()){
                        providerProfileActivityView.loadedProviderProfileSuccessfully(response.body());

                    }
                    else{
                       // The Response string carries the status code, message and URL, so the user
                       // sees that raw text.
                       providerProfileActivityView.showMsg(response.toString());
                    }

                }

                @Override
                public void onFailure(Call<Performer> call, Throwable t) {
                    Log.v("ProviderProfileActivityPresenterImpl - getProviderProfile API", String.valueOf(t.getMessage()));
                    providerProfileActivityView.hideProgress();
                    // getMessage() can be null, in which case the shown text ends with the word
                    // null.
                    providerProfileActivityView.showMsg(context.getResources().getString(R.string.failed_to_load_provider_profile)+t.getMessage());
                }
            });
        }catch (Exception ex){
            // Exceptions while building or enqueuing the call land here; this path shows the
            // exception message and does not touch the progress message.
            Log.v("ProviderProfileActivityPresenterImpl - getProviderProfile API",ex.getMessage());
            providerProfileActivityView.showMsg(ex.getMessage());
        }
    }

    @Override
    public void createVirtualAppointment(Long carePlanId,TaskMiniRequest taskMiniRequest) {
        try {
            // carePlanId travels as its own argument alongside the task body and the login header.
            Call<JsonObject> call = ApiClient.get().createVirtualAppointment(sharedPreferenceController.getLoginHeader(),carePlanId,taskMiniRequest);
            providerProfileActivityView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    providerProfileActivityView.hideProgress();
                    // Only a 2xx status reaches the success callback, and the JsonObject body is
                    // passed through as it is, without mapping it to a model.
                    if (response.isSuccessful()){
                        Log.v("ProviderProfileActivityPresenterImpl - createVirtualAppointment API",response.toString());
                        providerProfileActivityView.createdVirtualAppointmentSuccessfully(response.body());
                    }
                    else{
                        providerProfileActivityView.showMsg(response.toString());
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.v("ProviderProfileActivityPresenterImpl - createVirtualAppointment API", String.valueOf(t.getMessage()));
                    providerProfileActivityView.hideProgress();
                    providerProfileActivityView.showMsg(context.getResources().getString(R.string.failed_to_create_virtual_appointment)+t.getMessage());
                }
            });
        }catch(Exception ex){
            Log.v("ProviderProfileActivityPresenterImpl - createVirtualAppointment API",ex.getMessage());
            providerProfileActivityView.showMsg(ex.getMessage());
        }
    }


}
