/*
 * Describes one care task as a mutable, Serializable bean: scheduling times, status and progress,
 * performer and patient details, therapy, vaccine and clinic data, observations and child tasks.
 * Nearly every method only stores or returns a single field. getTherapyImageUrl is the one method
 * that computes a value: it builds an image address from therapyTypeTemplateId or therapyTypeId,
 * checks the subtasks list, and caches the result in therapyImageUrl. Several properties can be
 * reached under two accessor names that share one field, so a write through either name changes
 * what both return.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;
import java.util.List;

public class Task implements Serializable {

    private String id;
    /**
     * dateModified and dateCreated are Long values stored exactly as given; no method here updates
     * them when other fields change.
     */
    private Long dateModified;
    private Long dateCreated;
    private String preTestAssessmentId;
    private String timeZoneId;
    private Long isOnTrack;
    private Long carePlanGoalId;
    private String department;
    private Long dueDate;
    private String parentId;
    private String taskStatus;
    /**
     * currentWeekCount, totalWeekCount and week are independent Long fields; nothing here checks
     * that the current count stays within the total.
     */
    private Long currentWeekCount;
    private Long totalWeekCount;
    /**
     * A primitive double, so it reads 0.0 when never set, unlike the Double progress field below,
     * which reads null.
     */
    private double carePlanProgress;
    private Double progress;
    private Long week;
    private String performerName;
    private String performerNumber;
    private String performerId;
    /**
     * These strings are stored apart from the Long startDate and dueDate fields; no method here
     * derives one from the other.
     */
    private String startDateStr, startTimeStr, dueDateStr, dueTimeStr;
    private Long waitingTime;

    /**
     * Has package access and holds a single ObservationResource, kept apart from the observations
     * list.
     */
    ObservationResource observationResource;

    public ObservationResource getObservationResource() {
        return observationResource;
    }

    public void setObservationResource(ObservationResource observationResource) {
        this.observationResource = observationResource;
    }

    private Long startDateOffset;
    private Long startDate;
    /**
     * description and descriptions are two separate fields with their own accessors, so writing
     * one leaves the other unchanged. therapyImageUrl is overwritten by getTherapyImageUrl
     * whenever that method finds an id.
     */
    private String therapyImageUrl, descriptions, taskType, description;
    /**
     * Kept apart from id; no method copies one into the other.
     */
    private String taskId;
    private Long lastMeasurement;
    private LocationResource location;
    private String patientId;
    private String patientAccountId;
    private String patientPhoneNumber;
    private String patientName;
    /**
     * therapyTypeId feeds getTherapyImageUrl, both as the fallback image id and in the subtask
     * check there.
     */
    private Long therapyTypeId, serviceTypeId;



    private String vaccineType;

    /**
     * Reads familyMember, which is declared further down; a field's position does not matter to
     * methods in Java.
     */
    public TeamMember getFamilyMember() {
        return familyMember;
    }

    public void setFamilyMember(TeamMember familyMember) {
        this.familyMember = familyMember;
    }


    private TherapyTypeResource therapyTypeResource;
    private VaccineInfo vaccinationInfo;
    private String lotNumber;
    public String getLotNumber() {
        return lotNumber;
    }

    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }
    private String taskTypeId, therapyType;
    private TeamMember familyMember;

    public VaccineInfo getVaccinationInfo() {
        return vaccinationInfo;
    }

    public void setVaccinationInfo(VaccineInfo vaccinationInfo) {
        this.vaccinationInfo = vaccinationInfo;
    }

    /**
     * Reads and writes the same observations field as getObservations and setObservations, so both
     * pairs always see the same list.
     */
    public List<ObservationResource> getObservationResourcesList() {
        return observations;
    }

    public void setObservationResourcesList(List<ObservationResource> observations) {
        this.observations = observations;
    }

    private List<ObservationResource> observations;

    /**
     * Has package access; a list of strings held separately from the ObservationResource lists.
     */
    List<String> observationsArray;

    public String getTaskGoalStatus() {
        return taskGoalStatus;
    }

    public void setTaskGoalStatus(String taskGoalStatus) {
        this.taskGoalStatus = taskGoalStatus;
    }

    private String taskGoalStatus;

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

    private Clinic clinicAppointmentResource;
    public String getVaccineType() {
        return vaccineType;
    }

    public void setVaccineType(String vaccineType) {
        this.vaccineType = vaccineType;
    }



    /**
     * Builds the image address from the chosen id, stores it in therapyImageUrl and returns it.
     * Any value given earlier to setTherapyImageUrl is therefore replaced each time an id is
     * found. For example, therapyTypeTemplateId 7 with therapyTypeId 3 gives an address ending in
     * 7/image/7.
     */
    public String getTherapyImageUrl() {
        // When therapyTypeId is null, a null subtasks list counts as empty. A
        // null therapy id with at least one subtask gives no image.
        if (therapyTypeId == null && subtasks != null && subtasks.size() > 0) {
            // This check runs before the template id is looked at, so therapyTypeId null with
            // therapyTypeTemplateId 9 and two subtasks still returns null.
            return null;
        }
        // The template id wins over therapyTypeId when both are set. If both are null, there is
        // no image.
        Long therapyId = therapyTypeTemplateId != null ? therapyTypeTemplateId : therapyTypeId;
        if (therapyId == null) {
            // therapyImageUrl keeps its old value on this path, but that value is not returned.
            return null;
        }

        // The chosen id appears in the path twice, once after the therapy segment and once after
        // the image segment.
        therapyImageUrl = "https://therapy-media.example/api/meta/therapy/" + therapyId + "/image/" + therapyId;
        return therapyImageUrl;
    }

    /**
     * The getter never returns the value set here: each call either returns null or overwrites the
     * field with a built address.
     */
    public void setTherapyImageUrl(String therapyImageUrl) {
        this.therapyImageUrl = therapyImageUrl;
    }




    /**
     * A primitive int, so an unset count reads as 0.
     */
    private int questionCount;
    private String name,assessmentStatus,inventoryType;

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public List<Task> getSubtasks() {
        return subtasks;
    }

    /**
     * Affects getTherapyImageUrl: when therapyTypeId is null, a non-empty list here makes that
     * method return null.
     */
    public void setSubtasks(List<Task> subtasks) {
        this.subtasks = subtasks;
    }

    /**
     * Child tasks of the same type, so tasks can nest; getTherapyImageUrl treats a null list like
     * an empty one.
     */
    List<Task> subtasks;

    public Boolean getCanBookAppt() {
        return canBookAppt;
    }

    /**
     * Returns the same field as getCanBookAppt; both can return null because the field is a
     * Boolean object.
     */
    public Boolean isCanBookAppt() {
        return canBookAppt;
    }

    public void setCanBookAppt(Boolean canBookAppt) {
        this.canBookAppt = canBookAppt;
    }

    /**
     * Public, so code can also read or write it without the accessors.
     */
    public Boolean canBookAppt;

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

    /**
     * Each of these fields has two accessor pairs that share it: getIsMilestone/getIsMileStone and
     * getIsDisabledRequest/getIsDisableRequest.
     */
    private String isMilestone,isDisabledRequest;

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

    public List<ObservationResource> getObservations() {
        return observations;
    }

    public void setObservations(List<ObservationResource> observations) {
        this.observations = observations;
    }



    private String goalName;
    private String gender;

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

    public String getTherapyType() {
        return therapyType;
    }

    public void setTherapyType(String therapyType) {
        this.therapyType = therapyType;
    }

    public List<String> getObservationsArray() {
        return observationsArray;
    }

    public void setObservationsArray(List<String> observationsArray) {
        this.observationsArray = observationsArray;
    }

    /**
     * A Long, so an unset age reads as null.
     */
    private Long patientAge;

    public Long getTherapyTypeTemplateId() {
        return therapyTypeTemplateId;
    }

    public void setTherapyTypeTemplateId(Long therapyTypeTemplateId) {
        this.therapyTypeTemplateId = therapyTypeTemplateId;
    }

    /**
     * When set, this id wins in getTherapyImageUrl, except when therapyTypeId is null and subtasks
     * exist.
     */
    private Long therapyTypeTemplateId;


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


    public Long getTherapyTypeId() {
        return therapyTypeId;
    }

    /**
     * Changing this can change what getTherapyImageUrl returns, since that method reads it on
     * every call.
     */
    public void setTherapyTypeId(Long therapyTypeId) {
        this.therapyTypeId = therapyTypeId;
    }

    public double getCarePlanProgress() {
        return carePlanProgress;
    }

    public void setCarePlanProgress(double carePlanProgress) {
        this.carePlanProgress = carePlanProgress;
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


    public Long getLastMeasurement() {
        return lastMeasurement;
    }

    public void setLastMeasurement(Long lastMeasurement) {
        this.lastMeasurement = lastMeasurement;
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

    private String serviceType;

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
     * An alternate spelling for the isMilestone field that matches the isMileStone name in
     * TaskRequest. It reads and writes the same value as getIsMilestone and setIsMilestone.
     */
    public String getIsMileStone() {
        return isMilestone;
    }

    public void setIsMileStone(String isMileStone) {
        this.isMilestone = isMileStone;
    }

    /**
     * An alternate spelling for isDisabledRequest that matches TaskRequest's isDisableRequest. It
     * shares its value with getIsDisabledRequest and setIsDisabledRequest.
     */
    public String getIsDisableRequest() {
        return isDisabledRequest;
    }

    public void setIsDisableRequest(String isDisableRequest) {
        this.isDisabledRequest = isDisableRequest;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreTestId() {
        return preTestId;
    }

    public void setPreTestId(String preTestId) {
        this.preTestId = preTestId;
    }

    /**
     * Stored separately from preTestAssessmentId; nothing here keeps the two in step.
     */
    private String preTestId;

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

}
