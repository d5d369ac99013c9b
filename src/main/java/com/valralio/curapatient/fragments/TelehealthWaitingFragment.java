/*
 * Shows a waiting screen while the patient sits in a telehealth queue for the task passed in the
 * arguments. When the view is created, it reads the task, builds a queue presenter and a session
 * presenter, asks for the queue status once and starts a countdown display. Both presenters get
 * this fragment as their view, so results come back through the callback methods below. A status
 * other than "QUEUE" swaps in a left-meeting screen. Leaving the queue runs in a chain: delete the
 * task, reload the mobile session, then open MainActivity. Both timers share the countdownTimer
 * field, so onDestroyView can cancel whichever one is running.
 */
package com.valralio.curapatient.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.presenter.BaseActivityPresenter;
import com.valralio.curapatient.presenter.testKitFlow.TelehealthQueuePresenter;
import com.valralio.curapatient.presenterImpl.BaseActivityPresenterImpl;
import com.valralio.curapatient.presenterImpl.testKitFlow.TelehealthQueuePresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.BaseActivityView;
import com.valralio.curapatient.view.testKitFlow.TelehealthQueueView;

public class TelehealthWaitingFragment extends Fragment implements View.OnClickListener , TelehealthQueueView, BaseActivityView {

    Task task;
    View view;
    Button leaveQueueButton;
    TextView minuteTimeTV;
    SharedPreferenceController sharedPreferenceController;
    TelehealthQueuePresenter telehealthQueuePresenter;
    BaseActivityPresenter baseActivityPresenter;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private CountDownTimer countDownTimer;

    /**
     * Stores the task under the "task" key, which init reads back. Keeping it in the arguments
     * Bundle means it is restored when the system recreates the fragment.
     */
    public static TelehealthWaitingFragment newInstance(Task task) {

        Bundle args = new Bundle();
        args.putSerializable("task", task);

        TelehealthWaitingFragment fragment = new TelehealthWaitingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run after inflation because it looks up views inside this view, and openTimer
        // comes after it because every tick writes to minuteTimeTV.
        view = inflater.inflate(R.layout.fragment_telehealth_waiting, container, false);
        init();
        openTimer();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops ticks from writing to a text view that is being torn down. By this point the field
        // may hold either the first timer or the second one.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroyView();
    }

    private void init() {
        // With no arguments, task stays null, and checkStatus and deleteTask then return without
        // calling the presenter.
        if(getArguments() != null)
            task = (Task) getArguments().getSerializable("task");
        sharedPreferenceController = new SharedPreferenceController(getActivity());
        minuteTimeTV = view.findViewById(R.id.minuteTimeTV);
        leaveQueueButton = view.findViewById(R.id.btnLeaveQueue);
        leaveQueueButton.setOnClickListener(this);

        telehealthQueuePresenter = new TelehealthQueuePresenterImpl(getActivity(), sharedPreferenceController, this);
        baseActivityPresenter = new BaseActivityPresenterImpl(this, sharedPreferenceController);

        // The queue is checked only here, once per view creation. The answer arrives in
        // checkQueueSuccess or checkQueueFailed.
        checkStatus();
    }

    // First countdown; when it ends a second, longer countdown starts
    private void openTimer(){
        // Counts down 201000 ms with a tick every 1000 ms. Because the first tick arrives just
        // under 201000, it floors to 200 seconds and shows "03:20".
        countDownTimer = new CountDownTimer(201000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time. For example, 125400 ms gives 125 s,
                // which is 2 min 5 s and shows as "02:05"; %02d pads each part to two digits.
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                minuteTimeTV.setText("" + String.format("%02d", minutes)
                        + ":" + String.format("%02d", seconds));
            }

            @Override
            public void onFinish() {
                openSecondTimer();
            }

        }.start();
    }

    private void openSecondTimer(){
        // Reuses the countdownTimer field so the cancel in onDestroyView also reaches this timer.
        // Its first tick, just under 301000 ms, shows "05:00".
        countDownTimer = new CountDownTimer(301000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                minuteTimeTV.setText("" + String.format("%02d", minutes)
                        + ":" + String.format("%02d", seconds));
            }

            // When this timer ends, the text keeps its last tick value and no further timer is
            // started.
            @Override
            public void onFinish() {
            }

        }.start();
    }


    /**
     * Returns early when detached from an activity. Otherwise it replaces the content of mainFrame
     * with slide animations and adds the change to the back stack, so Back returns here.
     * commitAllowingStateLoss commits even after the activity has saved its state instead of
     * throwing, though that change can then be lost on restore.
     */
    public void openFragment(Fragment fragment) {
        if (getActivity() == null) return;
        mFragmentManager = getActivity().getSupportFragmentManager();
        mFragmentTransaction =  mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.mainFrame,fragment);
        mFragmentTransaction.addToBackStack("tag");
        mFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLeaveQueue:
                deleteTask();
                break;
        }
    }

    private void checkStatus(){
        // Without a task id there is no queue call, so only the timer runs.
        if(task == null || task.getId() == null) return;
        telehealthQueuePresenter.checkQueue(task.getId());
    }

    private void deleteTask(){
        if(task == null || task.getId() == null) return;
        telehealthQueuePresenter.deleteTask(task.getId());
    }

    @Override
    public void getMobileSession(){
        // The session reload runs only when a login header is stored. Otherwise the leave chain
        // ends here and MainActivity is not opened.
        if(sharedPreferenceController.getLoginHeader() != null)
            baseActivityPresenter.getMobileSession();
    }

    @Override
    public void failToLoadMobileSession() {

    }

    @Override
    public void loadedMobileSessionSuccessfully() {
        // Opens MainActivity on top; this fragment and its activity are not finished here.
        startActivity(new Intent(getActivity(), MainActivity.class));
    }

    @Override
    public void showProgress(String message) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void joinQueueSuccess(Task task) {

    }

    @Override
    public void joinQueueFailed() {

    }

    @Override
    public void checkQueueSuccess(String str) {
        // Any status other than the exact string "QUEUE" counts as having left, so "queue" in
        // lower case also navigates away. The presenter must pass a non-null string.
        if(!(str.equals("QUEUE"))){
            Log.e("status",str);
            TelehealthWaitingFragment.this.openFragment(new FragmentLeftMeeting());
        }
    }

    @Override
    public void checkQueueFailed() {

    }

    @Override
    public void deleteTaskSuccess() {
        // Second step of leaving the queue: a successful task deletion triggers the session
        // reload, whose success opens MainActivity.
        getMobileSession();
    }

    @Override
    public void deleteTaskFailed() {

    }

    @Override
    public void showMsg(String msg) {

    }
}
