/*
 * Checks Google Play for a newer app version and, when one is allowed, starts Play's immediate
 * (blocking) update flow on the given activity. inAppUpdate asks the AppUpdateManager for update
 * info asynchronously. The success callback then decides whether to call startUpdateFlow, which
 * launches the flow with the fixed request code. The same path is taken to resume an update that
 * is already in progress.
 */
package com.valralio.curapatient.utils;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class InAppUpdate {

    /**
     * Request code passed to startUpdateFlowForResult. The activity's result callback receives it
     * when the update flow ends.
     */
    public static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 1221;
    Activity activity;
    AppUpdateManager appUpdateManager;
    InstallStateUpdatedListener installStateUpdatedListener;

    public InAppUpdate(Activity activity, AppUpdateManager appUpdateManager, InstallStateUpdatedListener installStateUpdatedListener) {
        this.activity = activity;
        this.installStateUpdatedListener = installStateUpdatedListener;
        this.appUpdateManager = appUpdateManager;
    }

    /**
     * Returns immediately, and nothing happens if the info request fails. Only the success
     * listener acts.
     */
    public void inAppUpdate() {

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // A new update starts only if Play allows the IMMEDIATE type. A
                // developer-triggered update already in progress is resumed without that check.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Request the update.
                    startUpdateFlow(appUpdateInfo);


                } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // If an in-app update is already running, resume the update.
                    startUpdateFlow(appUpdateInfo);
                }
            }
        });
    }

    /**
     * Always requests the IMMEDIATE type, whichever branch called it.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    // Pass the info returned by 'getAppUpdateInfo()'.
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    activity,
                    IMMEDIATE_APP_UPDATE_REQ_CODE);
        } catch (IntentSender.SendIntentException e) {
            // A failed launch is only logged, and the app keeps running on the current version.
            e.printStackTrace();
        }
    }
}
