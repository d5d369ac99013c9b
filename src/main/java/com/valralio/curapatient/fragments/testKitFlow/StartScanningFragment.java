/*
 * Scans a test-kit QR code with the ZXing camera view and checks the code through a presenter.
 * initUI starts the camera and creates the presenter. Each decoded result goes to handleResult,
 * which passes the text to the presenter, and the presenter answers through scanQRSuccessfully or
 * scanQRCodeFailed. A VALID reply hands the scanned code to the hosting ActivityAddTestKit; any
 * other reply opens the cassette-not-valid bottom sheet, whose retry callback resumes scanning
 * here. The camera stops on pause and restarts on resume.
 */
package com.valralio.curapatient.fragments.testKitFlow;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestKit;
import com.valralio.curapatient.presenter.testKitFlow.ScanQRCodePresenter;
import com.valralio.curapatient.presenterImpl.testKitFlow.ScanQRCodePresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.testKitFlow.ScanQRCodeView;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class StartScanningFragment extends Fragment implements View.OnClickListener,
        ZXingScannerView.ResultHandler, ScanQRCodeView, BottomFragmentCassetteNotValid.OnRetryListener {

    View view;
    ImageView closeIV;
    public ZXingScannerView scanBarCodeView;
    Handler handler;
    ScanQRCodePresenter scanQRCodePresenter;
    SharedPreferenceController sharedPreferenceController;

    BottomFragmentCassetteNotValid bottomFragmentCassetteNotValid;

    boolean count = false;
    String scannedCode;
    /**
     * True between onPause and the next onResume. It keeps onResume from starting the camera a
     * second time right after initUI has already started it.
     */
    private boolean cameraStopped = false;

    public StartScanningFragment() {
        // Required empty public constructor
    }

    public static StartScanningFragment newInstance(String param1, String param2) {
        StartScanningFragment fragment = new StartScanningFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_start_scanning, container, false);

        initUI();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraStopped) {
            // The result handler is set again before the restart so that decoded codes still reach
            // this fragment.
            scanBarCodeView.setResultHandler(this);
            scanBarCodeView.startCamera();
            cameraStopped = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is stopped on every pause, and the flag tells onResume to start it again.
        scanBarCodeView.stopCamera();
        cameraStopped = true;
    }

    private void initUI() {
        closeIV = view.findViewById(R.id.closeIV);
        scanBarCodeView = view.findViewById(R.id.scanBarCodeView);
        scanBarCodeView.setResultHandler(this);
        scanBarCodeView.startCamera();
        cameraStopped = false;
        closeIV.setOnClickListener(this);
        sharedPreferenceController = new SharedPreferenceController(getContext());
        // The presenter gets this fragment as its view, which is how its answers come back to
        // scanQRSuccessfully and scanQRCodeFailed.
        scanQRCodePresenter = new ScanQRCodePresenterImpl(getActivity(), this, sharedPreferenceController);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.closeIV:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void handleResult(Result result) {

        if (result != null) {
            // String.valueOf calls the result's toString. The text is kept in scannedCode because
            // it is needed after the presenter replies.
            scannedCode = String.valueOf(result);
            scanQRCodePresenter.checkValidQRCode(scannedCode);
        }
    }

    @Override
    public void scanQRSuccessfully(String response) {

        // A null reply, or any reply other than the exact text VALID, is handled the same way as a
        // failure.
        if (response != null && response.equals("VALID")) {

            // The scanned code, not the "VALID" reply, becomes the kit's lot number.
            ((ActivityAddTestKit) getActivity()).callNextActivity(scannedCode);

        } else {
            openBottomDialog();
        }
    }

    @Override
    public void scanQRCodeFailed() {

        openBottomDialog();

    }


    private void openBottomDialog() {

        Bundle bundle = new Bundle();
        // The bottom sheet gets a count flag of true in its arguments and this fragment as its
        // retry listener.
        bundle.putBoolean("count", true);
        bottomFragmentCassetteNotValid = new BottomFragmentCassetteNotValid(this);
        bottomFragmentCassetteNotValid.setArguments(bundle);
        bottomFragmentCassetteNotValid.show(getActivity().getSupportFragmentManager().beginTransaction(), "TAG");
    }


    @Override
    public void onRertyClick() {
        // The camera stops after each result; it scans again in this same scanner. A second
        // scanner on the back stack would reappear after the valid scan pops the top one.
        scanBarCodeView.resumeCameraPreview(this);
    }

    @Override
    public void showProgress(String message) {

    }

    @Override
    public void hideProgress() {

    }
}
