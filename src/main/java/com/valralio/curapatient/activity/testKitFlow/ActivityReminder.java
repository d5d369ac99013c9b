/*
 * Shows the activity_reminder layout and has no behavior of its own.
 */
package com.valralio.curapatient.activity.testKitFlow;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valralio.curapatient.R;

public class ActivityReminder extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
    }
}
