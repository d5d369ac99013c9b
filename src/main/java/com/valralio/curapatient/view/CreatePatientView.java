/*
 * Success and failure callbacks for five operations: patient creation, survey report submission,
 * survey data submission, the email existence check and a short on-board login. Only creation,
 * survey data and the email check pass a payload on success.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.PatientResource;
import com.google.gson.JsonObject;

public interface CreatePatientView extends ProgressView {
    void createPatientSuceesfully(PatientResource patientResource);

    void createPatientFailed();

    void submitSurveyReportSuccessfull();

    void submitSurveyReportFailed();

    void submitSurveyDataSuccessfull(JsonObject response);

    void submitSurveyDataFailed();

    void isEmailExist(boolean response);

    void isEmailExistFailed();

    void loginOnBoardShortFailed();

    void loginOnBoardShortSuccess();
}
