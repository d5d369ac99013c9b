/*
 * Shows one numbered instruction step, its subtitle rendered as HTML, and for a step with a
 * positive commentsValue a countdown the user starts with a button. The page's timerLoader flag is
 * read when the view is built and set when the countdown finishes, alongside the host activity's
 * showNextButton call; destroying the view cancels a running countdown.
 */
package com.valralio.curapatient.fragments.testKitFlow;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestKit;
import com.valralio.curapatient.model.ServiceQuestionModel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the test instructions pager. All pages share the activity's timerLoader array. A
 * step with a commentsValue (seconds) has a timer: Next is unlocked for that page once it ends.
 * The arguments hold the steps, the page and the array, so a page the system recreates shows its step.
 */
public class FragmentTestInstructions extends Fragment {
    List<ServiceQuestionModel> questionList;
    int position;
    /**
     * A page at or past the array's length never reads or records a flag, so its start button
     * shows on every visit.
     */
    boolean[] timerLoader;
    View view;
    TextView instructionTitleTV, txtDescription, TimerTV;
    Button timerBTN;
    /**
     * Null until the start button is tapped; kept only so onDestroyView can cancel it.
     */
    CountDownTimer stepTimer;

    public static Fragment newInstance(List<ServiceQuestionModel> questionList, int position, boolean[] timerLoader) {
        FragmentTestInstructions fragment = new FragmentTestInstructions();
        Bundle args = new Bundle();
        args.putSerializable("questionList", (Serializable) questionList);
        args.putInt("position", position);
        args.putBooleanArray("timerLoader", timerLoader);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        questionList = getArguments().getParcelableArrayList("questionList");
        position = getArguments().getInt("position");
        timerLoader = getArguments().getBooleanArray("timerLoader");
        view = inflater.inflate(R.layout.fragment_test_instructions, container, false);
        instructionTitleTV = view.findViewById(R.id.instructionTitleTV);
        txtDescription = view.findViewById(R.id.txtDescription);
        TimerTV = view.findViewById(R.id.TimerTV);
        timerBTN = view.findViewById(R.id.timerBTN);

        ServiceQuestionModel step = questionList.get(position);
        // Steps are numbered from one: position 0 shows as "1. " followed by the question text.
        instructionTitleTV.setText((position + 1) + ". " + step.getQuestion());
        if (step.getSubtitle() != null) {
            txtDescription.setText(Html.fromHtml(step.getSubtitle()));
        }
        // A null, zero or negative commentsValue skips the timer, leaving the timer text and
        // button as the layout sets them.
        if (step.getCommentsValue() != null && step.getCommentsValue() > 0) {
            TimerTV.setVisibility(View.VISIBLE);
            TimerTV.setText(format(step.getCommentsValue() * 1000));
            // A page whose timer already ran stays unlocked when the user comes back to it.
            if (position < timerLoader.length && timerLoader[position]) {
                TimerTV.setText(getString(R.string.timer_completes));
            } else {
                timerBTN.setVisibility(View.VISIBLE);
                timerBTN.setOnClickListener(v -> startTimer(step.getCommentsValue() * 1000));
            }
        }
        return view;
    }

    private void startTimer(long millis) {
        // Hiding the button first stops a second tap from starting a second, overlapping
        // countdown.
        timerBTN.setVisibility(View.GONE);
        // Ticks come about once a second; each shows the remaining time truncated to whole
        // seconds, so 14999 ms shows as "00:14".
        stepTimer = new CountDownTimer(millis, 1000) {
            public void onTick(long millisUntilFinished) {
                TimerTV.setText(format(millisUntilFinished));
            }

            public void onFinish() {
                TimerTV.setText(getString(R.string.timer_completes));
                if (position < timerLoader.length) {
                    // Recording the flag makes a rebuilt view for this page show the finished text
                    // instead of the start button.
                    timerLoader[position] = true;
                }
                ((ActivityAddTestKit) getActivity()).showNextButton(true);
            }
        }.start();
    }

    // Example: 15000 ms shows as "00:15".
    private static String format(long millis) {
        // Minutes are not capped at an hour: 3600000 ms gives "60:00", and 3661000 ms gives
        // "61:01".
        int seconds = (int) (millis / 1000);
        return String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling keeps ticks and onFinish from touching discarded views or the activity after
        // the view is destroyed.
        if (stepTimer != null) {
            stepTimer.cancel();
        }
    }
}
