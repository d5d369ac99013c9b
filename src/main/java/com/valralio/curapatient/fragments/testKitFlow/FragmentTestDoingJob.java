package com.valralio.curapatient.fragments.testKitFlow;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestKit;
import com.valralio.curapatient.utils.Utils;

/**
 * Waiting screen while the test develops: Utils.openTimer shows the ten minutes counting down in
 * timerTV, and when they are over the activity's capture button is turned on. The activity reads
 * the remaining "mm:ss" time from timerTV to start the floating widget.
 */
public class FragmentTestDoingJob extends Fragment {
    View view;
    TextView timerTV;
    CountDownTimer waitTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_test_doing_job, container, false);
        timerTV = view.findViewById(R.id.timerTV);
        Utils.openTimer(timerTV);
        // Same length as Utils.openTimer, which does nothing when it ends.
        waitTimer = new CountDownTimer(601000, 601000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                ((ActivityAddTestKit) getActivity()).showCaptureResultBtn();
            }
        }.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        waitTimer.cancel();
    }
}
