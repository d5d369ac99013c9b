package com.valralio.curapatient.activity;

import android.os.Bundle;
import android.view.View;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.presenter.AppointmentDayActivityPresenter;
import com.valralio.curapatient.presenterImpl.AppointmentDayActivityPresenterImpl;
import com.valralio.curapatient.view.AppointmentDayActivityView;

/**
 * Shows the day of a booked appointment and lets the patient cancel it. Started from the
 * dashboard with the extras "Task" and, for some cards, "TaskName".
 */
public class AppointmentDayActivity extends BaseActivity implements AppointmentDayActivityView, View.OnClickListener {
    View backIV, cancelAppointmentBtn;
    Task task;
    String taskName;
    AppointmentDayActivityPresenter appointmentDayActivityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_day);
        init();
    }

    public void init() {
        appointmentDayActivityPresenter = new AppointmentDayActivityPresenterImpl(this, this, sharedPreferenceController);
        if (getIntent() != null) {
            task = (Task) getIntent().getSerializableExtra("Task");
            taskName = getIntent().getStringExtra("TaskName");
        }
        backIV = findViewById(R.id.backIMGAppointmentDayActivity);
        cancelAppointmentBtn = findViewById(R.id.cancelAppointmentBtn);
        backIV.setOnClickListener(this);
        cancelAppointmentBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIMGAppointmentDayActivity:
                finish();
                break;
            case R.id.cancelAppointmentBtn:
                if (task != null) {
                    // The presenter hides progress on every reply.
                    showProgress(getString(R.string.please_waitt));
                    appointmentDayActivityPresenter.cancelAppointment(task.getId());
                }
                break;
        }
    }

    @Override
    public void cancelAppointmentSuccessfully() {
        finish();
    }
}
