/*
 * Shows the home-location update layout; no views are bound and no data is read here.
 */
package com.valralio.curapatient.activity;

import android.os.Bundle;

import com.valralio.curapatient.R;

public class ActivityUpdateHomeLocation extends BaseActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_home_location);
    }
}
