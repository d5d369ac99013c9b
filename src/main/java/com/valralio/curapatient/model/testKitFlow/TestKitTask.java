/*
 * Carries one task's data for the test kit flow as a mutable, serializable bean. It holds patient,
 * performer, scheduling, therapy, vaccine and progress values, plus nested location, clinic,
 * question and observation objects. Nearly every member is a plain getter or setter over a single
 * field with no validation, so boxed fields stay null until set. The exception is
 * getTherapyImageUrl, which builds an image URL from therapyTypeTemplateId, therapyTypeId and
 * subtasks and writes it back into therapyImageUrl. Four fields (observations, isMilestone,
 * isDisabledRequest and canBookAppt) each have two differently named getters.
 */
package com.valralio.curapatient.model.testKitFlow;

import com.valralio.curapatient.model.Clinic;
import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.model.ObservationResource;
import com.valralio.curapatient.model.ServiceQuestionModel;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TeamMember;
import com.valralio.curapatient.model.TherapyTypeResource;
import com.valralio.curapatient.model.VaccineInfo;

import java.io.Serializable;
import java.util.List;

public class TestKitTask implements Serializable {
    private String department;
    private String performerId;
    private String performerName;
    private String performerNumber;
    private String id;
    private String parentId;
    private String taskId;
    private String goalName;
    private String taskStatus;
    private String assessmentStatus;
    private String name;
    /**
     * Read and written by both getIsMileStone/setIsMileStone and getIsMilestone/setIsMilestone, so
     * each pair sees the other's writes.
     */
    private String isMilestone;
    private String description;
    private String descriptions;
    private String taskGoalStatus;
    private String preTestAssessmentId;
    /**
     * getTherapyImageUrl overwrites this field whenever it builds a URL. A value stored through
     * setTherapyImageUrl is never returned by that getter, which returns either null or a freshly
     * built string.
     */
    private String therapyImageUrl;
    private String vaccineType;
    private String patientId;
    private String timeZoneId;
    private String patientAccountId;
    private String patientPhoneNumber;
    private String patientName;
    private String serviceType;
    private String taskType;
    /**
     * These date and time strings are stored apart from the Long startDate and dueDate fields.
     * Nothing here derives one from the other, so setting one leaves the other unchanged.
     */
    private String startDateStr;
    private String startTimeStr;
    private String dueDateStr;
    private String dueTimeStr;
    private String lotNumber;
    private String preTestId;
    /**
     * Shared by the getIsDisableRequest/setIsDisableRequest and
     * getIsDisabledRequest/setIsDisabledRequest pairs.
     */
    private String isDisabledRequest;
    private String inventoryType;
    private String gender;
    private String taskTypeId;
    /**
     * This Long and the boxed fields below read back as null, not 0, when never set, so unboxing
     * one without a check throws a NullPointerException.
     */
    private Long currentWeekCount;
    private Long totalWeekCount;
    private Long week;
    private Long lastMeasurement;
    private Long startDate;
    private Long dateModified;
    private Long dateCreated;
    /**
     * Stored as a Long rather than a Boolean, so callers receive a number or null.
     */
    private Long isOnTrack;
    private Long carePlanGoalId;
    private Long dueDate;
    private Long serviceTypeId;
    private Long startDateOffset;
    private Long waitingTime;
    private Long patientAge;
    /**
     * Both therapy ids feed getTherapyImageUrl, where the template id wins whenever it is
     * non-null.
     */
    private Long therapyTypeTemplateId;
    private Long therapyTypeId;
    /**
     * A primitive, so an unset value reads as 0.0 and cannot be told apart from real zero
     * progress, unlike the boxed progress field below.
     */
    private double carePlanProgress;
    private Double progress;
    /**
     * Defaults to 0. It is kept separately from questionArray, and no code here syncs it with that
     * list's size.
     */
    private int questionCount;
    /**
     * Public, so code can assign it directly without setCanBookAppt. Both isCanBookAppt and
     * getCanBookAppt return this field.
     */
    public Boolean canBookAppt;
    private LocationResource location;
    private TeamMember familyMember;
    private VaccineInfo vaccinationInfo;
    /**
     * Package-private and read by getTherapyImageUrl, which calls size() on it when it is non-null
     * and therapyTypeId is null.
     */
    List<Task> subtasks;
    private List<ServiceQuestionModel> questionArray;
    /**
     * Reached through both getObservationResourcesList/setObservationResourcesList and
     * getObservations/setObservations.
     */
    private List<ObservationResource> observations;
    private TherapyTypeResource therapyTypeResource;
    private TherapyType therapyType;
    private Clinic clinicAppointmentResource;

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public TeamMember getFamilyMember() {
        return familyMember;
    }

