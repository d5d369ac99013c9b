/*
 * Holds one care-plan recommendation's attributes: type, name, last update text, durations,
 * progress, template, private and standard flags, and service type and survey ids. It only stores
 * values; nothing here computes progress or keeps the two duration fields consistent.
 */
package com.valralio.curapatient.model;

public class RecommendationModel {
    /**
     * Fields are package-private, so code in this package can set them without the setters;
     * primitives start at 0 or false.
     */
    String carePlanType;
    String lastUpdated;
    /**
     * durationWeeks and duration are stored separately; setting one never updates the other.
     */
    int durationWeeks;
    int duration;
    boolean isTemplate;
    long progress;
    String name;
    boolean isPrivate;
    int serviceTypeId;
    int surveyId;
    boolean isStandardPlan;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getDurationWeeks() {
        return durationWeeks;
    }

    public void setDurationWeeks(int durationWeeks) {
        this.durationWeeks = durationWeeks;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Boolean flags use is getters with setters named setTemplate, setPrivate and setStandardPlan,
     * so bean tools see the properties template, private and standardPlan.
     */
    public boolean isTemplate() {
        return isTemplate;
    }

    public void setTemplate(boolean template) {
        isTemplate = template;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public int getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(int serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public boolean isStandardPlan() {
        return isStandardPlan;
    }

    public void setStandardPlan(boolean standardPlan) {
        isStandardPlan = standardPlan;
    }
}
