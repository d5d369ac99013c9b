/*
 * Pairs a task id with the questions of an assessment and its earlier answer sets, holding them as
 * given with no checks.
 */
package com.valralio.curapatient.model;

import java.util.List;

public class MobileAssessmentResource {
    String taskId;
    List<Question> assessmentQuestions;
    /**
     * A list of answer lists; its grouping and order are kept exactly as set, and nothing here
     * sorts or validates them.
     */
    List<List<SurveyPatientAnswerResource>> assessmentHistory;

    public List<Question> getAssessmentQuestions() {
        return assessmentQuestions;
    }

    public void setAssessmentQuestions(List<Question> assessmentQuestions) {
        this.assessmentQuestions = assessmentQuestions;
    }

    public List<List<SurveyPatientAnswerResource>> getAssessmentHistory() {
        return assessmentHistory;
    }

    public void setAssessmentHistory(List<List<SurveyPatientAnswerResource>> assessmentHistory) {
        this.assessmentHistory = assessmentHistory;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
