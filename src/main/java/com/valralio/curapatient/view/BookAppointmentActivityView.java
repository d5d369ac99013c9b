/*
 * Callback contract whose results arrive in several shapes: raw Gson JsonObject responses, typed
 * models such as PatientResource, Task and care-plan resources, and a Boolean account check, with
 * progress display inherited from ProgressView.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.CarePlanStatusRequest;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TempCarePlanResource;
import com.google.gson.JsonObject;

public interface BookAppointmentActivityView extends ProgressView {
    void createdObservationSuccessfully(JsonObject saveObservationResposne);
    void showMsg(String msg);
    void createdPatientCarePlanFromTemplateSuccessfully(TempCarePlanResource tempCarePlanResource);
    void registerPatientSuccessfully(PatientResource patientResource);
    /**
     * Appointment update is the only operation in this interface that also has a matching failure
     * callback.
     */
    void updatedAppointmentSuccessfully(JsonObject response);
    void updateAppointmentFailed();
    void createdCarePlanStatusSuccessfully(CarePlanStatusRequest completedStatus);
    void addedCarePlanSuccessfully(Task task);
    void checkedAccountIsExist(Boolean check);
    void createNewPatientSuccessfully(PatientResource patientResource);
}
