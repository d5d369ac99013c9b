/*
 * Declares three void survey lookups keyed by survey id; two take a caller-built header map, the
 * symptom one takes a test-kit task.
 */
package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.testKitFlow.TestKitTask;

import java.util.Map;

public interface ActivityServiceAssessmentsPresenter {
    void getRideShareSurveyQuestions(Map<String, String> headers,String surveyId);
    void getSymptomAssessment(String surveyId, TestKitTask task);
    void getLastSurveyReport(Map<String, String> headers,String patientId,String surveyId);
}
