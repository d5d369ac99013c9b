/*
 * Lets the user choose between testing at home and at a clinic, after an earlier screen has sent
 * an address, date and time, coordinates, spending time and status as Intent extras. onCreate must
 * run Init before GetData, and Init must finish before any click arrives, because onClick updates
 * the views it finds. The Intent saved by GetData is reused as the outgoing Intent on Proceed. The
 * chosen location lives in SelectedTestingLocation and isAnyLayoutSelected, which onClick sets and
 * which the Proceed branch reads.
 */
package com.valralio.curapatient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.valralio.curapatient.R;
import com.valralio.curapatient.utils.Utils;

public class ActivityTestingChoice extends BaseActivity implements View.OnClickListener {

    LinearLayout AtHomeTestLL, AtClinicTestLL;
    Button ProceedBtn;
    ImageView backIV, imgMedal;
    /**
     * Set only by tapping one of the two cards, always together with SelectedTestingLocation, so a
     * true value means the location is "Home" or "Clinic".
     */
    private boolean isAnyLayoutSelected = false;
    LinearLayout ll_iv1, ll_iv2;
    TextView toolbarTitle;
    Intent intent;
    private String Selected_Address = "";
    private String SelectedDateTime = "";
    private String SelectedAddressLat = "";
    private String SelectedAddressLong = "";
    private String SelectedSpendingTime = "";
    private String SelectedStatus = "";
    private String SelectedTestingLocation = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_choice);
        Init();
        GetData();
    }

    private void GetData() {
        intent = getIntent();
        // getStringExtra returns null for an absent key, so a missing extra replaces the empty
        // default with null, and null is forwarded unchanged on Proceed.
        Selected_Address = intent.getStringExtra("Selected_Address");
        SelectedDateTime = intent.getStringExtra("SelectedDateTime");
        SelectedAddressLat = intent.getStringExtra("SelectedAddressLat");
        SelectedAddressLong = intent.getStringExtra("SelectedAddressLong");
        SelectedSpendingTime = intent.getStringExtra("SelectedSpendingTime");
        SelectedStatus = intent.getStringExtra("SelectedStatus");


        // Debug output that echoes every received value to standard output.
        System.out.println("aaa Selected_Address :" + Selected_Address);
        System.out.println("aaa SelectedDateTime :" + SelectedDateTime);
        System.out.println("aaa SelectedAddressLat :" + SelectedAddressLat);
        System.out.println("aaa SelectedAddressLong :" + SelectedAddressLong);
        System.out.println("aaa SelectedSpendingTime :" + SelectedSpendingTime);
        System.out.println("aaa SelectedStatus :" + SelectedStatus);


    }

    private void Init() {
        ProceedBtn = findViewById(R.id.ProceedBtn);
        ProceedBtn.setOnClickListener(this);
        backIV = findViewById(R.id.backIV);
        AtHomeTestLL = findViewById(R.id.AtHomeTestLL);
        ll_iv1 = findViewById(R.id.ll_iv1);
        ll_iv2 = findViewById(R.id.ll_iv2);
        AtClinicTestLL = findViewById(R.id.AtClinicTestLL);
        backIV.setOnClickListener(this);
        AtClinicTestLL.setOnClickListener(this);
        AtHomeTestLL.setOnClickListener(this);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        // The toolbar shows the "back" string rather than a screen title.
        toolbarTitle.setText(getResources().getString(R.string.back));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIV:
                // finish() only asks for the activity to close, so the flag reset below still runs
                // in this call.
                finish();
                isAnyLayoutSelected = false;
                break;

            case R.id.AtHomeTestLL:
                SelectedTestingLocation = "Home";
                isAnyLayoutSelected = true;
                // The chosen card gets the deep background and the other card the light one;
                // ll_iv1 gets the filled circle marker and ll_iv2 the bordered one. Tapping again
                // just repeats this.
                AtHomeTestLL.setBackgroundDrawable(ContextCompat.getDrawable(ActivityTestingChoice.this, R.drawable.edittext_background_lightbluedeep));
                AtClinicTestLL.setBackgroundDrawable(ContextCompat.getDrawable(ActivityTestingChoice.this, R.drawable.edittext_background_lightblue1));
                ll_iv1.setBackgroundDrawable(ContextCompat.getDrawable(ActivityTestingChoice.this, R.drawable.multiple_circle));


                ll_iv2.setBackgroundDrawable(ContextCompat.getDrawable(ActivityTestingChoice.this, R.drawable.light_blue_border_circle));


                break;
            case R.id.AtClinicTestLL:
                SelectedTestingLocation = "Clinic";
                isAnyLayoutSelected = true;

                // Mirror of the Home case: the clinic card and ll_iv2 take the selected look,
                // while the home card and ll_iv1 return to the unselected look.
                AtClinicTestLL.setBackgroundDrawable(ContextCompat.getDrawable(ActivityTestingChoice.this, R.drawable.edittext_background_lightbluedeep));
                AtHomeTestLL.setBackgroundDrawable(ContextCompat.getDrawable(ActivityTestingChoice.this, R.drawable.edittext_background_lightblue1));


                ll_iv2.setBackgroundDrawable(ContextCompat.getDrawable(ActivityTestingChoice.this, R.drawable.multiple_circle));


                ll_iv1.setBackgroundDrawable(ContextCompat.getDrawable(ActivityTestingChoice.this, R.drawable.light_blue_border_circle));


                break;
            case R.id.ProceedBtn:
                // With no card tapped yet, Proceed only shows the testing_status toast.
                if (isAnyLayoutSelected) {
                    // Only "Home" moves on; the check ignores letter case.
                    if (SelectedTestingLocation.equalsIgnoreCase("Home")) {
                        // The received extras are put back on the same Intent read in GetData,
                        // with the chosen location added, and go on to the account form that reads them.
                        intent.setClass(this, AccountInformationActivity.class);
                        intent.putExtra("Selected_Address", Selected_Address);
                        intent.putExtra("SelectedDateTime", SelectedDateTime);
                        intent.putExtra("SelectedAddressLat", SelectedAddressLat);
                        intent.putExtra("SelectedAddressLong", SelectedAddressLong);
                        intent.putExtra("SelectedSpendingTime", SelectedSpendingTime);
                        intent.putExtra("SelectedStatus", SelectedStatus);
                        intent.putExtra("SelectedTestingLocation", SelectedTestingLocation);
                        startActivity(intent);
                    } else {
                        // Clinic is chosen but not yet handled, so a notice dialog from Utils is
                        // shown and the user stays on this screen.
                        Utils.openNoticeToast(ActivityTestingChoice.this, getResources().getString(R.string.notice), getResources().getString(R.string.coming_Next_build));
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.testing_status), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is reset after the default back handling has already begun closing the screen.
        isAnyLayoutSelected = false;
    }
}
