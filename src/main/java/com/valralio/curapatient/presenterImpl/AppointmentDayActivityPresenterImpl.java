/*
 * Asks the server to cancel one appointment and reports the result to the appointment day screen.
 * The request runs asynchronously through Retrofit with the stored login header. A 2xx reply tells
 * the view that the cancellation succeeded. Otherwise a notice toast or a server error dialog
 * appears. The Context is cast to AppointmentDayActivity for these messages, so the presenter must
 * be built with that activity.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.AppointmentDayActivity;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.AppointmentDayActivityPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.AppointmentDayActivityView;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointmentDayActivityPresenterImpl implements AppointmentDayActivityPresenter {
    Context context;
    private SharedPreferenceController sharedPreferenceController;
    private AppointmentDayActivityView appointmentDayActivityView;

    public AppointmentDayActivityPresenterImpl(Context context, AppointmentDayActivityView appointmentDayActivityView, SharedPreferenceController sharedPreferenceController) {
        this.context = context;
        this.appointmentDayActivityView = appointmentDayActivityView;
        this.sharedPreferenceController = sharedPreferenceController;
    }


    @Override
    public void cancelAppointment(String appointmentId) {
        try {
            Call<JsonObject> cancelAppointment = ApiClient.get().cancelAppointment(sharedPreferenceController.getLoginHeader(),appointmentId);
            cancelAppointment.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Progress is hidden before branching, so it clears whether or not the server
                    // accepted the cancellation.
                    appointmentDayActivityView.hideProgress();
                    if(response.isSuccessful()){
                        appointmentDayActivityView.cancelAppointmentSuccessfully();
                    }else{

                        // A non-2xx reply produces a toast built from a string resource, separate
                        // from the dialog used when no reply arrives at all.
                        Utils.openNoticeToast((AppointmentDayActivity) context, "Error", context.getResources().getString(R.string.failed_to_cancel_appointment));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    appointmentDayActivityView.hideProgress();


                    // A failure with no HTTP reply, such as a network error, gets the generic
                    // server error dialog.
                    Utils.openServerApiErrorDialog((AppointmentDayActivity) context);

                }
            });
        } catch (Exception e) {
            // If building or enqueuing the call throws, the exception is logged and shown with the
            // same dialog as a network failure.
            Log.e("Exception","Exception"+e);
            Utils.openServerApiErrorDialog((AppointmentDayActivity) context);

        }
    }
}
