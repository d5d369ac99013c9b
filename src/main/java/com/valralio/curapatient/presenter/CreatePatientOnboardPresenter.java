/*
 * Declares ten void onboarding calls: full and short patient creation, survey data and report
 * submission, an email check, two logins, family activation with an account id, and short-flow
 * report and service request submission.
 */
package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.AssessmentReport;
import com.valralio.curapatient.model.PatientCreateEnrollShort;
import com.valralio.curapatient.model.PatientOnboardRequest;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;

public interface CreatePatientOnboardPresenter {
    void createNewPatientOnBoard(PatientOnboardRequest patientOnboard);
    void createNewPatientOnBoardShort(PatientCreateEnrollShort patientOnboard);
    void submitSurveyData(ServicesAssessmentSubmitModel assessmentSubmitModel);
    void submitSurveyReport(ServicesAssessmentSubmitModel assessmentSubmitModel);
    void isEmailExist(String email);
    void login(String email,String password);
    void activateFamily(PatientCreateEnrollShort patientCreateEnrollShort, String accountId);
    void loginAfterOnboardShort(String email,String password);
    /**
     * The short-flow submits take an AssessmentReport, whereas submitSurveyData and
     * submitSurveyReport take a ServicesAssessmentSubmitModel.
     */
    void submitSurveyReportForShort(AssessmentReport assessmentReport);
    void submitServiceRequestForShort(AssessmentReport assessmentReport);
}
