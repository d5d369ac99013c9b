/*
 * Reads the booking context from intent extras and shows the clinic, or the care plan, together
 * with the chosen slot. Confirming takes one of three branches. Without a stored session, a guest
 * is sent to registration with the slot request. With a task, that task's slot is updated.
 * Otherwise the care plan is attached to the patient. Both success callbacks run bookingDone,
 * which closes the clinic chooser and this screen with RESULT_OK. A failed update closes only this
 * screen.
 */
package com.valralio.curapatient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.CarePlanStatusRequest;
import com.valralio.curapatient.model.CarePlanToPatientModel;
import com.valralio.curapatient.model.Clinic;
import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TaskRequest;
import com.valralio.curapatient.model.TempCarePlanResource;
import com.valralio.curapatient.presenter.BookAppointmentActivityPresenter;
import com.valralio.curapatient.presenterImpl.BookAppointmentActivityPresenterImpl;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.BookAppointmentActivityView;
import com.google.gson.JsonObject;

/**
 * Booking screen opened from the assessment and clinic screens (with "Selected*", "surveyDic" and
 * "carePlan" extras). It shows the chosen clinic and slot; confirming books the slot on the task
 * ("Task"), or, without a task, attaches the care plan to the patient. A guest goes on to register
 * with the slot ("bookApmtData").
 */
