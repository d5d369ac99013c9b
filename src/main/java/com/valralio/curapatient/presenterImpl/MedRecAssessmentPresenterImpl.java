/*
 * Loads the medications of the first care plan in the stored user session and passes them to
 * MedRecAssessmentView, showing progress while the request runs. Failures, error statuses and
 * exceptions only hide progress, and failures and exceptions are also logged; the view gets no
 * failure callback.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Medication;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.MedRecMedicationsPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.MedRecAssessmentView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedRecAssessmentPresenterImpl implements MedRecMedicationsPresenter {
    Context context;
    private MedRecAssessmentView medRecAssessmentView;
    private SharedPreferenceController sharedPreferenceController;

    public MedRecAssessmentPresenterImpl(Context context, MedRecAssessmentView medRecAssessmentView, SharedPreferenceController sharedPreferenceController) {
        this.context = context;
        this.medRecAssessmentView = medRecAssessmentView;
        this.sharedPreferenceController = sharedPreferenceController;
    }
    @Override
    public void getMedRecMedications() {
        try {
            // Takes the id of the first entry in the session's care plan list. An empty list
            // throws before showProgress, and the catch then hides a progress indicator that was
            // never shown.
            Call<List<Medication>> call = ApiClient.get().getCarePlanMedications(
                    sharedPreferenceController.getLoginHeader(),
                    sharedPreferenceController.getUserSession().getCarePlanList().get(0).getId());
            medRecAssessmentView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<List<Medication>>() {
                @Override
                public void onResponse(Call<List<Medication>> call, Response<List<Medication>> response) {
                    if (response.isSuccessful()) {
                        Log.e("Response", "Response" + String.valueOf(response.body()));
                        // The view gets the body before progress is hidden, and a successful
                        // response with an empty body passes null.
                        medRecAssessmentView.onMedRecCarePlanMedicinesLoaded(response.body());
                        medRecAssessmentView.hideProgress();
                    } else {
                        // An error status only hides progress, so the view keeps its previous
                        // state.
                        medRecAssessmentView.hideProgress();
                    }
                }

                @Override
                public void onFailure(Call<List<Medication>> call, Throwable t) {
                    Log.v("MedRecAssessmentPresenterImpl - getMedications API", String.valueOf(t.getMessage()));
                    medRecAssessmentView.hideProgress();
                }
            });
        } catch (Exception e) {
            Log.v("MedRecAssessmentPresenterImpl - getMedications API" , e.getMessage());
            medRecAssessmentView.hideProgress();
        }
    }
}
