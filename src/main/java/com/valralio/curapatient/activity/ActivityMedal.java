package com.valralio.curapatient.activity;

import android.os.Bundle;

import com.valralio.curapatient.R;

/**
 * Medal screen opened from the summary's medal row.
 */
public class ActivityMedal extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal);
    }
}
