/*
 * Shows a notice with two controls. The close control finishes the screen. The register button
 * opens YourAccountInformationActivity, passing isUpdate, and then finishes this screen, so going
 * back from the account screen skips it.
 */
package com.valralio.curapatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valralio.curapatient.R;

public class ActivityVaccineComing extends BaseActivity implements View.OnClickListener {
    LinearLayout closecommingActivity;
    Button clickheretoRegisterBtn;
    /**
     * Not changed within this class, so the register button passes false.
     */
    boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccine_coming);
        init();
    }


    public void init() {
        closecommingActivity = (LinearLayout) findViewById(R.id.closecommingActivity);
        closecommingActivity.setOnClickListener(this);
        clickheretoRegisterBtn = (Button) findViewById(R.id.clickheretoRegisterBtn);
        clickheretoRegisterBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closecommingActivity:
                finish();
                break;
            case R.id.clickheretoRegisterBtn:
                Intent intent = new Intent(ActivityVaccineComing.this, YourAccountInformationActivity.class);
                intent.putExtra("isUpdate", isUpdate);
                startActivity(intent);
                // Finishing right after startActivity removes this screen from the back stack.
                finish();
                break;
        }
    }


}
