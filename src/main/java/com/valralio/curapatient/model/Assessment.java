/*
 * Holds an assessment definition as a plain data object. It carries identifying values (id, name,
 * description, service type, layout, organization), several flag settings and three lists:
 * questions, patient answers and reports. Getters and setters pass values through unchanged, and
 * nothing is computed or validated.
 */
package com.valralio.curapatient.model;

import java.util.List;
import java.util.UUID;

public class Assessment {
    /**
     * Every field is a reference type, so an unset value is null rather than 0 or false; unboxing
     * a null Boolean such as isTemplate in a condition throws NullPointerException.
     */
    private Integer id;
    private Boolean isTemplate;
    private String name;
    private String description;
    private Integer serviceTypeId;
    private String layoutType;
    /**
     * Typed as java.util.UUID, unlike the String and Integer values elsewhere in this class, so
     * turning text into this value must go through UUID parsing, which rejects malformed input
     * with IllegalArgumentException.
     */
    private UUID organizationId;
    private String primaryUser;
    private Boolean otherProviders;
    private Boolean makeMandatory;
    private Boolean notifyPatients;
    private Boolean notifyMe;
    private List< Question > questions;
    private List< SurveyPatientAnswer > surveyPatientAnswerList;
    private List< AssessmentReport > assessmentReports;
    private Boolean isPrivate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The accessor pair for isTemplate is named getTemplate/setTemplate, without the "is" prefix;
     * isPrivate likewise uses getPrivate/setPrivate.
     */
    public Boolean getTemplate() {
        return isTemplate;
    }

    public void setTemplate(Boolean template) {
        isTemplate = template;
    }

    public String getPrimaryUser() {
        return primaryUser;
    }

    public void setPrimaryUser(String primaryUser) {
        this.primaryUser = primaryUser;
    }

    public Boolean getOtherProviders() {
        return otherProviders;
    }

    public void setOtherProviders(Boolean otherProviders) {
        this.otherProviders = otherProviders;
    }

    public Boolean getMakeMandatory() {
        return makeMandatory;
    }

    public void setMakeMandatory(Boolean makeMandatory) {
        this.makeMandatory = makeMandatory;
    }

    public Boolean getNotifyPatients() {
        return notifyPatients;
    }

    public void setNotifyPatients(Boolean notifyPatients) {
        this.notifyPatients = notifyPatients;
    }

    public Boolean getNotifyMe() {
        return notifyMe;
    }

    public void setNotifyMe(Boolean notifyMe) {
        this.notifyMe = notifyMe;
    }

    public Integer getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(Integer serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public Boolean getPrivate() {
        return isPrivate;
    }

    public void setPrivate(Boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public UUID getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(UUID organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * Returns the stored list itself, which is null until setQuestions runs.
     */
    public List< Question > getQuestions() {
        return questions;
    }

    /**
     * Stores the caller's list by reference, not a copy, so later edits to that list show through
     * getQuestions; the answer-list and report-list setters do the same.
     */
    public void setQuestions(List< Question > questions) {
        this.questions = questions;
    }

    public List< SurveyPatientAnswer > getSurveyPatientAnswerList() {
        return surveyPatientAnswerList;
    }

    public void setSurveyPatientAnswerList(List< SurveyPatientAnswer > surveyPatientAnswerList) {
        this.surveyPatientAnswerList = surveyPatientAnswerList;
    }

    public List< AssessmentReport > getAssessmentReports() {
        return assessmentReports;
    }

    public void setAssessmentReports(List< AssessmentReport > assessmentReports) {
        this.assessmentReports = assessmentReports;
    }
}