    public void setFamilyMember(TeamMember familyMember) {
        this.familyMember = familyMember;
    }

    public VaccineInfo getVaccinationInfo() {
        return vaccinationInfo;
    }

    public void setVaccinationInfo(VaccineInfo vaccinationInfo) {
        this.vaccinationInfo = vaccinationInfo;
    }

    public String getLotNumber() {
        return lotNumber;
    }

    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    /**
     * Returns the same stored list reference as getObservations.
     */
    public List<ObservationResource> getObservationResourcesList() {
        return observations;
    }

    /**
     * Writes the same field as setObservations, so whichever setter runs last decides what both
     * getters return.
     */
    public void setObservationResourcesList(List<ObservationResource> observations) {
        this.observations = observations;
    }

    public String getTaskGoalStatus() {
        return taskGoalStatus;
    }

    public void setTaskGoalStatus(String taskGoalStatus) {
        this.taskGoalStatus = taskGoalStatus;
    }

    public String getPreTestAssessmentId() {
        return preTestAssessmentId;
    }

    public void setPreTestAssessmentId(String preTestAssessmentId) {
        this.preTestAssessmentId = preTestAssessmentId;
    }

    public Clinic getClinicAppointmentResource() {
        return clinicAppointmentResource;
    }

    public void setClinicAppointmentResource(Clinic clinicAppointmentResource) {
        this.clinicAppointmentResource = clinicAppointmentResource;
    }

    public String getVaccineType() {
        return vaccineType;
    }

    public void setVaccineType(String vaccineType) {
        this.vaccineType = vaccineType;
    }

    /**
     * Builds the image URL from a fixed prefix, puts one id in both path slots, and caches the
     * result in therapyImageUrl. For example, with therapyTypeTemplateId 12 and therapyTypeId 7
     * the URL ends in 12/image/12. With the template id null and therapyTypeId 7 it ends in
     * 7/image/7. The result depends on the field values at each call.
     */
    public String getTherapyImageUrl() {
        // A null or empty subtask list falls through to URL building.
        if (therapyTypeId == null && subtasks != null && subtasks.size() > 0)
            return null;

        // Falls back to the therapy type id when no template id is set
        Long id = therapyTypeTemplateId;
        if (therapyTypeTemplateId == null) {
            id = therapyTypeId;
        }
        // The assignment runs before returning, so each call that reaches this line replaces any
        // stored value. If both ids are null, string concatenation puts the text null in both path
        // segments instead of throwing.
        return therapyImageUrl = "https://care.example/api/meta/therapy/" + id + "/image/" + id;
    }

