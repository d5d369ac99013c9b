/*
 * Sends an insurance update for one patient and reports the result. A successful response goes to
 * an EditInsuranceActivityView with its body. On errors the view only has its progress hidden; the
 * dialog or toast is shown on the context, which must therefore be an ActivityEditInsurance.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityEditInsurance;
import com.valralio.curapatient.model.UpdatePerformerProfileRequest;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.EditInsuranceActivityPresenter;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.EditInsuranceActivityView;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditInsurancePresenterImpl implements EditInsuranceActivityPresenter {
    Context context;
    private EditInsuranceActivityView editInsuranceActivityView;
    private SharedPreferenceController sharedPreferenceController;

    public EditInsurancePresenterImpl(Context context, EditInsuranceActivityView editInsuranceActivityView, SharedPreferenceController sharedPreferenceController) {
        this.context = context;
        this.editInsuranceActivityView = editInsuranceActivityView;
        this.sharedPreferenceController = sharedPreferenceController;
    }

    @Override
    public void updateInsuranceInformation(String patientId, UpdatePerformerProfileRequest updatePerformerProfileRequest) {
        try{
            // Reuses the account-information update call, keyed by patientId and sent with the
            // stored login header.
            Call<JsonObject> call = ApiClient.get().updateAccountInformation(sharedPreferenceController.getLoginHeader(), patientId, updatePerformerProfileRequest);

            editInsuranceActivityView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    editInsuranceActivityView.hideProgress();
                    if(response.isSuccessful()){

                        // The body is passed on without a null check, so the view may get null
                        // from a 2xx response with no body.
                        editInsuranceActivityView.updatedInsuranceInformationSucessFully(response.body());
                    }else{
                        // Only a status exactly equal to Constants.SERVER_ERROR opens the server
                        // error dialog; every other non-2xx status gets the generic toast.
                        if(response.code() == Constants.SERVER_ERROR){
                            Utils.openServerApiErrorDialog((ActivityEditInsurance)context);
                        }else{
                            Utils.openNoticeToast((ActivityEditInsurance)context,"Error","Failed to update insurance information");
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    editInsuranceActivityView.hideProgress();
                    // A transport failure gets the same server error dialog as the server-error
                    // status.
                    Utils.openServerApiErrorDialog((ActivityEditInsurance)context);
                }
            });
        }catch (Exception ex){
            // If building the call or showing progress throws, progress is hidden and the same
            // dialog is shown.
            editInsuranceActivityView.hideProgress();
            Utils.openServerApiErrorDialog((ActivityEditInsurance)context);
        }
    }
}
