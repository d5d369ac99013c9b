/*
 * Gathers everything an onboarding request sends in one object: account email and password, a
 * profile image string, nested personal, patient, additional, insurance and task objects, and ids
 * for care plan, parent patient, consent, organization and primary care provider, plus priority
 * and relationship strings. Nothing is computed or validated. Each field stays null until its
 * setter runs, and callers read back exactly what was stored.
 */
package com.valralio.curapatient.model;

public class PatientOnboardRequest {

    private String email;
    /**
     * Stored as a plain String exactly as set; nothing in this class transforms it.
     */
    private String password;

    private String profileImg;

    /**
     * The property is named updateProfileInfo, and its getter and setter follow that name, though
     * its type is UpdatePersonalInfo.
     */
    private UpdatePersonalInfo updateProfileInfo;

    private PatientInfo patientInfo;

    /**
     * Ids and names are plain strings with no format check, so any value, including empty or null,
     * passes through.
     */
    private String careplanName;
    private String parentPatientId;
    private String consentId;
    private String organizationId;

    /**
     * Kept as free text rather than a number or enum, so any string is accepted.
     */
    private String priority;
    private String primaryCareProviderId;
    private String relationship;

    private AdditionalRequest additionalRequest;
    private UpdateInsurance updateInsurance;
    /**
     * Task data travels under the name taskDic, which getTaskDic and setTaskDic follow.
     */
    private TaskRequest taskDic;

    public TaskRequest getTaskDic() {
        return taskDic;
    }

    public void setTaskDic(TaskRequest taskDic) {
        this.taskDic = taskDic;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the profileImg
     */
    public String getProfileImg() {
        return profileImg;
    }

    /**
     * @param profileImg the profileImg to set
     */
    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    /**
     * @return the patientInfo
     */
    public PatientInfo getPatientInfo() {
        return patientInfo;
    }

    /**
     * @param patientInfo the patientInfo to set
     */
    public void setPatientInfo(PatientInfo patientInfo) {
        this.patientInfo = patientInfo;
    }

    /**
     * @return the planName
     */
    public String getCareplanName() {
        return careplanName;
    }

    /**
     * @param planName the planName to set
     */
    public void setCareplanName(String planName) {
        // Writes into careplanName, the same field getCareplanName returns.
        this.careplanName = planName;
    }

    /**
     * @return the patientId
     */
    public String getParentPatientId() {
        return parentPatientId;
    }

    /**
     * @param patientId the patientId to set
     */
    public void setParentPatientId(String patientId) {
        // Writes into parentPatientId, the field getParentPatientId returns.
        this.parentPatientId = patientId;
    }

    /**
     * @return the consentId
     */
    public String getConsentId() {
        return consentId;
    }

    /**
     * @param consentId the consentId to set
     */
    public void setConsentId(String consentId) {
        this.consentId = consentId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * The getter and setter for primaryCareProviderId are separated by the priority accessors;
     * they still pair on the same field.
     */
    public String getPrimaryCareProviderId() {
        return primaryCareProviderId;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setPrimaryCareProviderId(String primaryCareProviderId) {
        this.primaryCareProviderId = primaryCareProviderId;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public AdditionalRequest getAdditionalRequest() {
        return additionalRequest;
    }

    public void setAdditionalRequest(AdditionalRequest additionalRequest) {
        this.additionalRequest = additionalRequest;
    }

    public UpdateInsurance getUpdateInsurance() {
        return updateInsurance;
    }

    public void setUpdateInsurance(UpdateInsurance updateInsurance) {
        this.updateInsurance = updateInsurance;
    }

    public UpdatePersonalInfo getUpdateProfileInfo() {
        return updateProfileInfo;
    }

    public void setUpdateProfileInfo(UpdatePersonalInfo updateProfileInfo) {
        this.updateProfileInfo = updateProfileInfo;
    }
}
