/*
 * Holds a care plan summary as plain data: identity, name and type, start and end dates as
 * strings, durations, a template link, progress, and counts for each kind of item. Every field is
 * public and also has a getter and setter that only read or assign it, so both ways of access see
 * the same value. The class is not Serializable, unlike Task and TaskRequest.
 */
package com.valralio.curapatient.model;

public class TaskCarePlan {

    public String id;
    public String lastUpdated;
    public String name;
    public String description;
    public String carePlanType;
    /**
     * Dates are kept as strings; nothing here parses them or checks that startDate comes before
     * endDate.
     */
    public String startDate;
    public String endDate;
    /**
     * durationWeeks and duration are separate ints that the class does not keep consistent; both
     * read 0 when unset.
     */
    public int durationWeeks;
    public int duration;
    /**
     * A primitive int, so a plan with no template id set reads 0.
     */
    public int usedTemplateId;
    /**
     * The accessors are isTemplate and setTemplate, so bean-style naming derived from them gives
     * the property name template.
     */
    public boolean isTemplate;
    public double progress;
    /**
     * Each count is an int that defaults to 0 and is stored as set, with no link to any list of
     * items.
     */
    public int appointmentCount, medicationCount, inHomeActivityCount, goalCount;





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

    public int getUsedTemplateId() {
        return usedTemplateId;
    }

    public void setUsedTemplateId(int usedTemplateId) {
        this.usedTemplateId = usedTemplateId;
    }

    public boolean isTemplate() {
        return isTemplate;
    }

    public void setTemplate(boolean template) {
        isTemplate = template;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public int getAppointmentCount() {
        return appointmentCount;
    }

    public void setAppointmentCount(int appointmentCount) {
        this.appointmentCount = appointmentCount;
    }

    public int getMedicationCount() {
        return medicationCount;
    }

    public void setMedicationCount(int medicationCount) {
        this.medicationCount = medicationCount;
    }

    public int getInHomeActivityCount() {
        return inHomeActivityCount;
    }

    public void setInHomeActivityCount(int inHomeActivityCount) {
        this.inHomeActivityCount = inHomeActivityCount;
    }

    public int getGoalCount() {
        return goalCount;
    }

    public void setGoalCount(int goalCount) {
        this.goalCount = goalCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
