/*
 * Read-only view of a stored assessment report: id, score, status, creation time, current and
 * previous answers, two question lists and extra value text.
 */
package com.valralio.curapatient.model;

import java.util.List;

public class AssessmentReportResource {

    private String id;
    /**
     * Boxed score and dateCreated can be null; unboxing a null into a double or long throws
     * NullPointerException.
     */
    private Double score;
    private String status;
    private Long dateCreated;
    private List<SurveyPatientAnswerResource> answers;
    private List<SurveyPatientAnswerResource> previousAnswers;
    /**
     * questions and questionList are separate fields with separate getters.
     */
    private List<Question> questions;
    private List<Question> questionList;
    // JSON array text of ExtraValueModel entries.
    private String extraValue;

    public String getId() {
        return id;
    }

    public Double getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }

    public Long getDateCreated() {
        return dateCreated;
    }

    public List<SurveyPatientAnswerResource> getAnswers() {
        return answers;
    }

    public List<SurveyPatientAnswerResource> getPreviousAnswers() {
        return previousAnswers;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public String getExtraValue() {
        return extraValue;
    }
}
