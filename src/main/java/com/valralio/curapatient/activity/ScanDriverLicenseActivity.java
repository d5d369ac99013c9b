/*
 * Lets the user either scan a driver licence with an ID-scanning SDK or open
 * YourAccountInformationActivity to enter details by hand. onCreate registers the SDK licence
 * file, and init builds one combined recognizer wrapped in a RecognizerBundle. startScanning hands
 * that bundle to the SDK's scanning activity under request code 201. onActivityResult loads the
 * returned intent back into the same bundle, so mRecognizer then holds the scan result, and a
 * toast is shown when that result is valid.
 */
package com.valralio.curapatient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.utils.Utils;
import com.microblink.InvalidLicenceKeyException;
import com.microblink.MicroblinkSDK;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer;
import com.microblink.uisettings.ActivityRunner;
import com.microblink.uisettings.BlinkIdUISettings;

public class ScanDriverLicenseActivity extends BaseActivity implements View.OnClickListener {
    Button scanDriverLicencesButton;
    TextView enterManuallyTextView;
    /**
     * Matches the scan's result to this activity in onActivityResult.
     */
    private static final int MY_REQUEST_CODE = 201;

    //******************BlinkID Recognizer****************//
    private BlinkIdCombinedRecognizer mRecognizer;
    /**
     * Wraps mRecognizer, so loading an intent into the bundle fills that same recognizer's result.
     */
    private RecognizerBundle mRecognizerBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_driver_license);
        // The license file must be set before init creates the recognizer.
        // A refused licence is shown to the user; entering the details by hand still works.
        try {
            MicroblinkSDK.setLicenseFile("MB_com.valralio.curapatient_BlinkID_Android_2021-01-27.mblic", this);
        } catch (InvalidLicenceKeyException e) {
            // The error message is shown as a toast and init still runs, so the manual-entry path
            // keeps working.
            showMsg(e.getMessage());
        }
        init();
    }

    public void init() {

        scanDriverLicencesButton = findViewById(R.id.scanDriverLicencesButton);
        enterManuallyTextView = findViewById(R.id.enterManuallyTextView);

        enterManuallyTextView.setOnClickListener(this);
        scanDriverLicencesButton.setOnClickListener(this);
        mRecognizer = new BlinkIdCombinedRecognizer();
        // The recognizer is created after the licence is set in onCreate.
        mRecognizerBundle = new RecognizerBundle(mRecognizer);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scanDriverLicencesButton:
                startScanning();
                break;
            case R.id.enterManuallyTextView:
                startActivity(new Intent(this, YourAccountInformationActivity.class));
                break;
        }
    }

    public void startScanning() {
        // The settings carry the bundle that onActivityResult later reloads.
        BlinkIdUISettings settings = new BlinkIdUISettings(mRecognizerBundle);

        try {
            // A licence the SDK refuses surfaces here and is shown as a toast, and no scan starts.
            ActivityRunner.startActivityForResult(this, MY_REQUEST_CODE, settings);
        } catch (InvalidLicenceKeyException e) {
            showMsg(e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MY_REQUEST_CODE) {
            // A cancelled scan or a missing intent is ignored.
            if (resultCode == Activity.RESULT_OK && data != null) {
                mRecognizerBundle.loadFromIntent(data);
                // Only a Valid state gives feedback; any other state shows nothing.
                if (mRecognizer.getResult().getResultState() == Recognizer.Result.State.Valid) {
                    Utils.showToast(this, getResources().getString(R.string.sucessfully_scanned));

                }
            }
        }
    }
}
