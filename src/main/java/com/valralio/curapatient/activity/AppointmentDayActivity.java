/*
 * Displays one appointment task passed in by intent and sends a request to cancel it. onCreate
 * inflates the layout and calls init. init builds the presenter, reads the Task and the optional
 * title, binds the views and listeners, and then fills the views in setupData. The cancel button
 * shows the loader and hands the task id to the presenter, whose success callback closes the
 * screen.
 */
package com.valralio.curapatient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.presenter.AppointmentDayActivityPresenter;
import com.valralio.curapatient.presenterImpl.AppointmentDayActivityPresenterImpl;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.AppointmentDayActivityView;

/**
 * Shows the day of a booked appointment and lets the patient cancel it. Started from the
 * dashboard with the extras "Task" and, for some cards, "TaskName".
 */
public class AppointmentDayActivity extends BaseActivity implements AppointmentDayActivityView, View.OnClickListener {
    View backIV, cancelAppointmentBtn;
    TextView titleTV, HospitalNAmeTV, HospitalAddressTV, vaccineNameTV, AppointmentDateTV;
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
        // The presenter is built first, so a cancel click always finds one; the activity serves as
        // both its context and its view callback.
        appointmentDayActivityPresenter = new AppointmentDayActivityPresenterImpl(this, this, sharedPreferenceController);
        if (getIntent() != null) {
            task = (Task) getIntent().getSerializableExtra("Task");
            taskName = getIntent().getStringExtra("TaskName");
        }
        backIV = findViewById(R.id.backIMGAppointmentDayActivity);
        cancelAppointmentBtn = findViewById(R.id.cancelAppointmentBtn);
        titleTV = findViewById(R.id.titleTV);
        HospitalNAmeTV = findViewById(R.id.HospitalNAmeTV);
        HospitalAddressTV = findViewById(R.id.HospitalAddressTV);
        vaccineNameTV = findViewById(R.id.vaccineNameTV);
        AppointmentDateTV = findViewById(R.id.AppointmentDateTV);
        backIV.setOnClickListener(this);
        cancelAppointmentBtn.setOnClickListener(this);
        setupData();
    }

    /**
     * The booked clinic, its address and the time; an appointment not booked yet shows only its
     * name and "Not scheduled".
     */
    private void setupData() {
        // Without a Task extra every view keeps its layout text, and the cancel button does
        // nothing.
        if (task == null) {
            return;
        }
        // When the TaskName extra is present it replaces the task's own name as the title.
        titleTV.setText(taskName != null ? taskName : task.getName());
        if (task.getLocation() != null) {
            HospitalNAmeTV.setText(task.getLocation().getName());
            // Shown as "address1, city, state zipcode", with a space rather than a comma before
            // the zipcode.
            HospitalAddressTV.setText(task.getLocation().getAddress1() + ", " + task.getLocation().getCity() + ", " + task.getLocation().getState() + " " + task.getLocation().getZipcode());
        }
        if (task.getClinicAppointmentResource() != null) {
            // The vaccine line comes from the inventory name of the task's clinic appointment
            // resource and stays unchanged when that resource is absent.
            vaccineNameTV.setText(task.getClinicAppointmentResource().getInventoryName());
        }
        // A null due date marks an appointment that is not booked yet. A set due date is formatted
        // by Utils.getDateAndTimeForDashboard together with the stored session.
        AppointmentDateTV.setText(task.getDueDate() != null ? Utils.getDateAndTimeForDashboard(task.getDueDate(), sharedPreferenceController.getUserSession()) : getString(R.string.not_scheduled));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIMGAppointmentDayActivity:
                finish();
                break;
            case R.id.cancelAppointmentBtn:
                // With no task there is no id to send, so the click is ignored and no loader
                // appears.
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
        // The screen only closes on success; no result is set for the caller.
        finish();
    }
}
