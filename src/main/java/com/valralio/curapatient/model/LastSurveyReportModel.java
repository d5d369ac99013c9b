/*
 * Holds one read-only list of answers of type SurveyPatientAnswerResource.
 */
package com.valralio.curapatient.model;

import java.util.List;

public class LastSurveyReportModel {

    private List<SurveyPatientAnswerResource> answers;

    public List<SurveyPatientAnswerResource> getAnswers() {
        return answers;
    }
}
