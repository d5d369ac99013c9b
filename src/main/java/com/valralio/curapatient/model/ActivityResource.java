/*
 * Holds one activity feed entry as a plain data object: who acted (actor id, name, role, first and
 * last name, specialties, image link), on whom (related account id, name, role), on which entity
 * (id, type, name, status), plus a type, note, description, creation time and a list of nested
 * entries. Every field is set and read through a getter/setter pair, and no method computes or
 * checks anything. Each value therefore stays exactly as the caller or a deserializer left it.
 */
package com.valralio.curapatient.model;

import java.util.List;

public class ActivityResource {

    /**
     * The id, description, dateCreated and entity fields have package access, so other classes in
     * this package can read or write them directly without going through the setters.
     */
    String id;
    String description;
    //audit log fields
    private String relatedAccountId;
    /**
     * Nested entries are typed as MobileActivityFeedResource rather than ActivityResource, and the
     * field is null until setSubActivities runs.
     */
    private List< MobileActivityFeedResource > subActivities;
    private String actorAccountRole;
    private String actorAccountName;
    private String actorAccountId;
    private String activityType;
    /**
     * A boxed Long, so it is null when never set, and unboxing it into a long then throws
     * NullPointerException; the code here fixes no unit for it.
     */
    Long dateCreated;
    private String note;
    private String entityStatus;

    String entityId;
    String entityType;
    String entityName;

    private String actorSpecialties;
    private String relatedAccountRole;
    private String relatedAccountName;
    private String actorFirstName;
    private String actorLastName;

    private String actorImageLink;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Leaves every field null, so each getter returns null until its setter has run.
     */
    public ActivityResource() {
    }

    public String getActorImageLink() {
        return actorImageLink;
    }

    public void setActorImageLink(String actorImageLink) {
        this.actorImageLink = actorImageLink;
    }

    /**
     * Reads the same description field as getDescription, so both getters always return the same
     * value.
     */
    public String getDescriptions() {
        return description;
    }

    /**
     * Writes the same field as setDescription, so whichever of the two setters runs last decides
     * the value.
     */
    public void setDescriptions(String description) {
        this.description = description;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActorAccountId() {
        return actorAccountId;
    }

    public void setActorAccountId(String actorAccountId) {
        this.actorAccountId = actorAccountId;
    }

    public String getActorAccountRole() {
        return actorAccountRole;
    }

    public void setActorAccountRole(String actorAccountRole) {
        this.actorAccountRole = actorAccountRole;
    }

    public String getActorAccountName() {
        return actorAccountName;
    }

    public void setActorAccountName(String actorAccountName) {
        this.actorAccountName = actorAccountName;
    }

    public String getActorSpecialties() {
        return actorSpecialties;
    }

    public void setActorSpecialties(String actorSpecialties) {
        this.actorSpecialties = actorSpecialties;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRelatedAccountId() {
        return relatedAccountId;
    }

    public void setRelatedAccountId(String relatedAccountId) {
        this.relatedAccountId = relatedAccountId;
    }

    public String getRelatedAccountName() {
        return relatedAccountName;
    }

    public void setRelatedAccountName(String relatedAccountName) {
        this.relatedAccountName = relatedAccountName;
    }

    public String getRelatedAccountRole() {
        return relatedAccountRole;
    }

    public void setRelatedAccountRole(String relatedAccountRole) {
        this.relatedAccountRole = relatedAccountRole;
    }

    public String getActorFirstName() {
        return actorFirstName;
    }

    public void setActorFirstName(String actorFirstName) {
        this.actorFirstName = actorFirstName;
    }

    public String getActorLastName() {
        return actorLastName;
    }

    public void setActorLastName(String actorLastName) {
        this.actorLastName = actorLastName;
    }

    public Long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getEntityStatus() {
        return entityStatus;
    }

    public void setEntityStatus(String entityStatus) {
        this.entityStatus = entityStatus;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List< MobileActivityFeedResource > getSubActivities() {
        return subActivities;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getSubActivities.
     */
    public void setSubActivities(List< MobileActivityFeedResource > subActivities) {
        this.subActivities = subActivities;
    }
}
