/*
 * Declares eight void assessment calls: question fetches by survey id, daily and initial fetches
 * by patient id, three AssessmentReport submissions, and a patient threshold alert carrying raw
 * JSON.
 */
package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.AssessmentReport;
import com.google.gson.JsonObject;

public interface StartAssessmentPresenter {
    void getSurveyQuestions(String surveyId);
    void saveAssessmentReport(AssessmentReport assessmentReport);
    void sendThresholdAlert(String patientId, JsonObject jsonObject);
    void getDailyAssessments(String patientId);
    void saveVaccinationAssessmentReport(AssessmentReport assessmentReport);
    void getInitialAssessments(String patientId);
    void getVaccniationPreScreeningAsessment(String surveyId);
    void completePhaseScreening(AssessmentReport assessmentReport);
}
