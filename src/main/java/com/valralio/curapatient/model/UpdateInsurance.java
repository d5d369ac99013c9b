/*
 * Carries the insurance section of a profile update as a plain mutable bean: every field is a
 * String, starts as null and is read and written only through its paired getter and setter, with
 * no validation, trimming or conversion. Values are returned exactly as they were set, so any
 * format checks on dates, identifiers or images must happen in the code that fills or reads the
 * object. Each field is independent, and setting one never changes another.
 */
package com.valralio.curapatient.model;

public class UpdateInsurance {

    private String insuranceCompanyName;
    private String insurancePlanName;
    private String policyNumber;
    /**
     * groupNo, groupNumber and groupId are three separate fields with separate accessors; a value
     * set through one is not visible through the other two, so a caller must read the same one it
     * writes.
     */
    private String groupNo;
    /**
     * payerId and insurancePayerId are likewise independent, as are payerName and
     * insuranceCompanyName.
     */
    private String payerId;
    /**
     * Kept as a String, so no date format is enforced here; whatever text the setter receives is
     * returned as-is.
     */
    private String effectiveDate;
    private String rxBin;
    private String rxPcn;
    private String rxGrp;
    /**
     * Front and back card images are separate String fields; nothing here checks their content or
     * size.
     */
    private String insuranceCardImage;
    private String relationshipToSubscriber;
    private String groupNumber;
    /**
     * Exposed only through getInsuranceId and setInsuranceId, so under JavaBeans naming the
     * property is insuranceId, not id.
     */
    private String id;
    /**
     * The uninsured fields sit beside the insured ones with no rule tying them together, so one
     * object can carry both sets at once.
     */
    private String uninsuredIdType;
    private String subscriberFirstName;
    private String uninsuredIdNumber;
    /**
     * Subscriber date of birth is also free text with no format check.
     */
    private String subscriberDateOfBirth;
    private String insuranceCarrierId;
    private String groupId;
    private String memberId;
    private String insurancePayerId;
    private String subscriberLastName;
    private String uninsuredState;
    private String insuranceCardImageBack;
    private String subscriberId;
    /**
     * Subscriber sex, names and relationship are free-text Strings; no fixed set of values is
     * enforced.
     */
    private String subscriberSex;
    private String payerName;

    public String getInsuranceCompanyName() {
        return insuranceCompanyName;
    }

    public void setInsuranceCompanyName(String insuranceCompanyName) {
        this.insuranceCompanyName = insuranceCompanyName;
    }

    public String getInsurancePlanName() {
        return insurancePlanName;
    }

    public void setInsurancePlanName(String insurancePlanName) {
        this.insurancePlanName = insurancePlanName;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getRxBin() {
        return rxBin;
    }

    public void setRxBin(String rxBin) {
        this.rxBin = rxBin;
    }

    public String getRxPcn() {
        return rxPcn;
    }

    public void setRxPcn(String rxPcn) {
        this.rxPcn = rxPcn;
    }

    public String getRxGrp() {
        return rxGrp;
    }

    public void setRxGrp(String rxGrp) {
        this.rxGrp = rxGrp;
    }

    public String getInsuranceCardImage() {
        return insuranceCardImage;
    }

    public void setInsuranceCardImage(String insuranceCardImage) {
        this.insuranceCardImage = insuranceCardImage;
    }

    public String getRelationshipToSubscriber() {
        return relationshipToSubscriber;
    }

    public void setRelationshipToSubscriber(String relationshipToSubscriber) {
        this.relationshipToSubscriber = relationshipToSubscriber;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    /**
     * Reads the id field; callers and bean tools must use this name, since there is no getId.
     */
    public String getInsuranceId() {
        return id;
    }

    public void setInsuranceId(String id) {
        this.id = id;
    }

    public String getUninsuredIdType() {
        return uninsuredIdType;
    }

    public void setUninsuredIdType(String uninsuredIdType) {
        this.uninsuredIdType = uninsuredIdType;
    }

    public String getSubscriberFirstName() {
        return subscriberFirstName;
    }

    public void setSubscriberFirstName(String subscriberFirstName) {
        this.subscriberFirstName = subscriberFirstName;
    }

    public String getUninsuredIdNumber() {
        return uninsuredIdNumber;
    }

    public void setUninsuredIdNumber(String uninsuredIdNumber) {
        this.uninsuredIdNumber = uninsuredIdNumber;
    }

    public String getSubscriberDateOfBirth() {
        return subscriberDateOfBirth;
    }

    public void setSubscriberDateOfBirth(String subscriberDateOfBirth) {
        this.subscriberDateOfBirth = subscriberDateOfBirth;
    }

    public String getInsuranceCarrierId() {
        return insuranceCarrierId;
    }

    public void setInsuranceCarrierId(String insuranceCarrierId) {
        this.insuranceCarrierId = insuranceCarrierId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getInsurancePayerId() {
        return insurancePayerId;
    }

    public void setInsurancePayerId(String insurancePayerId) {
        this.insurancePayerId = insurancePayerId;
    }

    public String getSubscriberLastName() {
        return subscriberLastName;
    }

    public void setSubscriberLastName(String subscriberLastName) {
        this.subscriberLastName = subscriberLastName;
    }

    public String getUninsuredState() {
        return uninsuredState;
    }

    public void setUninsuredState(String uninsuredState) {
        this.uninsuredState = uninsuredState;
    }

    public String getInsuranceCardImageBack() {
        return insuranceCardImageBack;
    }

    public void setInsuranceCardImageBack(String insuranceCardImageBack) {
        this.insuranceCardImageBack = insuranceCardImageBack;
    }

    public String getSubscriberSex() {
        return subscriberSex;
    }

    public void setSubscriberSex(String subscriberSex) {
        this.subscriberSex = subscriberSex;
    }

    public String getPayerName() {
        return payerName;
    }

    /**
     * Like every setter here, it stores the reference as given, so passing null clears the field.
     */
    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }
}
