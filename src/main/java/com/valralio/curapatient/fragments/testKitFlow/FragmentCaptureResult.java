package com.valralio.curapatient.fragments.testKitFlow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;

/**
 * Capture step of the test kit flow, shown in the activity's captureIVFrame. The activity passes
 * its onActivityResult on to this fragment.
 */
public class FragmentCaptureResult extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_capture_result, container, false);
    }
}
