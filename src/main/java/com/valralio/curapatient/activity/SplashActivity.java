/*
 * Routes the user onward from a splash screen. With a stored login header, it first refreshes the
 * mobile session through BaseActivity and continues from that call's success or failure callback.
 * Without one, it goes straight to the delayed routing. After three seconds, the user is sent to
 * MainActivity or to the login screen, depending on the stored registration and login flags.
 */
package com.valralio.curapatient.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

public class SplashActivity extends BaseActivity {
    Handler handler;
    SharedPreferenceController sharedPreferenceController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try
        {
            sharedPreferenceController = new SharedPreferenceController(this);
            // A stored login header means the session is refreshed first. Routing then waits for
            // loadedMobileSessionSuccessfully or failToLoadMobileSession.
            if (sharedPreferenceController.getLoginHeader() != null)
            {
                super.getMobileSession();
            } else {
                callNextActivity();
            }
        }
        catch (Exception e)
        {
            // Errors here are recorded for crash reporting, not shown to the user.
            Utils.recordExceptionDetails(sharedPreferenceController,getApplicationContext());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Applied after the layout is set, the language affects resources loaded from this point
        // on, not the views already inflated.
        if (sharedPreferenceController.getLanguage() != null) {
            String lang = sharedPreferenceController.getLanguage();
            Log.e("USER","LANGUAGE"+lang);
            Locale myLocale = new Locale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }
    private void callNextActivity() {
        // The no-argument Handler uses the main thread's looper, since it is created there. After
        // 3000 ms, MainActivity opens only when both the registration and login flags are set.
        // Every other case opens ActivityLoginSecurely.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = null;
                if(sharedPreferenceController.isRegistration())
                {
                    if (sharedPreferenceController.isUserLoggedIn()) {
                        i = new Intent(SplashActivity.this, MainActivity.class);
                    } else {
                        i = new Intent(SplashActivity.this, ActivityLoginSecurely.class);
                    }
                }
                else{
                    i = new Intent(SplashActivity.this, ActivityLoginSecurely.class);
                }
                startActivity(i);
                finish();
            }
        },3000);
    }

    @Override
    public void loadedMobileSessionSuccessfully() {
        callNextActivity();
    }

    /**
     * A failed session refresh skips the three-second delay and opens the login screen at once.
     */
    @Override
    public void failToLoadMobileSession() {
        //set Activity as ActivityLoginSecurely
        startActivity(new Intent(this, ActivityLoginSecurely.class));
        finish();
    }


}
