package com.valralio.curapatient.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.CarePlanStatusRequest;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TempCarePlanResource;
import com.valralio.curapatient.presenter.BookAppointmentActivityPresenter;
import com.valralio.curapatient.presenterImpl.BookAppointmentActivityPresenterImpl;
import com.valralio.curapatient.view.BookAppointmentActivityView;
import com.google.gson.JsonObject;

/**
 * Booking screen opened from the assessment and clinic screens (with "Selected*", "surveyDic" and
 * "carePlan" extras).
 */
public class BookAppointmentActivity extends BaseActivity implements BookAppointmentActivityView {
    /**
     * Set in onCreate, so later screens of the flow can finish the booking screen.
     */
    public static Activity activity;
    BookAppointmentActivityPresenter bookAppointmentActivityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_appoinetment);
        activity = this;
        bookAppointmentActivityPresenter = new BookAppointmentActivityPresenterImpl(this, this, sharedPreferenceController);
    }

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
    public void updatedAppointmentSuccessfully(JsonObject response) {

    }

    @Override
    public void updateAppointmentFailed() {

    }

    @Override
    public void createdCarePlanStatusSuccessfully(CarePlanStatusRequest completedStatus) {

    }

    @Override
    public void addedCarePlanSuccessfully(Task task) {

    }

    @Override
    public void checkedAccountIsExist(Boolean check) {

    }

    @Override
    public void createNewPatientSuccessfully(PatientResource patientResource) {

    }
}
