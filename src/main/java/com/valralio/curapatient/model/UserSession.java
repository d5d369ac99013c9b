/*
 * Holds a patient's session state: profile and contact details, insurance identifiers, care plans,
 * task lists, observations, assessment reports and activity feeds, mostly behind plain accessors.
 * The derived helpers give list order a meaning, treating index 0 of observationList and
 * assessmentReports as the latest entry. getTaskArrayList turns the pending, active and completed
 * task lists of a given session into one ordered display list, merging at-home tasks per service
 * type, and getEducationArray builds on that result. hasActivityFeedCovidResult works on the
 * session held by SharedPreferenceController rather than on this instance. It prunes that
 * session's unread COVID activities and marks each one read on the server through an asynchronous
 * Retrofit call.
 */
package com.valralio.curapatient.model;

import android.content.Context;
import android.util.Log;

import com.valralio.curapatient.R;
import com.valralio.curapatient.network.ApiClient;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSession {
    /**
     * Profile values, including dob, age, weight and height, are held as strings; nothing in this
     * class parses or validates them.
     */
    String patientId, accountId, performerId, firstName,
            lastName, email, dob, age, ethnicity, patientStatus, sex,
            role, organizationId, organizationName, currentGoalName,
            currentStatus, mobileNumber, phoneNumber, weight, height,
            gender, bloodType,occupation, employer, motherLastName, industry, motherFirstName, priority,
            parentAddress, parentName, parentPhone, medicalConditions,
            groupNo, subscriberId, uninsuredIdNumber, studentStaffID, timeZoneId;
    /**
     * Boxed Booleans, so each flag can be null as well as true or false, and callers must check
     * for null before unboxing.
     */
    Boolean fullyVaccinated, isSchool, isAthlete, virtualLearning;
    Long showTutorial;
    /**
     * A primitive int, so it defaults to 0 rather than null when never set.
     */
    int familyCount;
    Long dateRegistered;
    String patientType;
    CarePlan recommendation;
    private Long validatedDate;
    private String testingPreference;

    public List<CarePlan> getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(List<CarePlan> recommendations) {
        this.recommendations = recommendations;
    }

    List<CarePlan> recommendations;

    public List<TeamMember> getMissingConsentOrganizations() {
        return missingConsentOrganizations;
    }

    public void setMissingConsentOrganizations(List<TeamMember> missingConsentOrganizations) {
        this.missingConsentOrganizations = missingConsentOrganizations;
    }

    List<TeamMember> missingConsentOrganizations;
    public Boolean getIsSchool() {
        return isSchool;
    }

    public void setIsSchool(Boolean isSchool) {
        this.isSchool = isSchool;
    }

    public String getPatientType() {
        return patientType;
    }

    public void setPatientType(String patientType) {
        this.patientType = patientType;
    }

    public Boolean getFullyVaccinated() {
        return fullyVaccinated;
    }

    public void setFullyVaccinated(Boolean fullyVaccinated) {
        this.fullyVaccinated = fullyVaccinated;
    }

    public Boolean getAthlete() {
        return isAthlete;
    }

    public void setAthlete(Boolean athlete) {
        isAthlete = athlete;
    }

    public String getStudentStaffID() {
        return studentStaffID;
    }

    public void setStudentStaffID(String studentStaffID) {
        this.studentStaffID = studentStaffID;
    }

    List<TeamMember> unconfirmedMembers;

    public List<TeamMember> getUnconfirmedMembers() {
        return unconfirmedMembers;
    }

    public void setUnconfirmedMembers(List<TeamMember> unconfirmedMembers) {
        this.unconfirmedMembers = unconfirmedMembers;
    }

    List<Task> otherTasks;

    public List<Task> getOtherTask() {
        return otherTasks;
    }

    public void setOtherTask(List<Task> otherTasks) {
        this.otherTasks = otherTasks;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getParentAddress() {
        return parentAddress;
    }

    public void setParentAddress(String parentAddress) {
        this.parentAddress = parentAddress;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentPhone() {
        return parentPhone;
    }

    public void setParentPhone(String parentPhone) {
        this.parentPhone = parentPhone;
    }

    public String getMedicalConditions() {
        return medicalConditions;
    }

    public void setMedicalConditions(String medicalConditions) {
        this.medicalConditions = medicalConditions;
    }

    String parentId;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    UpdateInsurance insurance;

    public UpdateInsurance getInsurance() {
        return insurance;
    }

    public void setInsurance(UpdateInsurance insurance) {
        this.insurance = insurance;
    }

    public Integer getQueuePosition() {
        return queuePosition;
    }

    public void setQueuePosition(Integer queuePosition) {
        this.queuePosition = queuePosition;
    }

    Integer queuePosition;

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    String race;

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }


    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPerformerId() {
        return performerId;
    }

    public void setPerformerId(String performerId) {
        this.performerId = performerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDOB() {
        return dob;
    }

    public void setDOB(String dob) {
        this.dob = dob;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getPatientStatus() {
        return patientStatus;
    }

    public void setPatientStatus(String patientStatus) {
        this.patientStatus = patientStatus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getCurrentGoalName() {
        return currentGoalName;
    }

    public void setCurrentGoalName(String currentGoalName) {
        this.currentGoalName = currentGoalName;
    }

    public String getCareplanProgress() {
        return careplanProgress;
    }

    public void setCareplanProgress(String careplanProgress) {
        this.careplanProgress = careplanProgress;
    }

    public String getCareplanOwner() {
        return careplanOwner;
    }

    public void setCareplanOwner(String careplanOwner) {
        this.careplanOwner = careplanOwner;
    }

    public String getCareplanOwnerID() {
        return careplanOwnerID;
    }

    public void setCareplanOwnerID(String careplanOwnerID) {
        this.careplanOwnerID = careplanOwnerID;
    }

    String careplanProgress, careplanOwner, careplanOwnerID;

    String primaryDoctorID;

    public String getPrimaryDoctorID() {
        return primaryDoctorID;
    }

    public void setPrimaryDoctorID(String primaryDoctorID) {
        this.primaryDoctorID = primaryDoctorID;
    }
    public String getPrimaryDoctorName() {
        return primaryDoctorName;
    }

    public void setPrimaryDoctorName(String primaryDoctorName) {
        this.primaryDoctorName = primaryDoctorName;
    }

    String primaryDoctorName;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Long getShowTutorial() {
        return showTutorial;
    }

    public void setShowTutorial(Long showTutorial) {
        this.showTutorial = showTutorial;
    }

    String birthday;

    public Double getProfileCompleteness() {
        return profileCompleteness;
    }

    public void setProfileCompleteness(Double profileCompleteness) {
        this.profileCompleteness = profileCompleteness;
    }

    Double profileCompleteness;


    public List<Task> getActiveTaskList() {
        return activeTaskList;
    }

    public void setActiveTaskList(List<Task> activeTaskList) {
        this.activeTaskList = activeTaskList;
    }

    /**
     * Source of every task shown by getTaskArrayList apart from pending appointments;
     * getTaskArrayList and filteredArrayUsingPredicate iterate it without a null check.
     */
    List<Task> activeTaskList;


    public List<Task> getCompletedTaskList() {
        return completedTaskList;
    }

    public void setCompletedTaskList(List<Task> completedTaskList) {
        this.completedTaskList = completedTaskList;
    }

    /**
     * Read by getTaskArrayList to mark a merged Medication entry completed and by
     * getEducationArray to add finished Education tasks.
     */
    List<Task> completedTaskList;

    public List<CarePlan> getCarePlanList() {
        return carePlanList;
    }

    public void setCarePlanList(List<CarePlan> carePlanList) {
        this.carePlanList = carePlanList;
    }

    /**
     * daysOnCarePlan uses only the start date of element 0, in MM/dd/yyyy form.
     */
    List<CarePlan> carePlanList;

    public Long getProviderCompletedAppointmentCount() {
        return providerCompletedAppointmentCount;
    }

    public void setProviderCompletedAppointmentCount(Long providerCompletedAppointmentCount) {
        this.providerCompletedAppointmentCount = providerCompletedAppointmentCount;
    }

    Long providerCompletedAppointmentCount;

    public Long getProviderAppointmentCount() {
        return providerAppointmentCount;
    }

    public void setProviderAppointmentCount(Long providerAppointmentCount) {
        this.providerAppointmentCount = providerAppointmentCount;
    }

    Long providerAppointmentCount;


    public Long getLastContactDate() {
        return lastContactDate;
    }

    public void setLastContactDate(Long lastContactDate) {
        this.lastContactDate = lastContactDate;
    }

    Long lastContactDate;

    public Long getTotalContact() {
        return totalContact;
    }

    public void setTotalContact(Long totalContact) {
        this.totalContact = totalContact;
    }

    Long totalContact;

    public Long getLastLocationDate() {
        return lastLocationDate;
    }

    public void setLastLocationDate(Long lastLocationDate) {
        this.lastLocationDate = lastLocationDate;
    }

    public Long getTotalLocation() {
        return totalLocation;
    }

    public void setTotalLocation(Long totalLocation) {
        this.totalLocation = totalLocation;
    }

    public Long getTotalDailyAssessment() {
        return totalDailyAssessment;
    }

    public void setTotalDailyAssessment(Long totalDailyAssessment) {
        this.totalDailyAssessment = totalDailyAssessment;
    }

    Long lastLocationDate;
    Long totalLocation;
    Long totalDailyAssessment;

    public String getDraftMedRecId() {
        return draftMedRecId;
    }

    public void setDraftMedRecId(String draftMedRecId) {
        this.draftMedRecId = draftMedRecId;
    }

    String draftMedRecId;

    public String getInitialAssessmentId() {
        return initialAssessmentId;
    }

    public void setInitialAssessmentId(String initialAssessmentId) {
        this.initialAssessmentId = initialAssessmentId;
    }

    String initialAssessmentId;

    /**
     * Ordered latest first: getLatestAssessmentReport and the getLatestDailyAssessment methods
     * read index 0, and getPreviousScore reads index 1.
     */
    List<AssessmentReportResource> assessmentReports;

    public List<AssessmentReportResource> getAssessmentReports() {
        return assessmentReports;
    }

    public void setAssessmentReports(List<AssessmentReportResource> assessmentReports) {
        this.assessmentReports = assessmentReports;
    }

    /**
     * Scanned by getTaskArrayList for Appointment-type tasks; it must be non-null when that method
     * runs.
     */
    List<Task> pendingAppointmentList;

    public List<Task> getPendingAppointmentList() {
        return pendingAppointmentList;
    }

    public void setPendingAppointmentList(List<Task> pendingAppointmentList) {
        this.pendingAppointmentList = pendingAppointmentList;
    }

    /**
     * Replaced by hasActivityFeedCovidResult with a list that keeps only the entries that are not
     * COVID results.
     */
    List<MobileActivityFeedResource> unReadActivities;

    public List<MobileActivityFeedResource> getUnReadActivities() {
        return unReadActivities;
    }

    public void setUnReadActivities(List<MobileActivityFeedResource> unReadActivities) {
        this.unReadActivities = unReadActivities;
    }

    /**
     * Each inner list holds the answers of one past assessment; showKeyfactorMetric takes at most
     * one numeric answer from each.
     */
    List<List<SurveyPatientAnswerResource>> assessmentHistory;

    public List<List<SurveyPatientAnswerResource>> getAssessmentHistory() {
        return assessmentHistory;
    }

    public void setAssessmentHistory(List<List<SurveyPatientAnswerResource>> assessmentHistory) {
        this.assessmentHistory = assessmentHistory;
    }

    LocationResource location;

    public LocationResource getLocation() {
        return location;
    }

    public void setLocation(LocationResource location) {
        this.location = location;
    }

    List<MobileActivityFeedResource> patientActivities;

    public List<MobileActivityFeedResource> getPatientActivities() {
        return patientActivities;
    }

    public void setPatientActivities(List<MobileActivityFeedResource> patientActivities) {
        this.patientActivities = patientActivities;
    }

    /**
     * getCovid19Status, getCovid19StatusDate and getCovid19Id read only element 0, so the list is
     * read as newest first.
     */
    List<ObservationResource> observationList;

    public void setObservationList(List<ObservationResource> observationList) {
        this.observationList = observationList;
    }

    public List<ObservationResource> getObservationList() {
        return observationList;
    }


    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    String referenceNumber;

    String lastLogin;

    public String getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public StageStatusModel getStageStatusModel() {
        return stageStatus;
    }

    public void setStageStatusModel(StageStatusModel stageStatus) {
        this.stageStatus = stageStatus;
    }

    StageStatusModel stageStatus;

    /**
     * Returns true on every call, so getPreviousScore always reads the report at index 1.
     */
    public boolean hasTodayDailyAssessment() {
        Boolean haveTodaydaily = false;
        return true;
    }

    /**
     * Returns -1 when there are no observations. Otherwise it returns the numeric value of the
     * first value of the first observation, truncated to int, so 1.0 gives 1. That first
     * observation must carry at least one value with a numeric value.
     */
    public Integer getCovid19Status() {
        if (observationList == null || observationList.size() == 0) {
            return -1;
        }
        return observationList.get(0).getObservationValues().get(0).getNumericValue().intValue();
    }

    /**
     * Empty string when there are no observations, otherwise the creation date of the first
     * observation formatted by Utils.getTimeAgo.
     */
    public String getCovid19StatusDate() {
        if (observationList == null || observationList.size() == 0) {
            return "";
        }
        return Utils.getTimeAgo(observationList.get(0).getDateCreated());
    }

    /**
     * Empty string when there are no observations, otherwise the id of the first one.
     */
    public String getCovid19Id() {
        if (observationList == null || observationList.size() == 0) {
            return "";
        }
        return observationList.get(0).getObservationId();
    }

    /**
     * Scans in list order and returns the first observation that has at least one value and whose
     * own value type is COVID19LAB. Returns null when none matches or the list is empty.
     */
    public ObservationResource getCovidLabReport() {
        if (observationList == null || observationList.size() == 0) {
            return null;
        }

        for (ObservationResource resource : observationList) {
            if ((resource.getObservationValues() != null) && (resource.getObservationValues().size() > 0)) {
                if (resource.getValueType() != null && resource.getValueType().equals("COVID19LAB")) {
                    return resource;
                }
            }
        }
        return null;
    }

    public AssessmentReportResource getLatestAssessmentReport() {
        if (assessmentReports == null || assessmentReports.size() == 0) {
            return null;
        }
        return assessmentReports.get(0);
    }

    /**
     * Question list of the report at index 0, or null when there are no reports.
     */
    public List<Question> getLatestDailyAssessmentQuestions() {
        if (assessmentReports == null || assessmentReports.size() == 0) {
            return null;
        }
        return assessmentReports.get(0).getQuestionList();
    }

    /**
     * Returns -1.0 as a marker when fewer than two reports exist. Because hasTodayDailyAssessment
     * always returns true, the result is the score of the report at index 1, the one before the
     * latest, and the else branch is not reached.
     */
    public Double getPreviousScore() {
        if (assessmentReports == null || assessmentReports.size() < 2) {
            return -1.0;
        }
        if (hasTodayDailyAssessment()) {
            return assessmentReports.get(1).getScore();
        } else {
            return assessmentReports.get(0).getScore();
        }
    }

    /**
     * True only when the COVID19LAB observation's first value equals exactly 0 or 1 after
     * conversion to float. A value such as 0.5 or 2, or no lab observation at all, gives false.
     * getCovidLabReport runs twice, scanning the list again for the same result.
     */
    public Boolean hasCovidResult() {
        ObservationResource covidLabReport = getCovidLabReport();
        if (covidLabReport == null) {
            return false;
        }
        ObservationValueResource result = getCovidLabReport().getObservationValues().get(0);
        return result.getNumericValue().floatValue() == 1.0F || result.getNumericValue().floatValue() == 0.0F;
    }

    /**
     * Unlike getCovidLabReport, this checks the value type of each observation's first value, not
     * of the observation itself. It returns the first match in list order, or null.
     */
    public ObservationResource getCovidTestReport() {
        if (observationList == null || observationList.size() == 0) {
            return null;
        }

        for (ObservationResource resource : observationList) {
            if ((resource.getObservationValues() != null) && (resource.getObservationValues().size() > 0)) {
                ObservationValueResource latest = resource.getObservationValues().get(0);
                if (latest.getValueType() != null && latest.getValueType().equals("COVID19TEST")) {
                    return resource;
                }
            }
        }
        return null;
    }

    /**
     * Answers of the report at index 0, or null when there are no reports.
     */
    public List<SurveyPatientAnswerResource> getLatestDailyAssessmentAnswers() {
        if (assessmentReports == null || assessmentReports.size() == 0) {
            return null;
        }
        return assessmentReports.get(0).getAnswers();
    }

    /**
     * Returns whole days between the first care plan's start date and now, truncated, with 0
     * raised to 1. A plan started 3 days and 5 hours ago gives 3, and one started earlier today
     * gives 1. A null list gives 0, while a non-null list must hold at least one plan.
     */
    public long daysOnCarePlan() {
        if (carePlanList == null) {
            return 0;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        long days;

        try {
            Date d1 = formatter.parse(carePlanList.get(0).getStartDate());
            Date d2 = new Date();
            long diff = d2.getTime() - d1.getTime();
            days = TimeUnit.MILLISECONDS.toDays(diff);
        } catch (ParseException e) {
            // An unparsable start date counts as 0 days, which the check below turns into 1.
            e.printStackTrace();
            days = 0;
        }
        // Also covers a start date less than a day in the future, where the truncated difference
        // is 0; a start date a full day or more ahead gives a negative result.
        if (days == 0) {
            return 1;
        }
        return days;
    }

    /**
     * Works on the session stored in pref, not on this object. Returns true when at least one
     * unread activity has entity name COVID-OBSERVATION or COVID19LAB, ignoring case; each such
     * activity is sent to markAlertRead and left out of the list stored back. Example: unread
     * [COVID19LAB, MESSAGE] returns true, marks the first read and stores [MESSAGE].
     */
    public Boolean hasActivityFeedCovidResult(Context context, SharedPreferenceController pref) {
        List<MobileActivityFeedResource> unReadSystem = new ArrayList<>();
        Boolean hasCovidResult = false;
        if (pref.getUserSession().getUnReadActivities() != null) {
            for (MobileActivityFeedResource resource : pref.getUserSession().getUnReadActivities()) {
                if ((resource.getActivityResource().getEntityName().equalsIgnoreCase("COVID-OBSERVATION")) || (resource.getActivityResource().getEntityName().equalsIgnoreCase("COVID19LAB"))) {
                    // The server call is only queued, so the filtered list below is stored before
                    // the server confirms the read, whether or not it ever does.
                    markAlertRead(context, resource.getActivityResource().getId());
                    hasCovidResult = true;
                } else {
                    unReadSystem.add(resource);
                }
            }
            // The session is read from pref again and overwritten with the filtered list; when the
            // unread list is null nothing is stored.
            UserSession session = pref.getUserSession();
            session.setUnReadActivities(unReadSystem);
            pref.storeUserSession(session);
        }
        return hasCovidResult;
    }

    /**
     * Returns an empty object unless the latest report has a worst alert with an integer score of
     * -10 or lower whose source is not Life-Threatening Symptom. Otherwise data holds one parsed
     * number per past assessment with a question containing the source, and type holds the source,
     * with Pulse renamed to Heart Rate. Example: a Pulse alert scoring -15 and two assessments
     * answering 88 and 95 give data [88, 95], type Heart Rate.
     */
    public JSONObject showKeyfactorMetric() throws JSONException {
        JSONObject modal = new JSONObject();
        AssessmentReportResource latestReport = getLatestAssessmentReport();
        if (latestReport == null) {
            return modal;
        }
        JSONObject worstAlert = getWorstAlert(latestReport);
        if (worstAlert == null) return modal;

        // getInt truncates a fractional score toward zero, so -10.5 becomes -10 and passes, while
        // -9.9 becomes -9 and returns the empty object.
        if (!(worstAlert.getInt("score") <= -10)) return modal;

        String type = worstAlert.getString("source");
        if (type.equalsIgnoreCase("Life-Threatening Symptom")) {
            return modal;
        }
        JSONArray data = new JSONArray();
        // assessmentHistory must be non-null here. Matching ignores case and uses the source
        // before any rename, so a Pulse alert matches questions containing pulse.
        for (List<SurveyPatientAnswerResource> assessmentHistory : assessmentHistory) {
            for (SurveyPatientAnswerResource answer : assessmentHistory) {
                if (answer.getQuestion().toLowerCase().contains(type.toLowerCase())) {
                    // Only the first matching answer of each assessment is taken; a comment that
                    // is not an integer throws NumberFormatException out of this method.
                    data.put(Integer.parseInt(answer.getComments()));
                    break;
                }
            }
        }
        // The rename happens after matching, so it changes only the reported type.
        if (type.equals("Pulse")) {
            type = "Heart Rate";
        }
        modal.put("data", data);
        modal.put("type", type);
        return modal;
    }

    /**
     * Parses the report's extra value as a JSON array of alert objects and returns the one with
     * the most negative nonzero score, skipping entries whose text contains rated or note. Returns
     * null when there is no extra value, the text does not parse, or no entry scores below zero.
     * Example: scores -5, 3, -12 and 0 give the -12 entry.
     */
    private JSONObject getWorstAlert(AssessmentReportResource latest) throws JSONException {
        int maxScore = 0;
        JSONObject result = null;
        if (latest.getExtraValue() != null) {
            JSONArray extra = null;
            try {
                extra = new JSONArray(latest.getExtraValue());
            } catch (JSONException e) {
                // A malformed array is only logged; extra stays null and the method returns null.
                e.printStackTrace();
            }
            if (extra != null) {
                for (int k = 0; k < extra.length(); k++) {
                    // Each element must be a JSON object with text and score keys; a missing key
                    // throws JSONException to the caller.
                    JSONObject json_data = (JSONObject) extra.get(k);
                    if (json_data.getString("text").contains("rated") || json_data.getString("text").contains("note")) {
                        continue;
                    }
                    double score = json_data.getDouble("score");
                    // maxScore starts at 0, so only negative scores are picked, and on equal
                    // scores the later entry wins. The running minimum is kept as int, so -10.7 is
                    // stored as -10 before the next comparison.
                    if (score != 0 && maxScore >= score) {
                        maxScore = (int) score;
                        result = json_data;
                    }
                }
            }
        }
        return result;
    }

    /**
     * The request is enqueued and its outcome is only logged, so callers learn nothing about
     * success. Exceptions raised while building or enqueuing the call are caught and logged as
     * well.
     */
    private void markAlertRead(Context mContext, String id) {
        try {
            SharedPreferenceController pref = new SharedPreferenceController(mContext);
            // A new SharedPreferenceController supplies the login header for the request.
            Call<JsonObject> call = ApiClient.get().markAlertRead(pref.getLoginHeader(), id);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Log.v("UserSession - markAlertRead API", response.toString());
                    response.isSuccessful();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.v("UserSession - markAlertRead API", String.valueOf(t.getMessage()));
                }
            });
        } catch (Exception e) {
            Log.v("UserSession - markAlertRead API", e.getMessage());
        }
    }

    /**
     * Builds the patient's task list from mSession, not from this object; its pending, active and
     * completed lists must all be non-null. Order: assessments, away-from-home Food tasks and
     * merged per-service-type entries as reached, with a merged Medication entry put at the front,
     * then the education entry, pending appointments, and remaining active tasks. Descriptions and
     * counts of the session's tasks are changed in place.
     */
    public List<Task> getTaskArrayList(UserSession mSession, Context mContext) {
        List<Task> pendingTaskList = new ArrayList<Task>();
        List<Task> taskList = new ArrayList<Task>();
        Task educationTask = new Task();
        List<Task> othersTask = new ArrayList<Task>();

        // An Appointment with no due date gets the scheduling text, and one with a due date but no
        // location gets the invitation text. Any other pending task is left out.
        for (Task task : mSession.getPendingAppointmentList()) {
            if ((task.getDueDate() == null) && (task.getTaskType().contains("Appointment"))) {
                task.setDescriptions(mContext.getResources().getString(R.string.pleaseClickheretoscheduel));
                pendingTaskList.add(task);
            } else if ((task.getLocation() == null) && (task.getTaskType().contains("Appointment"))) {
                task.setDescriptions(mContext.getResources().getString(R.string.youareinvited));
                pendingTaskList.add(task);
            }
        }
        List<Task> athomeTaskList = new ArrayList<Task>();
        for (Task task : mSession.getActiveTaskList()) {
            // Daily assessments go straight into the result and skip every other check.
            if (task.getServiceType().equals("Patient Daily Assessment")) {
                taskList.add(task);
                continue;
            }
            // Tasks away from the patient's location, appointments and assessments are handled individually
            if (!((task.getLocation() != null) && ((mSession.getLocation() == null) || (!task.getLocation().getId().equals(mSession.getLocation().getId()))) || (task.getTaskType().equals("Appointment")
            ) || (task.getTaskType().equals("Assessment")))) {
                // A task counts as at home when it has no location or the same location id as the
                // session, and is neither an Appointment nor an Assessment. Example: with the
                // session at L1, an Exercise task at L1 or with no location lands here, while one
                // at L2 falls through to the branches below.
                athomeTaskList.add(task);
            } else if (task.getTaskType().equals("Assessment") && !task.getServiceType().equals("Patient Daily Assessment"))  {
                task.setDescriptions(mContext.getResources().getString(R.string.completingyourassessment));
                task.setTotalWeekCount((task.getTherapyTypeResource().getWeekly() != null) ? task.getTherapyTypeResource().getWeekly() : 1L);
                if (task.getCurrentWeekCount() != null && task.getCurrentWeekCount().equals(task.getTotalWeekCount())) {
                    continue;
                }
                taskList.add(task);
            } else if (task.getTaskType().equals("Food")) {
                task.setDescriptions(mContext.getResources().getString(R.string.takeaphotodiet));
                task.setTotalWeekCount(1L);
                if (task.getCurrentWeekCount() != null && task.getCurrentWeekCount() < task.getTotalWeekCount()) {
                    taskList.add(task);
                }
            } else {
                // Remaining away-from-home tasks and every Appointment end up here, and they are
                // appended last.
                othersTask.add(task);
            }
        }
        // Distinct service types of at-home tasks in first-seen order; each becomes at most one
        // merged entry.
        List<String> servicePlanIDList = new ArrayList<String>();
        for (Task task : athomeTaskList) {
            if (!servicePlanIDList.contains(task.getServiceType())) {
                servicePlanIDList.add(task.getServiceType());
            }
        }
        for (String planId : servicePlanIDList) {
            // Service types containing Assessment are skipped, so no merged entry is built for
            // them.
            if (!planId.equals("Patient Daily Assessment") && !planId.contains("Assessment")) {
                // Collects every active task of this service type, including ones away from the
                // session's location. The list is never empty because planId came from an active
                // task.
                List<Task> planTasks = filteredArrayUsingPredicate(mSession.getActiveTaskList(), planId);

                Task tempTaskMerge = new Task();
                tempTaskMerge.setName(planId);
                Task firstTask = planTasks.get(0);
                tempTaskMerge.setSubtasks(planTasks);
                // Starts as an in-home summary taking its type and service type id from the plan's
                // first task; the branches below set the description, name and counts per task
                // type.
                tempTaskMerge.setTaskStatus("in-home");
                tempTaskMerge.setServiceTypeId(firstTask.getServiceTypeId());
                tempTaskMerge.setTaskType(firstTask.getTaskType());
                String description = "";
                // Reached only when the first active task of this service type is an Assessment,
                // since the service type itself cannot contain Assessment here.
                if (tempTaskMerge.getTaskType().equals("Assessment")) {
                    description = mContext.getResources().getString(R.string.questionnaireaccessing);
                    tempTaskMerge.setQuestionCount(firstTask.getQuestionCount());
                } else if (tempTaskMerge.getTaskType().equals("Education")) {
                    description = mContext.getResources().getString(R.string.educating_yourself);
                    tempTaskMerge.setName(firstTask.getName());
                } else if (tempTaskMerge.getTaskType().equals("Medication")) {
                    // Medication and Exercise summaries count against a week of 7 and take the
                    // first task's current count.
                    description = mContext.getResources().getString(R.string.take_medication_photo);
                    tempTaskMerge.setTotalWeekCount(7L);
                    tempTaskMerge.setCurrentWeekCount(firstTask.getCurrentWeekCount());
                    tempTaskMerge.setName(mContext.getResources().getString(R.string.complete_Daily_medicaation));
                    // The merged Medication entry is marked COMPLETED when any completed task is a
                    // Medication, whichever plan it belongs to.
                    for (Task task : mSession.getCompletedTaskList()) {
                        if (task.getTaskType().equals("Medication")) {
                            tempTaskMerge.setTaskStatus("COMPLETED");
                            break;
                        }
                    }
                } else if (tempTaskMerge.getTaskType().equals("Exercise")) {
                    description = mContext.getResources().getString(R.string.complete_track_your);
                    tempTaskMerge.setTotalWeekCount(7L);
                    tempTaskMerge.setCurrentWeekCount(firstTask.getCurrentWeekCount());
                    tempTaskMerge.setName(mContext.getResources().getString(R.string.complete_exercise_routine));
                } else if (tempTaskMerge.getTaskType().equals("Appointment")) {
                    description = mContext.getResources().getString(R.string.you_have_an_upcoming_app);
                }
                // A single Appointment is shown as the original task itself, and several
                // Appointments are added one by one without a summary. A single task of another
                // type lends the summary its id. A summary over several tasks gets the description
                // but no id.
                if (planTasks.size() == 1 || tempTaskMerge.getTaskType().equals("Appointment")) {
                    if (firstTask.getTaskType().equals("Appointment")) {
                        if (planTasks.size() == 1) {
                            tempTaskMerge = firstTask;
                        } else {
                            taskList.addAll(planTasks);
                            continue;
                        }
                    } else {
                        tempTaskMerge.setId(firstTask.getId());
                        tempTaskMerge.setDescriptions(description);
                    }
                } else {
                    tempTaskMerge.setDescriptions(description);
                }

                // Diet plans override the description and counts chosen above, with a total of 1
                // and the first task's current count.
                if (planId.equals("Preparation Diet") || planId.equals("Diet")) {
                    tempTaskMerge.setDescriptions(mContext.getResources().getString(R.string.takeaphotodiet));
                    tempTaskMerge.setTotalWeekCount(1L);
                    tempTaskMerge.setCurrentWeekCount(planTasks.get(0).getCurrentWeekCount());
                }
                // Only one education entry is kept; a later Education plan replaces an earlier
                // one.
                if (tempTaskMerge.getTaskType().equals("Education")) {
                    educationTask = tempTaskMerge;
                } else if (!tempTaskMerge.getTaskType().equals("COMPLETED")) {
                    if (tempTaskMerge.getTaskType().equals("Medication")) {
                        taskList.add(0, tempTaskMerge);
                    } else {
                        taskList.add(tempTaskMerge);
                    }
                }
            }
        }

        // educationTask starts as a bare Task, so it is added only when an Education plan set
        // non-empty subtasks on it.
        if ((educationTask.getSubtasks() != null) && (educationTask.getSubtasks().size() > 0)) {
            taskList.add(educationTask);
        }

        for (Task task : pendingTaskList) {
            taskList.add(task);
        }

        for (Task task : othersTask) {
            taskList.add(task);
        }
        return taskList;
    }

    /**
     * Keeps the tasks whose service type equals planId, in list order, in a new list.
     */
    private List<Task> filteredArrayUsingPredicate(List<Task> activeTaskList, String planId) {
        List<Task> sameIdTasks = new ArrayList<Task>();
        for (Task task : activeTaskList) {
            if (task.getServiceType().equals(planId)) {
                sameIdTasks.add(task);
            }
        }
        return sameIdTasks;
    }

    /**
     * Returns the subtasks of the first Education entry of getTaskArrayList with every completed
     * Education task appended, or only the completed Education tasks when no such entry exists.
     * Any exception on the way, such as a null task list, gives null.
     */
    public List<Task> getEducationArray(UserSession mSession, Context mContext) {
        try {
            List<Task> taskList = mSession.getTaskArrayList(mSession, mContext);
            for (Task task : taskList) {
                if (task.getTaskType().equalsIgnoreCase("Education")) {
                    List<Task> educationList = task.getSubtasks();
                    for (Task completeTask : mSession.getCompletedTaskList()) {
                        if (completeTask.getTaskType().equalsIgnoreCase("Education")) {
                            // Completed tasks are appended to the returned subtasks list itself,
                            // so that list grows on every call.
                            educationList.add(completeTask);
                        }
                    }
                    return educationList;
                }
            }
            List<Task> taskLists = new ArrayList<Task>();
            for (Task completeTask : mSession.getCompletedTaskList()) {
                if (completeTask.getTaskType().equalsIgnoreCase("Education")) {
                    taskLists.add(completeTask);
                }
            }
            return taskLists;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Collects COVID19LAB observations from mSession, each inserted at index 0, so the result is
     * in reverse list order: labs A, B, C come back as C, B, A. mSession's observation list must
     * be non-null.
     */
    public List<ObservationResource> getPatientCovidLab(UserSession mSession) {
        List<ObservationResource> observationArrayList = new ArrayList<ObservationResource>();
        for (ObservationResource observationModel : mSession.getObservationList()) {
            if ((observationModel.getValueType() != null) && (observationModel.getValueType().equals("COVID19LAB"))) {
                observationArrayList.add(0, observationModel);
            }
        }
        return observationArrayList;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getEmployer() {
        return employer;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public String getMotherLastName() {
        return  motherLastName;
    }

    public void setMotherLastName(String motherLastName) {
        this.motherLastName = motherLastName;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;

    }

    public String getMotherFirstName() {
        return motherFirstName;
    }

    public void setMotherFirstName(String motherFirstName) {
        this.motherFirstName = motherFirstName;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public Long getDateRegistered() {
        return dateRegistered;
    }

    public void setDateRegistered(Long dateRegistered) {
        this.dateRegistered = dateRegistered;
    }

    public int getFamilyCount() {
        return familyCount;
    }

    public void setFamilyCount(int familyCount) {
        this.familyCount = familyCount;
    }

    public String getGenderIdentity() {
        return genderIdentity;
    }

    public void setGenderIdentity(String genderIdentity) {
        this.genderIdentity = genderIdentity;
    }

    String genderIdentity;

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    String middleName;

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    String policyNumber;

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public String getUninsuredIdNumber() {
        return uninsuredIdNumber;
    }

    public void setUninsuredIdNumber(String uninsuredIdNumber) {
        this.uninsuredIdNumber = uninsuredIdNumber;
    }

    public CarePlan getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(CarePlan recommendation) {
        this.recommendation = recommendation;
    }

    public Boolean getVirtualLearning() {
        return virtualLearning;
    }

    public void setVirtualLearning(Boolean virtualLearning) {
        this.virtualLearning = virtualLearning;
    }

    public String getTestingPreference() {
        return testingPreference;
    }

    public void setTestingPreference(String testingPreference) {
        this.testingPreference = testingPreference;
    }

    public Long getValidatedDate() {
        return validatedDate;
    }

    public void setValidatedDate(Long validatedDate) {
        this.validatedDate = validatedDate;
    }
}
