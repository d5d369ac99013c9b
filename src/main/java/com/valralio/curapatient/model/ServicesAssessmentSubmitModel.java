/*
 * Carries one assessment submission as a mutable bean: assessment and care plan identifiers, the
 * patient's survey answers, a PatientRequest, a TaskRequest, consent and contact strings, and
 * optionally a nested submission of the same type. Every accessor reads or writes its field
 * directly with no checks, so any field that is not set keeps its default value. It implements
 * Serializable, so Java serialization of an instance succeeds only when the objects held in its
 * fields are serializable too.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ServicesAssessmentSubmitModel implements Serializable {
    /**
     * A primitive int, so an unset assessment id reads as 0, while the Long templateCareplanId
     * further down reads as null.
     */
    int assessmentId;
    String careplanName;
    ArrayList<SurveyPatientAnswer> patientAnswers;
    PatientRequest patientRequest;
    /**
     * Has the same type as the enclosing class, so one submission can carry another; null ends the
     * chain, and nothing here limits its depth.
     */
    ServicesAssessmentSubmitModel additionalRequestConsent;
    TaskRequest taskDic;
    String careplanId, organizationConsent, contentType, Name, Address, Email, PhoneNumber;


    public String getOrganizationConsent() {
        return organizationConsent;
    }

    public void setOrganizationConsent(String organizationConsent) {
        this.organizationConsent = organizationConsent;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public ServicesAssessmentSubmitModel getAdditionalRequestConsent() {
        return additionalRequestConsent;
    }

    public void setAdditionalRequestConsent(ServicesAssessmentSubmitModel additionalRequestConsent) {
        this.additionalRequestConsent = additionalRequestConsent;
    }

    public TaskRequest getTaskDic() {
        return taskDic;
    }

    public void setTaskDic(TaskRequest taskDic) {
        this.taskDic = taskDic;
    }

    public String getCareplanId() {
        return careplanId;
    }

    public void setCareplanId(String careplanId) {
        this.careplanId = careplanId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * Declared after the accessors that use them; where a field sits in a Java class does not
     * affect its methods.
     */
    String patientId, taskId;
    Long templateCareplanId;


    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        // No this. is needed here because the parameter address and the field Address differ in
        // case.
        Address = address;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public int getAssessmentId() {
        return assessmentId;
    }

    public void setAssessmentId(int assessmentId) {
        this.assessmentId = assessmentId;
    }

    public String getCareplanName() {
        return careplanName;
    }

    public void setCareplanName(String careplanName) {
        this.careplanName = careplanName;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this model. The
     * accessor names make the bean property surveyPatientAnswers rather than patientAnswers.
     */
    public ArrayList<SurveyPatientAnswer> getSurveyPatientAnswers() {
        return patientAnswers;
    }

    public void setSurveyPatientAnswers(ArrayList<SurveyPatientAnswer> patientAnswers) {
        this.patientAnswers = patientAnswers;
    }

    public PatientRequest getPatientRequest() {
        return patientRequest;
    }

    public void setPatientRequest(PatientRequest patientRequest) {
        this.patientRequest = patientRequest;
    }

    public Long getTemplateCareplanId() {
        return templateCareplanId;
    }

    public void setTemplateCareplanId(Long templateCareplanId) {
        this.templateCareplanId = templateCareplanId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
