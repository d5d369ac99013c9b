/*
 * Read-only answer for display: question and answer text with their ids, an answer code, comments
 * and question type. Unlike SurveyPatientAnswer, answerId is a single String, and answerCode is an
 * int that reads 0 when absent.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;

public class SurveyPatientAnswerResource implements Serializable {

    private int questionId;
    private String answerId;
    private int answerCode;
    private String question;
    private String answer;
    private String comments;
    private String questionType;

    public int getQuestionId() {
        return questionId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public int getAnswerCode() {
        return answerCode;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getComments() {
        return comments;
    }

    public String getQuestionType() {
        return questionType;
    }
}
