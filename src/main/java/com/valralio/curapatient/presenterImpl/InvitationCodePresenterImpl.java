/*
 * Presenter for the invitation-code screen. It confirms a code for a patient, loads the patient's
 * organizations and removes one, each through an authenticated Retrofit call. Every method shows a
 * progress message, enqueues the call, and hides the progress in both callbacks. Network failures
 * open the server error dialog by casting the stored context to SendInvitationCodeActivity, so the
 * presenter must be built with that activity. Exceptions while building or enqueuing a call are
 * only printed.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.SendInvitationCodeActivity;
import com.valralio.curapatient.model.AddedOrganization;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.InvitationCodePresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.InvitationCodeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvitationCodePresenterImpl implements InvitationCodePresenter {

    InvitationCodeView invitationCodeView;
    /**
     * Used for string resources and cast to SendInvitationCodeActivity in every onFailure; any
     * other Context type throws ClassCastException there.
     */
    Context context;
    SharedPreferenceController sharedPreferenceController;

    public InvitationCodePresenterImpl(Context context, InvitationCodeView invitationCodeView, SharedPreferenceController sharedPreferenceController) {
        this.context = context;
        this.invitationCodeView = invitationCodeView;
        this.sharedPreferenceController = sharedPreferenceController;
    }

    @Override
    public void confirmInvitationCode(String patientId, String invitationCode) {
        try {
            // The call is built before showProgress, so if building it throws, no progress is left
            // on screen.
            Call<JsonObject> call = ApiClient.get().confirmInvitationCode(sharedPreferenceController.getLoginHeader(),patientId,invitationCode);
            invitationCodeView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    invitationCodeView.hideProgress();
                    // Here a non-2xx reply has its own view callback, so the screen can tell a
                    // rejected code apart from a network failure that shows the error dialog.
                    if(response.isSuccessful()) {
                        invitationCodeView.confirmedInvitationCodeSuccessfully();
                    }
                    else {
                        invitationCodeView.failedToConfirmInvitationCode();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    invitationCodeView.hideProgress();
                    Utils.openServerApiErrorDialog((SendInvitationCodeActivity)context);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void getPatientOrganizations(String patientId) {
        try {
            Call<List<AddedOrganization>> call = ApiClient.get().getPatientOrganizations(sharedPreferenceController.getLoginHeader(),patientId);
            invitationCodeView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<List<AddedOrganization>>() {
                @Override
                public void onResponse(Call<List<AddedOrganization>> call, Response<List<AddedOrganization>> response) {
                    invitationCodeView.hideProgress();
                    // A non-2xx reply only hides the progress; the view gets no callback. The body
                    // may be null even on success.
                    if(response.isSuccessful()) {
                        invitationCodeView.getpatientOrganizationsSuccess(response.body());
                    }
                }

                @Override
                public void onFailure(Call<List<AddedOrganization>> call, Throwable t) {
                    invitationCodeView.hideProgress();
                    Utils.openServerApiErrorDialog((SendInvitationCodeActivity)context);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void removeOrganization(String patientId, String organizationId) {
        try {
            // The JsonArray the server returns is not passed on; the view is only told that the
            // removal succeeded.
            Call<JsonArray> call = ApiClient.get().removeOrganization(sharedPreferenceController.getLoginHeader(),patientId,organizationId);
            invitationCodeView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    invitationCodeView.hideProgress();
                    // As with the organization list, a non-2xx status gives the view no callback
                    // beyond hiding the progress.
                    if(response.isSuccessful()) {
                        invitationCodeView.remoevOrganizationsSuccess();
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    invitationCodeView.hideProgress();
                    Utils.openServerApiErrorDialog((SendInvitationCodeActivity)context);
                }
            });
        }
        catch (Exception e)
        {
            // The stack trace is printed and the view is not told about the error.
            e.printStackTrace();
        }
    }
}
