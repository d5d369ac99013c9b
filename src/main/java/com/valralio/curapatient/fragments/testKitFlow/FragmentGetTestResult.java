/*
 * Runs the countdown for reading a test result and shows the remaining time as mm:ss. The
 * remaining time comes either from a 15-minute window starting at the task observation's creation
 * time, or from the shared Constants.captureResultTimer, which every tick overwrites. When the
 * time has already run out, or when the countdown finishes, it opens ActivityAddTestResult with
 * the task attached. init must run before openTimer, since the timer reads the task and the text
 * view it sets.
 */
package com.valralio.curapatient.fragments.testKitFlow;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestKit;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestResult;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;

import java.util.Date;

public class FragmentGetTestResult extends Fragment {


    /**
     * Returns a fragment with no arguments. init reads the task from a "TaskData" argument, and
     * openTimer treats a missing task like a task without an observation.
     */
    public static FragmentGetTestResult newInstance(String flowType, String testNumber) {
        FragmentGetTestResult fragment = new FragmentGetTestResult();
        return fragment;
    }

    View view;
    TextView minuteTimeTV, timerInfoTV;
    /**
     * Only one countdown runs per fragment; openTimer cancels any earlier one before starting a
     * new one.
     */
    CountDownTimer waitTimer;
    SharedPreferenceController sharedPreferenceController;
    /**
     * Null unless the arguments carry a Task under "TaskData".
     */
    Task task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_get_test_result, container, false);
        init();
        openTimer();
        return view;

    }

    private void init() {
        sharedPreferenceController = new SharedPreferenceController(getActivity());
        if (getArguments() != null) {
            task = (Task) getArguments().getSerializable("TaskData");
        }

        minuteTimeTV = view.findViewById(R.id.minuteTimeTV);
    }

    private void openTimer() {

        // Default for the no-observation case: the value the last tick of any earlier countdown
        // wrote back, so a restarted screen continues from there.
        Long timeLeft = Constants.captureResultTimer;

        if (task != null && task.getObservationResource() != null) {
            Long dateObservation = task.getObservationResource().getDateCreated();

            Long currentTime = new Date().getTime();

            // For example, an observation created 5 minutes ago gives timePassed 300000, which
            // leaves 600000 ms, shown as 10:00.
            Long timePassed = currentTime - dateObservation;
            // 15 minute window from the observation's creation
            timeLeft = 900000L - timePassed;
        }

        // Zero or negative means the window has already closed. The result screen then opens with
        // the extra "Invalid" as well as "End", and no timer starts.
        if (timeLeft <= 0) {
            Intent resultIntent = new Intent(getActivity(), ActivityAddTestResult.class);
            resultIntent.putExtra("Invalid", "Invalid");
            resultIntent.putExtra("End", "END");

            resultIntent.putExtra("task", task);

            startActivity(resultIntent);
        } else {
            if (waitTimer != null) {
                waitTimer.cancel();
            }
            // Ticks once a second. Each tick both updates the label and saves the remaining time
            // into the shared constant.
            waitTimer = new CountDownTimer(timeLeft, 1000) {
                public void onTick(long millisUntilFinished) {
                    Constants.captureResultTimer = millisUntilFinished;
                    // For example, 754000 ms is 754 s, which is shown as 12:34.
                    int totalsecs = (int) (millisUntilFinished / 1000);
                    int minutes = (totalsecs / 60);
                    int seconds = totalsecs % 60;
                    minuteTimeTV.setText("" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                }

                public void onFinish() {

                    // Finishes the add-test-kit activity through its static reference, if set,
                    // before opening the result screen.
                    if (ActivityAddTestKit.activityAddTestKit != null) {
                        ActivityAddTestKit.activityAddTestKit.finish();
                    }
                    // Reset to zero, so a later openTimer without an observation goes straight to
                    // the Invalid branch.
                    Constants.captureResultTimer = 0l;
                    Intent resultIntent = new Intent(getActivity(), ActivityAddTestResult.class);
                    resultIntent.putExtra("End", "END");

                    resultIntent.putExtra("task", task);

                    startActivity(resultIntent);
                }
            }.start();
        }


    }


    /**
     * Cancels the countdown but leaves the shared remaining time at its last tick value, which a
     * later openTimer without an observation resumes from.
     */
    public void stopTimer() {
        if (waitTimer != null) {
            waitTimer.cancel();
        }
    }
}
