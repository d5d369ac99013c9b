/*
 * Shows the appointment layout. Fresco is initialized before setContentView, and onClick closes
 * the screen when the back icon is clicked.
 */
package com.valralio.curapatient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valralio.curapatient.R;
import com.facebook.drawee.backends.pipeline.Fresco;

public class ActivityMyAppointment extends BaseActivity implements View.OnClickListener {

    TextView toolbarTitleMiddle;
    TextView toolbarTitle;
    ImageView backIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be initialized before any of its views are inflated, which is why this call
        // comes before setContentView.
        Fresco.initialize(ActivityMyAppointment.this);
        setContentView(R.layout.activity_my_appointment);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIV:
                finish();
                break;
            default:
                break;
        }
    }

}
