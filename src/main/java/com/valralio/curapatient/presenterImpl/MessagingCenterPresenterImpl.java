/*
 * Connects the messaging screen to the backend: it fetches the signed-in user's email history,
 * marks a message as read, and hands file downloads to the system DownloadManager. Each network
 * method shows a progress message on the view and enqueues an asynchronous Retrofit call. The
 * callback then hides the progress and reports success or failure to the same view. The login
 * header and user email come from the shared preference controller passed to the constructor, so a
 * stored session must exist before these calls run.
 */
package com.valralio.curapatient.presenterImpl;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.EmailHistoy;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.presenter.MessagingCenterPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.MessagingCenterView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagingCenterPresenterImpl implements MessagingCenterPresenter {

    private Context context;
    private MessagingCenterView messagingCenterView;
    private SharedPreferenceController sharedPreferenceController;

    public MessagingCenterPresenterImpl(Context context, SharedPreferenceController sharedPreferenceController,MessagingCenterView messagingCenterView){
        this.context = context;
        this.sharedPreferenceController = sharedPreferenceController;
        this.messagingCenterView = messagingCenterView;
    }

    @Override
    public void getEmailHistoryList() {
        try{
            // The email comes from the stored session; with no session this throws before the
            // progress message appears, and the outer catch still reports a failure.
            Call<JsonArray> call = ApiClient.get().getEmailHistoryList(sharedPreferenceController.getLoginHeader(),sharedPreferenceController.getUserSession().getEmail());
            messagingCenterView.showProgress(context.getResources().getString(R.string.loading));
            call.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    try{
                        // For a non-2xx reply Retrofit leaves body() null, so the
                        // NullPointerException falls into the catch and is reported as a failure,
                        // as is JSON that does not fit the EmailHistoy list type.
                        List<EmailHistoy> emailHistoys = new Gson().fromJson(response.body().getAsJsonArray().toString(),new TypeToken<List<EmailHistoy>>() {
                        }.getType());
                        // The list is delivered before the progress message closes.
                        messagingCenterView.onGetEmailHistorySuccess(emailHistoys);
                        messagingCenterView.hideProgress();
                    }catch(Exception ex){
                        messagingCenterView.hideProgress();
                        messagingCenterView.onGetEmailHistoryFailed();
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    messagingCenterView.hideProgress();
                    messagingCenterView.onGetEmailHistoryFailed();
                }
            });
        }catch (Exception ex){
            messagingCenterView.hideProgress();
            messagingCenterView.onGetEmailHistoryFailed();
        }
    }

    @Override
    public void readMessage(String messageId) {
        try{
            // The reply is ignored apart from closing the progress message; nothing is reported to
            // the view on success or failure.
            Call<String> call = ApiClient.get().readMessage(sharedPreferenceController.getLoginHeader(),messageId);
            messagingCenterView.showProgress(context.getResources().getString(R.string.please_waitt));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    messagingCenterView.hideProgress();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    messagingCenterView.hideProgress();
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void downloadFile(String url, String fileName,Map<String,String> headersMap) {
        try {
            DownloadManager downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Trims surrounding spaces and escapes each literal plus so it is not read as a space,
            // e.g. "report+1.pdf" becomes "report%2B1.pdf".
            url = url.trim().replaceAll("\\+", "%2B");
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The download may use Wi-Fi or mobile data but not roaming, is listed in the
            // Downloads app, lands in the public Downloads folder under fileName, and keeps its
            // notification after completion.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setVisibleInDownloadsUi(true)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // DownloadManager makes the request itself, so the auth header has to be copied onto
            // it. Only the "Authorization" entry of headersMap is used, and the role is always
            // "Patient".
            request.addRequestHeader("Authorization", headersMap.get("Authorization"));
            request.addRequestHeader("X-Role", "Patient");

            // enqueue only schedules the download and returns at once, so the success callback
            // means the request was accepted, not that the file arrived.
            downloadmanager.enqueue(request);
            messagingCenterView.onDownloadPdfSucsess();
        }catch (Exception ex){
            ex.printStackTrace();
            // Build info and account id go into the crash log only when a session exists; the
            // exception is recorded either way, including a NullPointerException from a null url
            // or headersMap.
            if (sharedPreferenceController.getUserSession() != null)
                FirebaseCrashlytics.getInstance().log("Build : " + Utils.getBuildInfo(context) + " " + sharedPreferenceController.getUserSession().getAccountId());
            FirebaseCrashlytics.getInstance().recordException(ex);
            messagingCenterView.onDownloadPdfFailed();
        }
    }
}
