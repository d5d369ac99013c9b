package com.valralio.curapatient.activity;

import android.os.Bundle;

import com.valralio.curapatient.R;

/**
 * Login screen opened from registration and after a failed session. Presenters use it as the
 * host for error dialogs and messages.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }
}
