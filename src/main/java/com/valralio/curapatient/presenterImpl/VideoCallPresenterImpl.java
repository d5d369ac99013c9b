/*
 * Requests a video-call access token for a given identity and hands the token string to the view.
 * The presenter keeps the view, the source of the login header and the activity it was built with.
 * getAccessToken shows progress and enqueues the request. Its callbacks hide progress and then
 * either pass the token on or open the server error dialog.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.Activity;

import com.valralio.curapatient.R;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.network.ApiInterface;
import com.valralio.curapatient.presenter.VideoCallPresenter;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.VideoCallView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCallPresenterImpl implements VideoCallPresenter {
    VideoCallView videoCallView;
    SharedPreferenceController sharedPreferenceController;
    /**
     * The activity supplies the progress text resource and hosts any error dialog.
     */
    Activity activity;

    public VideoCallPresenterImpl(SharedPreferenceController sharedPreferenceController, VideoCallView videoCallView, final Activity activity){
        this.sharedPreferenceController=sharedPreferenceController;
        this.videoCallView=videoCallView;
        this.activity=activity;
    }

    @Override
    public void getAccessToken(String identity) {
        try {
            final ApiInterface apiService = ApiClient.get();
            // The identity is appended as-is to the base URL. An identity "abc" gives
            // TWILIO_ACCESS_TOKEN_URL followed directly by "abc", with no separator or encoding
            // added.
            String url = Constants.TWILIO_ACCESS_TOKEN_URL + identity;
            // The login header is read from preferences each time this runs, so the request uses
            // whatever session is stored at that moment.
            Call<String> call = apiService.getTwillioAccessToken(sharedPreferenceController.getLoginHeader(), url);
            // Progress is shown only after the call is built, so an exception while building it
            // skips showProgress and falls to the catch below.
            videoCallView.showProgress(activity.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    videoCallView.hideProgress();
                    // A non-2xx response hides the progress and opens the server error dialog.
                    if (response.isSuccessful()) {
                        // The token string is passed through unchanged; a 2xx response with no
                        // content passes null.
                        videoCallView.getAccessTokenSuccessfull(response.body());

                    } else {
                        Utils.openServerApiErrorDialog(activity);
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    videoCallView.hideProgress();
                    // Network failures open the server error dialog, as HTTP error codes do.
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        } catch (Exception e) {
            // Exceptions before the request is enqueued are only printed: the view gets neither a
            // token nor hideProgress, and no dialog opens.
            e.printStackTrace();
        }
    }
}
