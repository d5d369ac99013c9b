/*
 * Read-only description of a performer: id, first and last name, specialties, department location,
 * organization and privilege id. With no setters or constructor, values arrive only through
 * reflection or deserialization. getSpecialties returns the stored list itself, so a caller that
 * changes that list changes this object.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;
import java.util.List;

public class Performer implements Serializable {

    private String id;
    private String firstName;
    private String lastName;
    private List<Specialty> specialties;
    private LocationResource departmentLocation;
    private String organization;
    private String privilegeId;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public List<Specialty> getSpecialties() {
        return specialties;
    }

    public LocationResource getDepartmentLocation() {
        return departmentLocation;
    }

    public String getOrganization() {
        return organization;
    }

    public String getPrivilegeId() {
        return privilegeId;
    }
}