    /**
     * The stored value lasts only until the next getTherapyImageUrl call that reaches URL
     * building, and that getter never returns it.
     */
    public void setTherapyImageUrl(String therapyImageUrl) {
        this.therapyImageUrl = therapyImageUrl;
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

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public Long getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(Long serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public Long getTherapyTypeId() {
        return therapyTypeId;
    }

    /**
     * Setting this to null makes getTherapyImageUrl return null whenever subtasks is non-empty.
     */
    public void setTherapyTypeId(Long therapyTypeId) {
        this.therapyTypeId = therapyTypeId;
    }

    public Long getTherapyTypeTemplateId() {
        return therapyTypeTemplateId;
    }

    /**
     * A non-null template id takes precedence over therapyTypeId in the image URL, except when the
     * early null return applies.
     */
    public void setTherapyTypeTemplateId(Long therapyTypeTemplateId) {
        this.therapyTypeTemplateId = therapyTypeTemplateId;
    }

    public double getCarePlanProgress() {
        return carePlanProgress;
    }

    public void setCarePlanProgress(double carePlanProgress) {
        this.carePlanProgress = carePlanProgress;
    }

    public String getGoalName() {
        return goalName;
    }

    public void setGoalName(String goalName) {
        this.goalName = goalName;
    }

    public Long getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(Long patientAge) {
        this.patientAge = patientAge;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientAccountId() {
        return patientAccountId;
    }

    public void setPatientAccountId(String patientAccountId) {
        this.patientAccountId = patientAccountId;
    }

    public String getPatientPhoneNumber() {
        return patientPhoneNumber;
    }

    public void setPatientPhoneNumber(String patientPhoneNumber) {
        this.patientPhoneNumber = patientPhoneNumber;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public Long getLastMeasurement() {
        return lastMeasurement;
    }

    public void setLastMeasurement(Long lastMeasurement) {
        this.lastMeasurement = lastMeasurement;
    }

    public String getStartDateStr() {
        return startDateStr;
    }

    public void setStartDateStr(String startDateStr) {
        this.startDateStr = startDateStr;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getDueDateStr() {
        return dueDateStr;
    }

    public void setDueDateStr(String dueDateStr) {
        this.dueDateStr = dueDateStr;
    }

    public String getDueTimeStr() {
        return dueTimeStr;
    }

    public void setDueTimeStr(String dueTimeStr) {
        this.dueTimeStr = dueTimeStr;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getDateModified() {
        return dateModified;
    }

    public void setDateModified(Long dateModified) {
        this.dateModified = dateModified;
    }

    public Long getIsOnTrack() {
        return isOnTrack;
    }

    public void setIsOnTrack(Long isOnTrack) {
        this.isOnTrack = isOnTrack;
    }

    public Long getCarePlanGoalId() {
        return carePlanGoalId;
    }

    public void setCarePlanGoalId(Long carePlanGoalId) {
        this.carePlanGoalId = carePlanGoalId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public Long getDueDate() {
        return dueDate;
    }

    public void setDueDate(Long dueDate) {
        this.dueDate = dueDate;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getPerformerId() {
        return performerId;
    }

    public void setPerformerId(String performerId) {
        this.performerId = performerId;
    }

    public String getPerformerName() {
        return performerName;
    }

    public void setPerformerName(String performerName) {
        this.performerName = performerName;
    }

    public String getPerformerNumber() {
        return performerNumber;
    }

    public void setPerformerNumber(String performerNumber) {
        this.performerNumber = performerNumber;
    }

    /**
     * Returns null when progress was never set. carePlanProgress is a separate field and is not
     * derived from this one.
     */
    public Double getProgress() {
        return progress;
    }

    public void setProgress(Double progress) {
        this.progress = progress;
    }

    public Long getCurrentWeekCount() {
        return currentWeekCount;
    }

    public void setCurrentWeekCount(Long currentWeekCount) {
        this.currentWeekCount = currentWeekCount;
    }

    public Long getTotalWeekCount() {
        return totalWeekCount;
    }

    public void setTotalWeekCount(Long totalWeekCount) {
        this.totalWeekCount = totalWeekCount;
    }

    public Long getWeek() {
        return week;
    }

    public void setWeek(Long week) {
        this.week = week;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public LocationResource getLocation() {
        return location;
    }

    public void setLocation(LocationResource location) {
        this.location = location;
    }

    public TherapyTypeResource getTherapyTypeResource() {
        return therapyTypeResource;
    }

    public void setTherapyTypeResource(TherapyTypeResource therapyTypeResource) {
        this.therapyTypeResource = therapyTypeResource;
    }

    /**
     * Returns the stored list itself, so changes made through it also change the subtask check in
     * getTherapyImageUrl.
     */
    public List<Task> getSubtasks() {
        return subtasks;
    }

    /**
     * Keeps the caller's list reference, so adding to or clearing that list later changes what
     * getTherapyImageUrl returns.
     */
    public void setSubtasks(List<Task> subtasks) {
        this.subtasks = subtasks;
    }

    public Long getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(Long waitingTime) {
        this.waitingTime = waitingTime;
    }

    public Long getStartDateOffset() {
        return startDateOffset;
    }

    public void setStartDateOffset(Long startDateOffset) {
        this.startDateOffset = startDateOffset;
    }

    /**
     * Reads the same isMilestone field as getIsMilestone.
     */
    public String getIsMileStone() {
        return isMilestone;
    }

    /**
     * Writes the same field as setIsMilestone, so the last write through either setter wins.
     */
    public void setIsMileStone(String isMileStone) {
        this.isMilestone = isMileStone;
    }

    /**
     * Reads the same isDisabledRequest field as getIsDisabledRequest.
     */
    public String getIsDisableRequest() {
        return isDisabledRequest;
    }

    /**
     * Writes the same field as setIsDisabledRequest.
     */
    public void setIsDisableRequest(String isDisableRequest) {
        this.isDisabledRequest = isDisableRequest;
    }

    /**
     * Returns the stored count, which is not computed from questionArray.
     */
    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public String getPreTestId() {
        return preTestId;
    }

    public void setPreTestId(String preTestId) {
        this.preTestId = preTestId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }


    public String getInventoryType() {
        return inventoryType;
    }

    public void setInventoryType(String inventoryType) {
        this.inventoryType = inventoryType;
    }

    /**
     * Returns the boxed value, which is null when never set. Using it directly in an if condition
     * or with ! then throws a NullPointerException.
     */
    public Boolean isCanBookAppt() {
        return canBookAppt;
    }


    /**
     * Only this setter and direct access to the public field change canBookAppt.
     */
    public void setCanBookAppt(Boolean canBookAppt) {
        this.canBookAppt = canBookAppt;
    }

    public Long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getAssessmentStatus() {
        return assessmentStatus;
    }

    public void setAssessmentStatus(String assessmentStatus) {
        this.assessmentStatus = assessmentStatus;
    }

    public String getIsMilestone() {
        return isMilestone;
    }

    public void setIsMilestone(String isMilestone) {
        this.isMilestone = isMilestone;
    }

    public String getIsDisabledRequest() {
        return isDisabledRequest;
    }

    public void setIsDisabledRequest(String isDisabledRequest) {
        this.isDisabledRequest = isDisabledRequest;
    }

    /**
     * Same field and result as getObservationResourcesList.
     */
    public List<ObservationResource> getObservations() {
        return observations;
    }

    public void setObservations(List<ObservationResource> observations) {
        this.observations = observations;
    }

    /**
     * Same field and result as isCanBookAppt, including null when unset.
     */
    public Boolean getCanBookAppt() {
        return canBookAppt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(String taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public TherapyType getTherapyType() {
        return therapyType;
    }

    /**
     * Stored apart from therapyTypeId and therapyTypeResource. getTherapyImageUrl reads only the
     * ids, never this object.
     */
    public void setTherapyType(TherapyType therapyType) {
        this.therapyType = therapyType;
    }

    public List<ServiceQuestionModel> getQuestionArray() {
        return questionArray;
    }

    /**
     * Does not update questionCount, so the count and the list size can differ unless both are
     * set.
     */
    public void setQuestionArray(List<ServiceQuestionModel> questionArray) {
        this.questionArray = questionArray;
    }


}
