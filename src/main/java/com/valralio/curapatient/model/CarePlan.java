/*
 * Holds one care plan as a plain data object. It carries dates, name, description, type, template
 * flag, deletion and progress values, durations, the template it came from, notes, goals, patient
 * name, owner and recommendation text. The service type appears twice, once as an id and once as a
 * TherapyTypeResource. Because it implements Serializable, it can be written with Java
 * serialization, for example to pass it inside an Android Bundle or Intent extra. The accessors
 * pass values through unchanged.
 */
package com.valralio.curapatient.model;

import com.valralio.curapatient.model.testKitFlow.GoalDetailsTestFlow;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a CarePlan also writes its goals list and serviceType, so
 * GoalDetailsTestFlow, TherapyTypeResource and the list implementation must be serializable too,
 * or writing throws NotSerializableException. No serialVersionUID is declared, so the runtime
 * derives one from the class's shape, and adding or removing fields changes it.
 */
public class CarePlan implements Serializable {

    private String id;
    /**
     * startDate, endDate and lastUpdated are kept as Strings, so no date format is enforced here
     * and parsing is left to whoever reads them.
     */
    private String startDate;
    private String endDate;
    private String name;
    private String surveyId;
    private Long serviceTypeId;
    private String descriptions;
    private Boolean isTemplate;
    private String carePlanType;
    /**
     * isDeleted is a Long, not a Boolean, so its meaning rests on the numbers callers store; like
     * the other boxed fields it is null when unset.
     */
    private Long isDeleted ;
    private Long progress ;
    private Long durationWeeks;
    private Long duration ;
    private Long usedTemplateId;
    private String lastUpdated;
    private String notes;
    private List<GoalDetailsTestFlow> goals;
    private String patientName;
    private  String contentType;
    private String owner;
    private String recommendText;
    private String serviceTypeSurveyId;

    /**
     * serviceType and serviceTypeId are set independently, and nothing here keeps the id in step
     * with the object.
     */
    private TherapyTypeResource serviceType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public Long getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(Long serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Boolean getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(Boolean isTemplate) {
        this.isTemplate = isTemplate;
    }

    public Long getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Long isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Long getProgress() {
        return progress;
    }

    public void setProgress(Long progress) {
        this.progress = progress;
    }

    public String getCarePlanType() {
        return carePlanType;
    }

    public void setCarePlanType(String carePlanType) {
        this.carePlanType = carePlanType;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public Long getDurationWeeks() {
        return durationWeeks;
    }

    public void setDurationWeeks(Long durationWeeks) {
        this.durationWeeks = durationWeeks;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Long getUsedTemplateId() {
        return usedTemplateId;
    }

    public void setUsedTemplateId(Long usedTemplateId) {
        this.usedTemplateId = usedTemplateId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecommendText() {
        return recommendText;
    }

    public void setRecommendText(String recommendText) {
        this.recommendText = recommendText;
    }

    public List<GoalDetailsTestFlow> getGoals() {
        return goals;
    }

    /**
     * Stores the caller's list by reference, so later edits to that list show through getGoals.
     */
    public void setGoals(List<GoalDetailsTestFlow> goals) {
        this.goals = goals;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getServiceTypeSurveyId() {
        return serviceTypeSurveyId;
    }

    public void setServiceTypeSurveyId(String serviceTypeSurveyId) {
        this.serviceTypeSurveyId = serviceTypeSurveyId;
    }

    public TherapyTypeResource getServiceType() {
        return serviceType;
    }

    public void setServiceType(TherapyTypeResource serviceType) {
        this.serviceType = serviceType;
    }
}
