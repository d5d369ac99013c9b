/*
 * Opens a camera-backed QR code scanner as soon as the screen is created, with this activity
 * registered as the scanner's result handler. onCreate stores the instance in a static field and
 * runs init, which creates the preferences controller and starts the camera; onDestroy stops it.
 */
package com.valralio.curapatient.activity;

import android.os.Bundle;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ActivityScanQRCode extends BaseActivity implements ZXingScannerView.ResultHandler {
    /**
     * Set in onCreate so other code can reach the running scanner screen.
     */
    public static ActivityScanQRCode activityScanQRCode;
    String[] PERMISSIONS = {android.Manifest.permission.CAMERA};
    private final int PERMISSIONS_REQUEST = 231;
    public ZXingScannerView mScannerview;
    String alert="";
    SharedPreferenceController sharedPreferenceController;
    String taskId;
    Task task;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_scanning);
        activityScanQRCode=this;
        init();
    }

    public void init(){
        sharedPreferenceController = new SharedPreferenceController(getApplicationContext());
        QRScanner();
    }

    // Initialize and set up QR Code Scanner
    public void QRScanner() {
        mScannerview = findViewById(R.id.zXingScannerView);
        // The handler is set before the camera starts so that decoded results reach handleResult.
        mScannerview.setResultHandler(this);
        mScannerview.startCamera();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void showMsg(String msg) {
        super.showMsg(msg);
    }

    @Override
    public void handleResult(Result result) {

    }

    @Override
    protected void onDestroy() {
        // Stops the camera before the base teardown so it is released along with the screen.
        mScannerview.stopCamera();
        super.onDestroy();
    }

}
