/*
 * Shows a repeating three-minute countdown while the user waits in a telehealth queue, and closes
 * the host activity when the connect button is tapped. init binds the views and starts the timer,
 * callTimer creates each new timer, and onDestroyView cancels the current one.
 */
package com.valralio.curapatient.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;

import java.util.concurrent.TimeUnit;

public class FragmentTelehealthQueue extends Fragment {

    View view;
    Button btnConnectProvider;
    TextView counterTV;
    CountDownTimer countDownTimer;
    /**
     * 3 × 60 × 1000 = 180000 milliseconds, the length of one countdown.
     */
    int totalTime = 3 * 60 * 1000;

    public FragmentTelehealthQueue() {
        // Required empty public constructor
    }

    public static FragmentTelehealthQueue newInstance() {
        FragmentTelehealthQueue fragment = new FragmentTelehealthQueue();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_telehealth, container, false);
        init();
        return view;
    }

    private void init() {
        btnConnectProvider = (Button) view.findViewById(R.id.btnConnectProvider);
        counterTV = view.findViewById(R.id.counterTV);
        btnConnectProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity ends the whole screen, not only this fragment.
                getActivity().finish();
            }
        });
        callTimer();
    }

    // Restarts itself when finished, so the countdown repeats
    private void callTimer() {
        // Ticks once per second; each new timer replaces countDownTimer, so the field holds the
        // latest one created, which onDestroyView cancels.
        countDownTimer = new CountDownTimer(totalTime, 1000) {

            public void onTick(long millisUntilFinished) {
                // Minutes and seconds are each taken modulo 60; with 125000 ms left this gives 2
                // and 5, shown as 02:05.
                String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);

                counterTV.setText(time);
            }

            public void onFinish() {
                callTimer();
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further ticks and the restart in onFinish once the view is being
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

}
