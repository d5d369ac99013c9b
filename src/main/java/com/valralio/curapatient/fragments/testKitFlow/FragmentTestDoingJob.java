package com.valralio.curapatient.fragments.testKitFlow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;

/**
 * Waiting screen while the test develops. The activity reads the remaining "mm:ss" time from
 * its timerTV to start the floating widget.
 */
public class FragmentTestDoingJob extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test_doing_job, container, false);
    }
}
