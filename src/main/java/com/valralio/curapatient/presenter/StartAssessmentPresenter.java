package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.AssessmentReport;
import com.google.gson.JsonObject;

public interface StartAssessmentPresenter {
    void getSurveyQuestions(String orgId);
    /**
     * Three methods take an AssessmentReport; only the method name separates daily, vaccination
     * and phase screening submissions.
     */
    void saveAssessmentReport(AssessmentReport assessmentReport);
    void sendThresholdAlert(String alertType, JsonObject qrCodeModel);
    /**
     * reSynch is typed as a String, not a boolean.
     */
    void getDailyAssessments(String reSynch);
    void saveVaccinationAssessmentReport(AssessmentReport assessmentReport);
    void getInitialAssessments(String patientId);
    void getVaccniationPreScreeningAsessment(String organizationType);
    void completePhaseScreening(AssessmentReport assessmentReport);
}
