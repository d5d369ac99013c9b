/*
 * Loads one patient's care plan medication tasks as CareplanTaskListResource records and passes
 * them to FragmentCarePlanMedicationsView. A single asynchronous Retrofit call, authorised with
 * the stored login header, runs behind a progress message. An HTTP error shows a notice toast with
 * a load-failure text, while a network failure or a thrown exception opens the shared server error
 * dialog.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.Activity;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.CareplanTaskListResource;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.FragmentCarePlanMedicationsPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.FragmentCarePlanMedicationsView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentCarePlanMedicationsPresenterImpl implements FragmentCarePlanMedicationsPresenter {
    private FragmentCarePlanMedicationsView fragmentCarePlanMedicationsView;
    private SharedPreferenceController sharedPreferenceController;
    private Activity activity;

    public FragmentCarePlanMedicationsPresenterImpl(Activity activity, FragmentCarePlanMedicationsView fragmentCarePlanMedicationsView, SharedPreferenceController sharedPreferenceController) {
        this.fragmentCarePlanMedicationsView = fragmentCarePlanMedicationsView;
        this.sharedPreferenceController = sharedPreferenceController;
        this.activity = activity;
    }

    @Override
    public void getCarePlanMedicationsList(String patientId) {
        try {
            // The call is created before showProgress, so an exception while building it reaches
            // the catch before any progress is on screen.
            Call<List<CareplanTaskListResource>> call = ApiClient.get().getCarePlanMedicationsList(sharedPreferenceController.getLoginHeader(), patientId);
            fragmentCarePlanMedicationsView.showProgress(activity.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<List<CareplanTaskListResource>>() {
                @Override
                public void onResponse(Call<List<CareplanTaskListResource>> call, Response<List<CareplanTaskListResource>> response) {
                    fragmentCarePlanMedicationsView.hideProgress();
                    if (response.isSuccessful()) {
                        // Only the status code is checked, so an empty 2xx reply hands null to the
                        // view.
                        fragmentCarePlanMedicationsView.loadedCarePlanMedicationsSuccessfully(response.body());
                    } else {
                        // HTTP errors get a titled toast with the medication-specific message
                        // instead of the generic server dialog used for network failures.
                        Utils.openNoticeToast(activity, "Error", activity.getResources().getString(R.string.failed_to_load_care_plan_medication));
                    }
                }

                @Override
                public void onFailure(Call<List<CareplanTaskListResource>> call, Throwable t) {
                    // String.valueOf keeps a null throwable message from reaching Log as null; it
                    // is logged as the text "null".
                    Log.v("FragmentCarePlanMedicationsPresenterImpl - getCarePlanMedicationsList API", String.valueOf(t.getMessage()));
                    fragmentCarePlanMedicationsView.hideProgress();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        } catch (Exception e) {
            Log.v("FragmentCarePlanMedicationsPresenterImpl - getCarePlanMedicationsList API", e.getMessage());
            Utils.openServerApiErrorDialog(activity);
        }
    }
}
