/*
 * Shows the add-provider layout and does nothing else beyond what BaseActivity provides.
 */
package com.valralio.curapatient.activity;

import android.os.Bundle;

import com.valralio.curapatient.R;

public class ActivityAddProvider extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_provider);
    }
}
