/*
 * Shows a menu where the family tile opens AddFamiliyMembersActivity, the community tile opens
 * AddStaffMembersActivity, and the back icon closes the screen. Clicks from every tile are sent to
 * the one onClick method, which branches on the tapped view's id.
 */
package com.valralio.curapatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valralio.curapatient.R;
import com.valralio.curapatient.utils.SharedPreferenceController;

public class OnboardActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout familyLinearLayout,communityLayout;
    ImageView backIV;
    /**
     * This field has the same name as the inherited sharedPreferenceController, so it hides that
     * one, and code in this class sees the instance made in init.
     */
    SharedPreferenceController sharedPreferenceController;
    LinearLayout facilityLL;
    /**
     *  Called when the activity is first created.
     * @param savedInstanceState   Bundle
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboard);
        init();
    }

    /**
     * Method which is used to Initialize the objects.
     * */
    public void init(){
        // Made before the views are wired, using this activity as its context.
        sharedPreferenceController = new SharedPreferenceController(this);
        familyLinearLayout = (LinearLayout)findViewById(R.id.familyLinearLayout);
        familyLinearLayout.setOnClickListener(this);
        communityLayout = (LinearLayout)findViewById(R.id.communityLayout);
        communityLayout.setOnClickListener(this);
        backIV = (ImageView)findViewById(R.id.backIV);
        backIV.setOnClickListener(this);

        facilityLL = (LinearLayout)findViewById(R.id.facilityLL);
        facilityLL.setOnClickListener(this);
    }

    /**
     * @param v
     *
     * Overridden method of View.OnClickListener interface
     * @see View.OnClickListener
     * */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.familyLinearLayout:
                Intent intent1 = new Intent(OnboardActivity.this, AddFamiliyMembersActivity.class);
                // The family route sends an integer "Clear" extra of 1. The community route sends
                // no extras.
                intent1.putExtra("Clear",1);
                startActivity(intent1);
                break;
            case R.id.communityLayout:
                Intent intent = new Intent(OnboardActivity.this, AddStaffMembersActivity.class);
                startActivity(intent);
                break;
            // Back only finishes this screen and starts no other one.
            case R.id.backIV:
                finish();
                break;
        }
    }
}
