/*
 * Presenter that turns vaccination-card screen actions into authenticated network calls and sends
 * each outcome back to the view. Each Retrofit-based method builds its call with the stored login
 * headers, shows a progress message, and enqueues the call. Both callbacks hide the progress, then
 * either pass the result to the view or open the server error dialog. getPasskitCode instead hands
 * a file download to the system DownloadManager, copying the same headers into it, and reports
 * errors to Crashlytics rather than to the view. The activity supplies string resources and system
 * services, and hosts the error dialogs.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ConsentSign;
import com.valralio.curapatient.model.JoinQueueClinic;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.UploadVaccine;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.FragmentVaccinationCardPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.FragmentVaccinationCardView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentVaccinationCardPresenterImpl implements FragmentVaccinationCardPresenter {

    private SharedPreferenceController sharedPreferenceController;
    private FragmentVaccinationCardView fragmentVaccinationCardView;
    /**
     * Used as a Context for resources and system services and as the host handed to the Utils
     * dialogs, so it must be a live Activity.
     */
    private Activity activity;

    public FragmentVaccinationCardPresenterImpl(Activity activity, FragmentVaccinationCardView fragmentVaccinationCardView, SharedPreferenceController sharedPreferenceController) {
        this.fragmentVaccinationCardView = fragmentVaccinationCardView;
        this.sharedPreferenceController = sharedPreferenceController;
        this.activity = activity;
    }

    @Override
    public void checkAppointment(String taskId) {
        try {
            // The call is built before the progress is shown, so an exception while building it
            // goes to the catch below, which still calls hideProgress.
            Call<Task> callback = ApiClient.get().checkAppointment(sharedPreferenceController.getLoginHeader(),taskId);
            fragmentVaccinationCardView.showProgress(activity.getResources().getString(R.string.please_waitt));
            // enqueue returns at once; the view is only updated from the callbacks below.
            callback.enqueue(new Callback<Task>() {
                @Override
                public void onResponse(Call<Task> call, Response<Task> response) {
                    fragmentVaccinationCardView.hideProgress();
                    if(response.isSuccessful()) {
                        // response.body() can be null for an empty successful reply, so the view
                        // receives it unchecked.
                        fragmentVaccinationCardView.loadedAppointmentSuccessfully(response.body());
                    }
                    else {
                        // Any non-2xx status gets the generic server error dialog; the error body
                        // is not read.
                        Utils.openServerApiErrorDialog(activity);
                    }
                }

                @Override
                public void onFailure(Call<Task> call, Throwable t) {
                    // String.valueOf turns a null message into the text "null", so the log call
                    // always gets a string.
                    Log.v("FragmentVaccinationCardPresenterImpl - checkAppointment API", String.valueOf(t.getMessage()));
                    fragmentVaccinationCardView.hideProgress();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        }
        catch (Exception e)
        {
            // Reached only for exceptions while building the call, reading the string or
            // enqueuing; callback errors happen later, outside this try.
            fragmentVaccinationCardView.hideProgress();
            Log.v("FragmentVaccinationCardPresenterImpl - checkAppointment API",e.getMessage());
            Utils.openServerApiErrorDialog(activity);
        }
    }

    @Override
    public void uploadWalletData(String patientId, UploadVaccine uploadVaccine) {
        try {
            Call<UploadVaccine> callback = ApiClient.get().uploadVaccineData(sharedPreferenceController.getLoginHeader(),patientId,uploadVaccine);
            fragmentVaccinationCardView.showProgress(activity.getResources().getString(R.string.please_waitt));
            callback.enqueue(new Callback<UploadVaccine>() {
                @Override
                public void onResponse(Call<UploadVaccine> call, Response<UploadVaccine> response) {
                    fragmentVaccinationCardView.hideProgress();
                    try {
                        if (response.isSuccessful()) {
                            // On success the view gets response.message(), the HTTP reason phrase,
                            // not the returned UploadVaccine body.
                            fragmentVaccinationCardView.UploadedImageSuccessfully(response.message());
                        } else {
                            // Any exception from the view handler or the dialog is caught and
                            // dropped, so nothing more happens for that response.
                            Utils.openServerApiErrorDialog(activity);
                        }
                    }
                    catch (Exception ignored)
                    {
                    }
                }

                @Override
                public void onFailure(Call<UploadVaccine> call, Throwable t) {
                    fragmentVaccinationCardView.hideProgress();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        }
        catch (Exception e)
        {
            fragmentVaccinationCardView.hideProgress();
            Utils.openServerApiErrorDialog(activity);
        }
    }

    /**
     * Downloads the file at url to Downloads/patient.txt through DownloadManager; no progress is
     * shown and the view is never notified, even on error.
     */
    @Override
    public void getPasskitCode(String patientId, String url) {
        try {

            HashMap<String, String> headers = sharedPreferenceController.getLoginHeader();
            DownloadManager downloadManager = (DownloadManager) this.activity.getSystemService(Context.DOWNLOAD_SERVICE);

            // trim strips surrounding whitespace before parsing; a null url throws here and lands
            // in the catch below.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url.trim()));

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            // The flags are OR-ed to allow Wi-Fi or mobile data; with roaming disallowed, the
            // download waits while the device roams.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.setVisibleInDownloadsUi(true);

            // Fixed name, so every call targets the same file in the public Downloads directory.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/" + "patient" + ".txt");

            // DownloadManager makes its own HTTP request and never sees the Retrofit client's
            // headers, so the five login headers are copied over one by one.
            request.addRequestHeader("Authorization", headers.get("Authorization"));
            request.addRequestHeader("X-Role",headers.get("X-Role"));
            request.addRequestHeader("X-TimeZone",headers.get("X-TimeZone"));
            request.addRequestHeader("Content-Language",headers.get("Content-Language"));
            request.addRequestHeader("User-Agent",headers.get("User-Agent"));

            // The download id returned by enqueue is not kept, so completion is not tracked here.
            downloadManager.enqueue(request);
        }
    catch (Exception e)
    {
        e.printStackTrace();
        // The account id is logged only when a session exists; the exception is recorded either
        // way.
        if (sharedPreferenceController.getUserSession() != null) {
            FirebaseCrashlytics.getInstance().log("Build : " + Utils.getBuildInfo(activity) + " " + sharedPreferenceController.getUserSession().getAccountId());
        }
        FirebaseCrashlytics.getInstance().recordException(e);
    }
    }

    @Override
    public void submitConsent(ConsentSign consentSign) {
        try {
            // The server reply is read as a plain String and handed to the view unchanged on
            // success.
            Call<String> callback = ApiClient.get().submitConsent(sharedPreferenceController.getLoginHeader(),consentSign);
            fragmentVaccinationCardView.showProgress(activity.getResources().getString(R.string.please_waitt));
            callback.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    fragmentVaccinationCardView.hideProgress();
                    try {
                        if (response.isSuccessful()) {
                            fragmentVaccinationCardView.submittedConsentSuccessfully(response.body());
                        } else {
                            Utils.openServerApiErrorDialog(activity);
                        }
                    }
                    catch (Exception ignored)
                    {

                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    fragmentVaccinationCardView.hideProgress();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        }
        catch (Exception e)
        {
            fragmentVaccinationCardView.hideProgress();
            Utils.openServerApiErrorDialog(activity);
        }
    }

    @Override
    public void joinQueueClinic(JoinQueueClinic joinQueueClinic) {

        try {
            // Unlike the other methods, a non-2xx reply here shows a warning toast about failing
            // to join the queue instead of the server error dialog.
            Call<JsonObject> callback = ApiClient.get().joinQueueClinic(sharedPreferenceController.getLoginHeader(),joinQueueClinic);
            fragmentVaccinationCardView.showProgress(activity.getResources().getString(R.string.please_waitt));
            callback.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    fragmentVaccinationCardView.hideProgress();
                    try {
                        if (response.isSuccessful()) {
                            fragmentVaccinationCardView.joinQueueClinicSuccessfully(response.body());
                        }
                        else
                        {
                            Utils.openNoticeToast(activity, activity.getString(R.string.warning), activity.getString(R.string.failed_to_join_clinic_queue));
                        }
                    }
                    catch (Exception e)
                    {
                        Utils.openServerApiErrorDialog(activity);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    fragmentVaccinationCardView.hideProgress();
                    Utils.openServerApiErrorDialog(activity);
                }
            });
        }
        catch (Exception e)
        {
            fragmentVaccinationCardView.hideProgress();
            Utils.openServerApiErrorDialog(activity);
        }

    }
}
