/*
 * Declares seven void calls: an email existence check, patient registration, login, appointment
 * update, and creation of a care plan from a template, an observation and a care plan status.
 * Since each returns void, any outcome must reach the caller some other way.
 */
package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.CarePlanFromTemplateRequest;
import com.valralio.curapatient.model.CarePlanStatusRequest;
import com.valralio.curapatient.model.ObservationRequest;
import com.valralio.curapatient.model.PatientOnboardRequest;
import com.valralio.curapatient.model.TaskRequest;

public interface AccountInfoActivityPresenter {
    void checkAccountIsExist(String email);
    void registerPatient(PatientOnboardRequest patientOnboard);
    void login(String email, String password);
    void updateAppointment(TaskRequest taskRequest);
    void createPatientCarePlanFromTemplate(CarePlanFromTemplateRequest carePlanFromTemplate);
    void createObservation(ObservationRequest observationRequest);
    void createCarePlanStatus(CarePlanStatusRequest carePlanStatusRequest);
}
