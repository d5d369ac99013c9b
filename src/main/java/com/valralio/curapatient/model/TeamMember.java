/*
 * Read-only team member record: identity, contact and personal data, relationship and role,
 * organization and performer ids, links and a confirmation flag. The selected flag is the only
 * value that can change after creation. teamMemberDetails is itself a TeamMember, so records can
 * nest.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;
import java.util.List;

public class TeamMember implements Serializable {

    private String id;
    private String accountId;
    private String patientId;
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    /**
     * Birth date held as a String; it is not parsed here.
     */
    private String birthDate;
    private String sex;
    private String relationship;
    private String role;
    private String orgId;
    private String orgName;
    private String performerId;
    private List<LinkObject> links;
    /**
     * Primitive boolean, so a missing value reads as false.
     */
    private boolean requireconfirm;
    /**
     * Same type as the outer record and possibly null; nothing here limits how deep the nesting
     * goes, so code that walks it must stop at null.
     */
    private TeamMember teamMemberDetails;
    /**
     * Changeable flag kept alongside the read-only data; false until setSelected is called.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getSex() {
        return sex;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getRole() {
        return role;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPerformerId() {
        return performerId;
    }

    public List<LinkObject> getLinks() {
        return links;
    }

    public boolean isRequireconfirm() {
        return requireconfirm;
    }

    public TeamMember getTeamMemberDetails() {
        return teamMemberDetails;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
