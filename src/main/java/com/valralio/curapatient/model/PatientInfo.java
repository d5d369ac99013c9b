/*
 * Write-only patient details: names, birthday, gender, phones, a home address, demographic and
 * work fields, a reference number, parent details, a student or staff id, three optional flags and
 * a testing preference. All 24 fields have setters and none has a getter.
 * PatientCreateEnrollShort's patientInfo uses the separate PatientInfoShort type.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;

/**
 * Every field is a String, a Boolean or a LocationResource, which also implements Serializable, so
 * a filled object can be serialized.
 */
public class PatientInfo implements Serializable {

    private String firstName;
    private String middleName;
    private String lastName;
    /**
     * Birthday is plain text; no format is checked here.
     */
    private String birthday;
    private String gender;
    /**
     * phoneNumber and homeNumber are separate texts, and parentPhone is a third.
     */
    private String phoneNumber;
    private String homeNumber;
    /**
     * Home address is a structured LocationResource, while parentAddress below is a single text.
     */
    private LocationResource homeAddress;
    private String race;
    private String ethnicity;
    private String patientType;
    private String occupation;
    private String employer;
    private String industry;
    /**
     * referenceNumber and studentStaffID are text, so leading zeros are kept.
     */
    private String referenceNumber;
    private String motherLastName;
    private String parentName;
    private String parentPhone;
    private String parentAddress;
    private String studentStaffID;
    // Boolean objects, so flags never set are left out of the JSON.
    private Boolean athlete;
    private Boolean fullyVaccinated;
    private Boolean virtualLearning;
    private String testingPreference;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setHomeNumber(String homeNumber) {
        this.homeNumber = homeNumber;
    }

    public void setHomeAddress(LocationResource homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setPatientType(String patientType) {
        this.patientType = patientType;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setMotherLastName(String motherLastName) {
        this.motherLastName = motherLastName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setParentPhone(String parentPhone) {
        this.parentPhone = parentPhone;
    }

    public void setParentAddress(String parentAddress) {
        this.parentAddress = parentAddress;
    }

    public void setStudentStaffID(String studentStaffID) {
        this.studentStaffID = studentStaffID;
    }

    /**
     * Passing null returns the flag to the unset state.
     */
    public void setAthlete(Boolean athlete) {
        this.athlete = athlete;
    }

    public void setFullyVaccinated(Boolean fullyVaccinated) {
        this.fullyVaccinated = fullyVaccinated;
    }

    public void setVirtualLearning(Boolean virtualLearning) {
        this.virtualLearning = virtualLearning;
    }

    /**
     * testingPreference is free text; no set of values is checked here.
     */
    public void setTestingPreference(String testingPreference) {
        this.testingPreference = testingPreference;
    }
}