public class BookAppointmentActivity extends BaseActivity implements BookAppointmentActivityView, View.OnClickListener {
    /**
     * Set in onCreate, so later screens of the flow can finish the booking screen.
     */
    public static Activity activity;
    BookAppointmentActivityPresenter bookAppointmentActivityPresenter;
    TextView HospitalNAmeTV, HospitalAddressTV, AppointmentDateTV, AppointmentTimingTV, vaccineNameTV;
    View backIV, choose_diffrent_slot_TV, booAppointmentButton;
    Task task;
    Clinic clinic;
    CarePlan carePlan;
    ServicesAssessmentSubmitModel surveyDic;
    /**
     * The date and timing strings arrive as display text from the clinic list; slotRequest joins
     * and parses them, so they must fit its pattern.
     */
    String SelectedAppointmentDate, SelectedHospitalTiming, clinicApmtId, location_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_appoinetment);
        // Each new instance overwrites the shared reference.
        activity = this;
        bookAppointmentActivityPresenter = new BookAppointmentActivityPresenterImpl(this, this, sharedPreferenceController);
        task = (Task) getIntent().getSerializableExtra("Task");
        clinic = (Clinic) getIntent().getSerializableExtra("Clinic");
        carePlan = (CarePlan) getIntent().getSerializableExtra("carePlan");
        surveyDic = (ServicesAssessmentSubmitModel) getIntent().getSerializableExtra("surveyDic");
        SelectedAppointmentDate = getIntent().getStringExtra("SelectedAppointmentDate");
        SelectedHospitalTiming = getIntent().getStringExtra("SelectedHospitalTiming");
        clinicApmtId = getIntent().getStringExtra("clinicApmtId");
        location_ID = getIntent().getStringExtra("location_ID");
        backIV = findViewById(R.id.backIV);
        HospitalNAmeTV = findViewById(R.id.HospitalNAmeTV);
        HospitalAddressTV = findViewById(R.id.HospitalAddressTV);
        AppointmentDateTV = findViewById(R.id.AppointmentDateTV);
        AppointmentTimingTV = findViewById(R.id.AppointmentTimingTV);
        vaccineNameTV = findViewById(R.id.vaccineNameTV);
        choose_diffrent_slot_TV = findViewById(R.id.choose_diffrent_slot_TV);
        booAppointmentButton = findViewById(R.id.booAppointmentButton);
        backIV.setOnClickListener(this);
        choose_diffrent_slot_TV.setOnClickListener(this);
        booAppointmentButton.setOnClickListener(this);
        // Without a clinic (no clinic was open, "DIRECT_REGISTRATION") only the care plan is shown.
        if (clinic != null && clinic.getClinicOrganization() != null) {
            HospitalNAmeTV.setText(clinic.getClinicOrganization().getName());
            LocationResource address = clinic.getClinicOrganization().getAddress();
            if (address != null) {
                HospitalAddressTV.setText(address.getAddress1() + ", " + address.getCity() + ", " + address.getState() + " " + address.getZipcode());
            }
            // The vaccine line shows the clinic's inventory name.
            vaccineNameTV.setText(clinic.getInventoryName());
        } else if (carePlan != null) {
            // Without a clinic the care plan name takes the hospital line, and the address and
            // vaccine lines keep their layout text.
            HospitalNAmeTV.setText(carePlan.getName());
        }
        AppointmentDateTV.setText(SelectedAppointmentDate);
        AppointmentTimingTV.setText(SelectedHospitalTiming);
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only while it still points here, so destroying an older
        // instance does not drop a newer instance's reference.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIV:
            case R.id.choose_diffrent_slot_TV:
                finish();
                break;
            case R.id.booAppointmentButton:
                // No stored session means a guest. Booking waits until registration, so the
                // unsaved slot request, the survey and the care plan travel along with the intent.
                if (sharedPreferenceController.getUserSession() == null) {
                    Intent intent = new Intent(this, YourAccountInformationActivity.class);
                    intent.putExtra("bookApmtData", slotRequest());
                    intent.putExtra("surveyDic", surveyDic);
                    intent.putExtra("carePlan", carePlan);
                    // isUpdate carries the string "registration", not a boolean.
                    intent.putExtra("isUpdate", "registration");
                    startActivity(intent);
                } else if (task != null) {
                    // A signed-in user with a task: the task id is added so the presenter updates
                    // that task's slot. Only this branch shows the loader.
                    TaskRequest taskRequest = slotRequest();
                    taskRequest.setTaskId(task.getId());
                    showProgress(getString(R.string.please_waitt));
                    bookAppointmentActivityPresenter.updateAppointment(taskRequest);
                } else if (carePlan != null) {
                    CarePlanToPatientModel carePlanToPatientModel = new CarePlanToPatientModel();
                    carePlanToPatientModel.setPatientId(sharedPreferenceController.getUserSession().getPatientId());
                    carePlanToPatientModel.setEmail(sharedPreferenceController.getUserSession().getEmail());
                    carePlanToPatientModel.setCareplanName(carePlan.getName());
                    bookAppointmentActivityPresenter.addCarePlanToPatient(carePlanToPatientModel);
                }
                break;
        }
    }

    /**
     * The chosen slot as the clinic list offered it: its day and time in the device zone.
     */
    private TaskRequest slotRequest() {
        TaskRequest taskRequest = new TaskRequest();
        // The appointment and location ids pass through as the strings received in the extras, or
        // null when an extra was absent.
        taskRequest.setClinicAppointmentId(clinicApmtId);
        taskRequest.setLocationId(location_ID);
        // Date and time are joined by one space and parsed as a month abbreviation, two-digit day,
        // comma and four-digit year, followed by a 12-hour time with AM or PM. The parse uses the
        // device zone, so the due date is that moment in milliseconds.
        taskRequest.setDueDate(Utils.getMillisecondsFromDate("MMM dd, yyyy hh:mm a", SelectedAppointmentDate + " " + SelectedHospitalTiming));
        return taskRequest;
    }

    /**
     * The booking is done: the clinic chooser closes with this screen and the dashboard shows the
     * appointment.
     */
    private void bookingDone() {
        Utils.openSuccessToast(this, getString(R.string.confirmed));
        // The chooser may already be gone, hence the null check. Finishing it means back from the
        // dashboard does not return to the clinic list.
        if (ChooseFromNearbyLocationActivity.activity != null) {
            ChooseFromNearbyLocationActivity.activity.finish();
        }
        // RESULT_OK tells a caller that started this screen for a result that the booking went
        // through.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updatedAppointmentSuccessfully(JsonObject response) {
        bookingDone();
    }

    /**
     * Someone else took the slot meanwhile; the patient goes back to pick another one.
     */
    @Override
    public void updateAppointmentFailed() {
        // Only this screen closes; the clinic chooser is left open so another slot can be picked.
        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.choose_diffrent_time_slot));
        finish();
    }

    @Override
    public void addedCarePlanSuccessfully(Task task) {
        bookingDone();
    }

    /**
     * The remaining callbacks are left empty; this screen acts only on the update, update-failure
     * and care-plan callbacks above.
     */
    @Override
    public void createdObservationSuccessfully(JsonObject saveObservationResposne) {

    }

    @Override
    public void createdPatientCarePlanFromTemplateSuccessfully(TempCarePlanResource tempCarePlanResource) {

    }

    @Override
    public void registerPatientSuccessfully(PatientResource patientResource) {

    }

    @Override
    public void createdCarePlanStatusSuccessfully(CarePlanStatusRequest completedStatus) {

    }

    @Override
    public void checkedAccountIsExist(Boolean check) {

    }

    @Override
    public void createNewPatientSuccessfully(PatientResource patientResource) {

    }
}
