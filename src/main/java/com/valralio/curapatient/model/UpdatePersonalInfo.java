/*
 * Carries a patient's personal details for an update: name, contact, demographics, a postal
 * address with GPS coordinates, work, medical conditions, a parent or guardian contact, student
 * and testing data, a reference number, a profile image, a report time and a duration. Callers set
 * only the fields they change. The address is the only value with a getter.
 */
package com.valralio.curapatient.model;

/**
 * Wrapper types throughout, so fields never set are left out of the JSON.
 */
public class UpdatePersonalInfo {

    private String firstName;
    private String middleName;
    private String lastName;
    private String email;
    /**
     * Birth date as a String; no format is checked here.
     */
    private String dateOfBirth;
    private String gender;
    private String race;
    private String ethnicity;
    private String patientType;
    private String primaryPhoneNumber;
    /**
     * address and address2 are separate lines; address alone has a getter, so code can read it
     * back after setting it.
     */
    private String address;
    private String address2;
    private String city;
    private String state;
    private String country;
    private String zipCode;
    /**
     * Coordinates are boxed Doubles. Setting one without the other leaves the second null, so the
     * pair is only complete when both setters are called.
     */
    private Double gpsLat;
    private Double gpsLong;
    private String occupation;
    private String employer;
    private String industry;
    private String medicalConditions;
    private String motherFirstName;
    private String motherLastName;
    /**
     * The parent fields hold one name, phone and address as free text, separate from the mother's
     * name, which is split into first and last name above.
     */
    private String parentName;
    private String parentPhone;
    private String parentAddress;
    private String studentStaffID;
    /**
     * Boolean wrappers give three states: true, false and null for not set, which a primitive
     * boolean cannot express.
     */
    private Boolean athlete;
    private Boolean fullyVaccinated;
    private Boolean virtualLearning;
    private String testingPreference;
    private String referenceNumber;
    /**
     * The image travels as a String inside the same object as the text fields.
     */
    private String profileImage;
    /**
     * A boxed Long, so an unset report time stays null instead of reading as 0.
     */
    private Long dateReported;
    /**
     * Also a boxed Long; no unit is fixed here, so the caller's unit is passed through as given.
     */
    private Long duration;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public void setPrimaryPhoneNumber(String primaryPhoneNumber) {
        this.primaryPhoneNumber = primaryPhoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setGpsLat(Double gpsLat) {
        this.gpsLat = gpsLat;
    }

    public void setGpsLong(Double gpsLong) {
        this.gpsLong = gpsLong;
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

    public void setMedicalConditions(String medicalConditions) {
        this.medicalConditions = medicalConditions;
    }

    public void setMotherFirstName(String motherFirstName) {
        this.motherFirstName = motherFirstName;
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

    public void setAthlete(Boolean athlete) {
        this.athlete = athlete;
    }

    public void setFullyVaccinated(Boolean fullyVaccinated) {
        this.fullyVaccinated = fullyVaccinated;
    }

    public void setVirtualLearning(Boolean virtualLearning) {
        this.virtualLearning = virtualLearning;
    }

    public void setTestingPreference(String testingPreference) {
        this.testingPreference = testingPreference;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setDateReported(Long dateReported) {
        this.dateReported = dateReported;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }
}
