package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.testKitFlow.TestKitTask;

import java.util.Map;

public interface ActivityServiceAssessmentsPresenter {
    /**
     * Two of the three methods take request headers as a map the caller supplies;
     * getSymptomAssessment takes none.
     */
    void getRideShareSurveyQuestions(Map<String, String> headers,String organizationId);
    void getSymptomAssessment(String appointmentId, TestKitTask task);
    void getLastSurveyReport(Map<String, String> headers,String patientId,String organizationId);
}
