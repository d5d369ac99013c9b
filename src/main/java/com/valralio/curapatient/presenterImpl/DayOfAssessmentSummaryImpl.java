/*
 * Loads the day-of assessment report for one pre-test id and passes it to a
 * DayOfAssessmentSummaryView, showing a progress message while the request is pending. The request
 * sends the login header from the SharedPreferenceController, so a header must already be stored.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.AssessmentReportResource;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.DayOfAssessmentSummary;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.DayOfAssessmentSummaryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DayOfAssessmentSummaryImpl implements DayOfAssessmentSummary{

    Context context;
    SharedPreferenceController sharedPreferenceController;
    DayOfAssessmentSummaryView dayOfAssessmentSummaryView;


    public DayOfAssessmentSummaryImpl(Context context, SharedPreferenceController sharedPreferenceController, DayOfAssessmentSummaryView dayOfAssessmentSummaryView) {
        this.context = context;
        this.sharedPreferenceController = sharedPreferenceController;
        this.dayOfAssessmentSummaryView = dayOfAssessmentSummaryView;
    }

    @Override
    public void getDayOffAssessmentSummary(String preTestId) {

        try{
            // The id is sent as given. If building the call throws, progress has not been shown
            // yet, so the catch only reports failure.
            Call<AssessmentReportResource> call = ApiClient.get().getDayOfAssessmentReport(sharedPreferenceController.getLoginHeader(), preTestId);
            dayOfAssessmentSummaryView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<AssessmentReportResource>() {
                @Override
                public void onResponse(Call<AssessmentReportResource> call, Response<AssessmentReportResource> response) {
                    dayOfAssessmentSummaryView.hideProgress();
                    if(response.isSuccessful()){
                        // The body is passed on without a null check, so onSummaryLoad can receive
                        // null from a 2xx response with no body.
                        dayOfAssessmentSummaryView.onSummaryLoad(response.body());
                    }else{
                        dayOfAssessmentSummaryView.onSummaryLoadFailed();
                    }
                }

                @Override
                public void onFailure(Call<AssessmentReportResource> call, Throwable t) {
                    // A transport failure and a non-2xx status both end in onSummaryLoadFailed, so
                    // the view cannot tell them apart.
                    dayOfAssessmentSummaryView.hideProgress();
                    dayOfAssessmentSummaryView.onSummaryLoadFailed();
                }
            });
        }catch (Exception ex){
            dayOfAssessmentSummaryView.onSummaryLoadFailed();
        }

    }

}
