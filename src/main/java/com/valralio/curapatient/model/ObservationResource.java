/*
 * Holds one observation record as a plain Serializable bean: ids, creation and modification times
 * as Long, a value that can sit in numericValue, stringValue or the observationValues list, units,
 * vaccine and task details, a location and a checked flag. Every field is an object type, so each
 * starts null, and a null means no value was set. Only getters and setters exist, with no checks
 * or conversions between fields.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class's shape, so adding, removing
 * or retyping fields changes it and older serialized forms no longer read back. Serializing an
 * instance also serializes its location and observationValues, so their classes must be
 * Serializable when those fields are set.
 */
public class ObservationResource implements Serializable {
    private String id;
    /**
     * Boxed Long so an unset time stays null instead of 0; the unit of these times is not fixed in
     * this class.
     */
    private Long dateCreated;
    private Long dateModified;
    private String description;
    private List<ObservationValueResource> observationValues;
    private String timeZoneId;
    private String unitOfMeasure;
    /**
     * A null here is distinct from 0; stringValue is a separate slot and is never derived from it.
     */
    private Float numericValue;
    private String stringValue;
    private String measurement;
    private String measurementType;
    /**
     * Kept separately from description; the two are never linked, so setting one leaves the other
     * unchanged.
     */
    private String descriptions;

    private String observationId;
    private LocationResource location;

    private String taskId;
    private String providerName;
    private String vaccineLotNumber;
    private String vaccineManufacture;

    private String valueType;
    private Long validatedDate;
    private String taskName;
    private String taskLocation;

    /**
     * Boxed Boolean: null, true and false are three distinct states, and getChecked returns null
     * until setChecked is called.
     */
    private Boolean isChecked;

    /**
     * Named without the is prefix, so bean tools see the property as checked.
     */
    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public LocationResource getLocation() {
        return location;
    }

    public void setLocation(LocationResource location) {
        this.location = location;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public Long getValidatedDate() {
        return validatedDate;
    }

    public void setValidatedDate(Long validatedDate) {
        this.validatedDate = validatedDate;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getVaccineManufacture() {
        return vaccineManufacture;
    }

    public void setVaccineManufacture(String vaccineManufacture) {
        this.vaccineManufacture = vaccineManufacture;
    }

    public String getVaccineLotNumber() {
        return vaccineLotNumber;
    }

    public void setVaccineLotNumber(String vaccineLotNumber) {
        this.vaccineLotNumber = vaccineLotNumber;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getObservationId() {
        return observationId;
    }

    public void setObservationId(String observationId) {
        this.observationId = observationId;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getMeasurementType() {
        return measurementType;
    }

    public void setMeasurementType(String measurementType) {
        this.measurementType = measurementType;
    }

    public String getMeasurement() {
        return measurement;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    public Float getNumericValue() {
        return numericValue;
    }

    public void setNumericValue(Float numericValue) {
        this.numericValue = numericValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Long dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<ObservationValueResource> getObservationValues() {
        return observationValues;
    }

    public void setObservationValues(List<ObservationValueResource> observationValues) {
        this.observationValues = observationValues;
    }


    public String getTaskLocation() {
        return taskLocation;
    }

    public void setTaskLocation(String taskLocation) {
        this.taskLocation = taskLocation;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getDateModified() {
        return dateModified;
    }

    public void setDateModified(Long dateModified) {
        this.dateModified = dateModified;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
