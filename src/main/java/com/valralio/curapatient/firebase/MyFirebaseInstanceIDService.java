/*
 * Handles Firebase Cloud Messaging callbacks for the app. A refreshed registration token is
 * written to shared preferences under FIREBASE_KEY_ACCESS_TOKEN through updateToken. A data
 * message that passes the command check becomes an intent for MainActivity. The intent carries the
 * refreshFlows value and, for three command names, a notificationName extra. sendNotification then
 * wraps that intent in a PendingIntent and posts a high-importance notification titled with the
 * command. Any exception while handling a message is reported to Crashlytics instead of escaping
 * the service.
 */
package com.valralio.curapatient.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseIIDService";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d(TAG, "Refreshed token: " + s);
        // Persists the new token so it can later be read back under the same preference key.
        updateToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Catching Exception keeps a malformed payload or a notification failure from crashing the
        // messaging service.
        try {
            Map<String, String> params = remoteMessage.getData();

            Intent intent = new Intent(this, MainActivity.class);
            // Without a data map, or when the command check fails, no notification is posted.
            if (params != null) {
                String command = params.get("command");
                if (Utils.checkForNullAndEmptyString(command)) {
                    // MainActivity reads "refreshFlows" ("familymembers" opens the family members screen).
                    intent.putExtra("refreshFlows", params.get("refreshFlows"));
                    // A Signature command, or any other unlisted command, gets no
                    // notificationName, only refreshFlows and the notification itself.
                    if (!command.equals("Signature")){
                        if(command.equals("Appointment-INPROGRESS")){
                            intent.putExtra("notificationName", "Appointment-INPROGRESS");
                        }else if(command.equals("COMPLETE-APPOINTMENT")){
                            intent.putExtra("notificationName", "COMPLETE-APPOINTMENT");
                        }else if(command.equals("VaccineObservation")){
                            intent.putExtra("notificationName", "VaccineObservation");
                            // Seconds since the epoch as a decimal string: 12345678 ms divides to
                            // 12345 and is sent as "12345".
                            intent.putExtra("ObservationStartTime", Long.valueOf(System.currentTimeMillis()/1000L).toString());
                        }
                    }
                    // The raw command text becomes the notification title.
                    sendNotification(command, intent);
                }
            }
        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String title, Intent intent) {
        // Request code 0 with FLAG_CANCEL_CURRENT means each message cancels the previous
        // PendingIntent, so only the latest intent and its extras stay live.
        // FLAG_IMMUTABLE is required from Android 12 on; without it getActivity throws.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel ID given here must match the one created below, or on Android 8 and later
        // the notification is not shown.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_oc_logo)
                        .setContentTitle(title)
                        .setAutoCancel(true)
                        .setChannelId("my_channel_01")
                        .setSound(soundUri).setColor(getResources().getColor(R.color.primary_text))
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; re-creating an existing channel with the same ID keeps
        // the settings the user changed, so calling this on every message does not reset them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "my_channel_01",
                    "Othena",
                    NotificationManager.IMPORTANCE_HIGH
            );
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // A fixed ID of 0 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
    private void updateToken(String s) {
        SharedPreferenceController sharedPreferenceController = new SharedPreferenceController(this);
        sharedPreferenceController.setValue("FIREBASE_KEY_ACCESS_TOKEN",s);
    }

}
