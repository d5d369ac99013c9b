/*
 * Issues one asynchronous Retrofit call for ActivityByDate records. It hands the body to
 * FragmentActivityFeedView, or opens the shared server error dialog on an HTTP error, a network
 * failure or a thrown exception.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.Activity;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ActivityByDate;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.FragmentActivityFeedPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.FragmentActivityFeedView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter that loads the activity feed for a given patient and date, authenticated with the
 * stored login header.
 */
public class FragmentActivityFeedPresenterImpl implements FragmentActivityFeedPresenter {
    private FragmentActivityFeedView fragmentActivityFeedView;
    private SharedPreferenceController sharedPreferenceController;
    private Activity activity;

    public FragmentActivityFeedPresenterImpl(Activity activity, FragmentActivityFeedView fragmentActivityFeedView, SharedPreferenceController sharedPreferenceController) {
        this.fragmentActivityFeedView = fragmentActivityFeedView;
        this.sharedPreferenceController = sharedPreferenceController;
        this.activity = activity;
    }

    @Override
    public void getActivitiesByDay(String patientId, String date) {
        try {
            // The call is built before the progress message is shown, so an exception thrown while
            // building it reaches the catch with nothing on screen to hide.
            Call<List<ActivityByDate>> call = ApiClient.get().getActivitiesByDay(sharedPreferenceController.getLoginHeader(), patientId, date);
            fragmentActivityFeedView.showProgress(activity.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<List<ActivityByDate>>() {
                @Override
                public void onResponse(Call<List<ActivityByDate>> call, Response<List<ActivityByDate>> response) {
                    fragmentActivityFeedView.hideProgress();
                    // Only the status code is checked, so a 2xx reply with no body passes null to
                    // the view.
                    if (response.isSuccessful()) {
                        // Logs the whole response description on every success, at error level.
                        Log.e("Response", "Response" + String.valueOf(response.toString()));
                        fragmentActivityFeedView.loadedActivitySuccessfully(response.body());
                    } else {
                        Utils.openServerApiErrorDialog(activity);
                    }
                }

                @Override
                public void onFailure(Call<List<ActivityByDate>> call, Throwable t) {
                    // String.valueOf turns a null exception message into the text "null", so the
                    // log call always gets a message.
                    Log.v("FragmentActivityFeedPresenterImpl - getActivitiesByDay API", String.valueOf(t.getMessage()));
                    fragmentActivityFeedView.hideProgress();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        } catch (Exception e) {
            Log.v("FragmentActivityFeedPresenterImpl - getActivitiesByDay API", e.getMessage());
            Utils.openServerApiErrorDialog(activity);
        }
    }

}
