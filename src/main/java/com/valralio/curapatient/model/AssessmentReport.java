/*
 * Carries one survey submission: the patient, task and assessment ids, answers, score, duration,
 * extra text, GPS position, care plan names, a nested TaskRequest and result fields. Every field
 * has a setter, and seven can be read back. CarePlanToPatientModel and PatientCreateEnrollShort
 * embed it as their covidScreeningSurvey.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a filled report also needs SurveyPatientAnswer and TaskRequest to be
 * serializable, since both are held as fields.
 */
public class AssessmentReport implements Serializable {

    private String patientId;
    private String taskId;
    /**
     * Primitive, so an unset assessment id is 0, as are an unset score and duration.
     */
    private int assessmentId;
    private List<SurveyPatientAnswer> patientAnswers;
    private double score;
    private int duration;
    private String extraValue;
    /**
     * Boxed, so unset coordinates stay null rather than 0.
     */
    private Double gpsLatitude;
    private Double gpsLongitude;
    /**
     * List fields are null until set; the getters return the stored list itself, so edits to a
     * returned list show in the report.
     */
    private List<String> additionalData;
    // Spelled as its accessors; the server's reply key "careplanName" is copied in by hand.
    private String carplanName;
    /**
     * Set only; no getter reads it back.
     */
    private String additionalCareplanName;
    private TaskRequest taskDic;
    /**
     * priority, result, subResult and allowedVaccines are free text; nothing here checks their
     * values.
     */
    private String priority;
    private String result;
    private String subResult;
    private String allowedVaccines;

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setAssessmentId(int assessmentId) {
        this.assessmentId = assessmentId;
    }

    public List<SurveyPatientAnswer> getPatientAnswers() {
        return patientAnswers;
    }

    public void setPatientAnswers(List<SurveyPatientAnswer> patientAnswers) {
        this.patientAnswers = patientAnswers;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    public void setGpsLatitude(Double gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public void setGpsLongitude(Double gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public List<String> getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(List<String> additionalData) {
        this.additionalData = additionalData;
    }

    public String getCarplanName() {
        return carplanName;
    }

    public void setCarplanName(String carplanName) {
        this.carplanName = carplanName;
    }

    public void setAdditionalCareplanName(String additionalCareplanName) {
        this.additionalCareplanName = additionalCareplanName;
    }

    public void setTaskDic(TaskRequest taskDic) {
        this.taskDic = taskDic;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSubResult() {
        return subResult;
    }

    public void setSubResult(String subResult) {
        this.subResult = subResult;
    }

    public String getAllowedVaccines() {
        return allowedVaccines;
    }

    public void setAllowedVaccines(String allowedVaccines) {
        this.allowedVaccines = allowedVaccines;
    }
}
