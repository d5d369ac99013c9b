/*
 * Holds a clinic or site entry as a mutable data object. It carries id, status, start and end
 * times, time zone, host, distance, counts, inventory details, boolean service flags, performers,
 * slot values and lists of ClinicContents. Gson fills the data and content lists from the JSON
 * keys named by @SerializedName, and subModels lets one Clinic contain further Clinic entries.
 * Many fields are public and also have getters and setters, so code may change them either way.
 */
package com.valralio.curapatient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Writing a Clinic with Java serialization also writes its ClinicContents, Performer and nested
 * Clinic objects, each of which must itself be serializable or NotSerializableException is thrown.
 */
public class Clinic implements Serializable {


    public String id;
    public String status;
    public Long startDate;
    public Long endDate;
    /**
     * Primitive fields such as isAny, distance, patientNumber, totalCapacity and the is* flags
     * default to false or 0 rather than null, so an absent value cannot be told apart from a real
     * false or 0.
     */
    public boolean isAny;
    @SerializedName("data")
    List< ClinicContents > data;
    @SerializedName("content")
    List< ClinicContents > content;
    ClinicContents clinicOrganization;

    double distance;

    String timeZoneId;
    public String inventoryType;
    public String inventoryLotnumber;
    public String inventoryName;
    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate( Long endDate ) {
        this.endDate = endDate;
    }
    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate( Long startDate ) {
        this.startDate = startDate;
    }
    public String getStatus() {
        return status;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setStatus( String status ) {
        this.status = status;
    }
    public int patientNumber;

    /**
     * The field initializer sets it to false, so a new Clinic starts with it off until
     * setTextVisbile(true) runs.
     */
    boolean isTextVisbile = false;

    public List< Performer > performers;
    /**
     * Slot values are stored as Longs with no unit given here, and the list is held by reference,
     * like performers.
     */
    public List< Long > slots;

    String host ;
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
    public boolean isTextVisbile() {
        return isTextVisbile;
    }

    /**
     * Each sub-model is itself a Clinic, so the structure can nest to any depth, and code walking
     * it recursively must stop at null or empty lists.
     */
    ArrayList< Clinic > subModels;

    public ArrayList< Clinic > getSubModels() {
        return subModels;
    }

    public void setSubModels(ArrayList< Clinic > subModels) {
        this.subModels = subModels;
    }

    public void setTextVisbile(boolean textVisbile) {
        isTextVisbile = textVisbile;
    }
    private String hostLocationId;

    public String getHostLocationId() {
        return hostLocationId;
    }

    public void setHostLocationId(String hostLocationId) {
        this.hostLocationId = hostLocationId;
    }
    /**
     * For each of these public boolean flags, the getter is named after the field (isDriveThru(),
     * isASL() and so on) and the setter drops the "is" prefix.
     */
    public boolean isDriveThru ;
    public boolean isASL ;

    public boolean isDriveThru() {
        return isDriveThru;
    }

    public boolean isASL() {
        return isASL;
    }

    public void setASL(boolean ASL) {
        isASL = ASL;
    }

    public void setDriveThru(boolean driveThru) {
        isDriveThru = driveThru;
    }
    public boolean isWalkUp ;

    public boolean isWalkUp() {
        return isWalkUp;
    }

    public void setWalkUp(boolean walkUp) {
        isWalkUp = walkUp;
    }
    public boolean isAdaSupport ;

    public boolean isAdaSupport() {
        return isAdaSupport;
    }

    public void setAdaSupport(boolean adaSupport) {
        isAdaSupport = adaSupport;
    }
    public boolean isSpanish ;

    public boolean isSpanish() {
        return isSpanish;
    }

    public void setSpanish(boolean spanish) {
        isSpanish = spanish;
    }
    public boolean isDisabledRequest ;

    public boolean isDisabledRequest() {
        return isDisabledRequest;
    }

    public void setDisabledRequest(boolean disabledRequest) {
        isDisabledRequest = disabledRequest;
    }

    public boolean isAny() {
        return isAny;
    }

    public void setAny( boolean any ) {
        isAny = any;
    }
    public List< ClinicContents > getContent() {
        return content;
    }

    public void setContent( List< ClinicContents > content ) {
        this.content = content;
    }
    public ClinicContents getClinicOrganization() {
        return clinicOrganization;
    }

    public void setClinicOrganization(ClinicContents clinicOrganization) {
        this.clinicOrganization = clinicOrganization;
    }

    public int getPatientNumber() {
        return patientNumber;
    }

    public void setPatientNumber(int patientNumber) {
        this.patientNumber = patientNumber;
    }

    public List<Performer> getPerformers() {
        return performers;
    }

    public void setPerformers(List<Performer> performers) {
        this.performers = performers;
    }

    public List< Long > getSlots() {
        return slots;
    }

    public void setSlots( List< Long > slots ) {
        this.slots = slots;
    }

    public int totalCapacity;

    public int getTotalCapacity() {
        return totalCapacity;
    }

    public void setTotalCapacity(int totalCapacity) {
        this.totalCapacity = totalCapacity;
    }

    public String getInventoryName() {
        return inventoryName;
    }

    public void setInventoryName(String inventoryName) {
        this.inventoryName = inventoryName;
    }

    public String getInventoryLotnumber() {
        return inventoryLotnumber;
    }

    public void setInventoryLotnumber(String inventoryLotnumber) {
        this.inventoryLotnumber = inventoryLotnumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInventoryType() {
        return inventoryType;
    }

    public void setInventoryType(String inventoryType) {
        this.inventoryType = inventoryType;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public List< ClinicContents > getData() {
        return data;
    }

    public void setData( List< ClinicContents > data ) {
        this.data = data;
    }
}
