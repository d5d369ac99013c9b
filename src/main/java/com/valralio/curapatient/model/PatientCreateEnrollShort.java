/*
 * Serializable sign-up payload: email, password, phone, care plan name, organization id, a
 * short-enroll text, nested patient info, goal name, a screening AssessmentReport and a
 * CreateHomeTestKitRequest. Every field has a setter; only email, care plan name and patient info
 * can be read back.
 */
package com.valralio.curapatient.model;

import com.valralio.curapatient.model.testKitFlow.CreateHomeTestKitRequest;

import java.io.Serializable;

/**
 * Java serialization of a filled object also needs PatientInfoShort and CreateHomeTestKitRequest
 * to be serializable; AssessmentReport already is.
 */
public class PatientCreateEnrollShort implements Serializable {

    private String email;
    private String password;
    private String phoneNumber;
    private String careplanName;
    private String organizationId;
    /**
     * shortEnroll is text, not a boolean.
     */
    private String shortEnroll;
    private PatientInfoShort patientInfo;
    private String goalName;
    /**
     * covidScreeningSurvey and patientCovidTestRequest match the same-named fields of
     * CarePlanToPatientModel.
     */
    private AssessmentReport covidScreeningSurvey;
    private CreateHomeTestKitRequest patientCovidTestRequest;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCareplanName() {
        return careplanName;
    }

    public void setCareplanName(String careplanName) {
        this.careplanName = careplanName;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setShortEnroll(String shortEnroll) {
        this.shortEnroll = shortEnroll;
    }

    public PatientInfoShort getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(PatientInfoShort patientInfo) {
        this.patientInfo = patientInfo;
    }

    public void setGoalName(String goalName) {
        this.goalName = goalName;
    }

    public void setCovidScreeningSurvey(AssessmentReport covidScreeningSurvey) {
        this.covidScreeningSurvey = covidScreeningSurvey;
    }

    public void setPatientCovidTestRequest(CreateHomeTestKitRequest patientCovidTestRequest) {
        this.patientCovidTestRequest = patientCovidTestRequest;
    }
}
