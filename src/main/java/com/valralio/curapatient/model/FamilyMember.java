/*
 * Profile of one family member with names, sex, age, two profile image fields and three lists:
 * active tasks, observations and appointments. Every field has a getter; only activeTaskList also
 * has a setter.
 */
package com.valralio.curapatient.model;

import java.util.List;

/**
 * The reply's "activeTasks" is a paged object, decoded apart into activeTaskList.
 */
public class FamilyMember {

    private String patientId;
    private String name;
    private String firstName;
    private String lastName;
    private String sex;
    /**
     * Age is kept as text, not a number.
     */
    private String age;
    private String profileImage;
    private String profileImageLink;
    private List<Task> activeTaskList;
    private List<ObservationResource> observationList;
    /**
     * Appointments use the same Task type as the active task list.
     */
    private List<Task> patientAppointments;

    public String getPatientId() {
        return patientId;
    }

    public String getName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getProfileImageLink() {
        return profileImageLink;
    }

    public List<Task> getActiveTaskList() {
        return activeTaskList;
    }

    /**
     * Replaces the list reference; the getter then returns this same list.
     */
    public void setActiveTaskList(List<Task> activeTaskList) {
        this.activeTaskList = activeTaskList;
    }

    public List<ObservationResource> getObservationList() {
        return observationList;
    }

    public List<Task> getPatientAppointments() {
        return patientAppointments;
    }
}
