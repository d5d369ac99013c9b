/*
 * Declares twelve void booking calls: account check, registration, two logins, patient creation,
 * card update, care plan attachment, observation and care plan status creation, and appointment
 * updates including a home PCR test-kit one. It repeats all seven AccountInfoActivityPresenter
 * methods with identical signatures, so one class can implement both.
 */
package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.CarePlanFromTemplateRequest;
import com.valralio.curapatient.model.CarePlanStatusRequest;
import com.valralio.curapatient.model.CarePlanToPatientModel;
import com.valralio.curapatient.model.ObservationRequest;
import com.valralio.curapatient.model.PatientCreateEnrollShort;
import com.valralio.curapatient.model.PatientOnboardRequest;
import com.valralio.curapatient.model.TaskRequest;
import com.valralio.curapatient.model.testKitFlow.CreateHomePCRTestKitRequest;

public interface BookAppointmentActivityPresenter {
    void checkAccountIsExist(String email);
    void registerPatient(PatientOnboardRequest patientOnboard);
    void login(String email,String password);
    void updateAppointment(TaskRequest taskRequest);
    void createNewPatient(PatientOnboardRequest patientOnboard);
    /**
     * Same email and password arguments as login; the signatures differ only in name.
     */
    void loginNewPatient(String email,String password);
    void addCarePlanToPatient(CarePlanToPatientModel carePlanRequest);
    /**
     * Takes the short enrollment model, not the PatientOnboardRequest that registerPatient and
     * createNewPatient take.
     */
    void updateCard(PatientCreateEnrollShort patientOnboard);
    void createPatientCarePlanFromTemplate(CarePlanFromTemplateRequest carePlanFromTemplate);
    void createObservation(ObservationRequest observationRequest);
    void createCarePlanStatus(CarePlanStatusRequest carePlanStatusRequest);
    void updateHomePCRFLOWAppointment(CreateHomePCRTestKitRequest homePCRRequest);
}
