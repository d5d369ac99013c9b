package com.valralio.curapatient.activity;

import android.os.Bundle;

import com.valralio.curapatient.R;

/**
 * Shows the order tracking layout. This class sets no listeners and reads no extras.
 */
public class OrderTrackingActivity extends BaseActivity {


    /**
     *  Called when the activity is first created.
     * @param savedInstanceState   Bundle
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tracking);
    }
}
