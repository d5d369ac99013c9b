/*
 * One patient's answer to a survey question: question id, chosen answer ids, time answered,
 * comments, question and answer type data, rank, survey id and a map for multiple-choice answers.
 * Values are set one field at a time. The answer date, rank and survey id have setters only.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;
import java.util.HashMap;

public class SurveyPatientAnswer implements Serializable {

    /**
     * Primitive ints default to 0, so an unset question id, rank or survey id reads as 0 rather
     * than as absent.
     */
    private int questionId;
    /**
     * An array, so one question can hold several chosen answers; the getter and setter pass the
     * same array object, so later edits to it show through.
     */
    private int[] answerId;
    private long dateAnswered;
    private String comments;
    private String questionType;
    private String questionShortName;
    private String answerType;
    private int rank;
    private int surveyId;
    /**
     * Keyed by Integer with String values; the setter is declared with HashMap, so callers must
     * pass that concrete type and not just any Map.
     */
    private HashMap<Integer, String> multichoiceAnsMap;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int[] getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int[] answerId) {
        this.answerId = answerId;
    }

    public void setDateAnswered(long dateAnswered) {
        this.dateAnswered = dateAnswered;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestionShortName() {
        return questionShortName;
    }

    public void setQuestionShortName(String questionShortName) {
        this.questionShortName = questionShortName;
    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public HashMap<Integer, String> getMultichoiceAnsMap() {
        return multichoiceAnsMap;
    }

    public void setMultichoiceAnsMap(HashMap<Integer, String> multichoiceAnsMap) {
        this.multichoiceAnsMap = multichoiceAnsMap;
    }
}
