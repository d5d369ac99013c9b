/*
 * Describes a service entry with ids, name, description, category, data type, image id, rank,
 * specimen type, result time and an attributes String, plus request details: status, request type,
 * confirmation number, creation time, patient name, location and destination. It holds a list of
 * its own type, so entries can form a tree. serviceTypeId is the only value that can be set.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;
import java.util.List;

public class VaccineService implements Serializable {

    private String id;
    private String serviceTypeId;
    private String name;
    private String description;
    private String category;
    private String dataType;
    private String imageId;
    /**
     * int, so a missing rank reads as 0 and sorts with the other unranked entries.
     */
    private int rank;
    private String specimenType;
    private String timeForResults;
    /**
     * A single String that this class never parses.
     */
    private String attributes;
    /**
     * Children of the same type; a recursive walk must end where this list is null or empty.
     */
    private List<VaccineService> masterDataResourceList;
    private String status;
    private String requestType;
    private String confirmationNumber;
    /**
     * Primitive long, so a missing creation time reads as 0 rather than null, unlike the boxed
     * timestamps in the other models.
     */
    private long dateCreated;
    private String patientName;
    private LocationResource location;
    private LocationResource destination;

    public String getId() {
        return id;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public String getDataType() {
        return dataType;
    }

    public String getImageId() {
        return imageId;
    }

    public int getRank() {
        return rank;
    }

    public String getSpecimenType() {
        return specimenType;
    }

    public String getTimeForResults() {
        return timeForResults;
    }

    public String getAttributes() {
        return attributes;
    }

    public List<VaccineService> getMasterDataResourceList() {
        return masterDataResourceList;
    }

    public String getStatus() {
        return status;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public String getPatientName() {
        return patientName;
    }

    public LocationResource getLocation() {
        return location;
    }

    public LocationResource getDestination() {
        return destination;
    }
}
