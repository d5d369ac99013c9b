/*
 * Describes one vaccination event as a serializable mutable bean of String and Long fields, all
 * null until set. Fields have package access, so classes in this package can read or write them
 * without the setters; the accessors add no checks or conversion. Because String and Long are both
 * serializable and no field is transient, default Java serialization writes every field.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;

public class VaccineInfo implements Serializable {

    /**
     * Because its first two letters are capitals, JavaBeans introspection keeps the property name
     * as IISVaccinationEventID rather than lower-casing it; it is separate from vaccinationEventID
     * below.
     */
    String IISVaccinationEventID;
    String vaccinationEventID;
    String performerId;
    /**
     * Dates and dose use Long wrappers, so a missing value is null; unboxing an unset one into a
     * primitive, as in long d = info.getVaccinationDate(), throws NullPointerException.
     */
    Long vaccinationDate;
    /**
     * Holds whole-number doses only, since a fractional amount cannot be stored in a Long; the
     * unit lives separately in vaccineDoseUnits as free text.
     */
    Long vaccineDose;
    String vaccineDoseUnits;
    String vaccinationRecordType;
    String vaccineInfoStatement;
    String vaccineFundingSource;
    Long vaccineInfoStatementDate;
    /**
     * Expiration date is a Long like vaccinationDate, but nothing checks that it falls after
     * vaccinationDate or any other date.
     */
    Long vaccineExpirationDate;
    String vaccineLotIDNumber;
    String vaccineManufacturerName;
    String vaccineProduct;
    String vaccineRoute;
    String vaccineSite;
    String exemptionsRefusalsReason;
    /**
     * Unlike the Long dates, the refusal date is a String, as are producedDate and producedAt, so
     * the two kinds of date field cannot be compared or sorted the same way without conversion.
     */
    String exemptionsRefusalsDate;
    /**
     * The underscore name carries through to getPrecautions_date and setPrecautions_date, giving a
     * bean property named precautions_date.
     */
    Long precautions_date;
    String doseLevelEligibility;
    /**
     * Free-text precautions are stored apart from their Long date in precautions_date, and nothing
     * ties the two together.
     */
    String precautions;
    /**
     * batchNo and vaccineLotIDNumber are separate fields; setting one does not fill the other.
     */
    String batchNo;
    String producedDate;
    String producedAt;

    public String getPrecautions() {
        return precautions;
    }

    public void setPrecautions(String precautions) {
        this.precautions = precautions;
    }

    public String getProducedAt() {
        return producedAt;
    }

    public void setProducedAt(String producedAt) {
        this.producedAt = producedAt;
    }

    public String getProducedDate() {
        return producedDate;
    }

    public void setProducedDate(String producedDate) {
        this.producedDate = producedDate;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public Long getPrecautions_date() {
        return precautions_date;
    }

    public void setPrecautions_date(Long precautions_date) {
        this.precautions_date = precautions_date;
    }

    public String getDoseLevelEligibility() {
        return doseLevelEligibility;
    }

    public void setDoseLevelEligibility(String doseLevelEligibility) {
        this.doseLevelEligibility = doseLevelEligibility;
    }

    public String getExemptionsRefusalsReason() {
        return exemptionsRefusalsReason;
    }

    public void setExemptionsRefusalsReason(String exemptionsRefusalsReason) {
        this.exemptionsRefusalsReason = exemptionsRefusalsReason;
    }

    public String getExemptionsRefusalsDate() {
        return exemptionsRefusalsDate;
    }

    public void setExemptionsRefusalsDate(String exemptionsRefusalsDate) {
        this.exemptionsRefusalsDate = exemptionsRefusalsDate;
    }

    /**
     * performerId is a plain String; nothing here checks that it matches any performer record.
     */
    public String getPerformerId() {
        return performerId;
    }

    public void setPerformerId(String performerId) {
        this.performerId = performerId;
    }

    public Long getVaccinationDate() {
        return vaccinationDate;
    }

    public void setVaccinationDate(Long vaccinationDate) {
        this.vaccinationDate = vaccinationDate;
    }

    public Long getVaccineDose() {
        return vaccineDose;
    }

    public void setVaccineDose(Long vaccineDose) {
        this.vaccineDose = vaccineDose;
    }

    public String getVaccineDoseUnits() {
        return vaccineDoseUnits;
    }

    public void setVaccineDoseUnits(String vaccineDoseUnits) {
        this.vaccineDoseUnits = vaccineDoseUnits;
    }

    public String getVaccinationRecordType() {
        return vaccinationRecordType;
    }

    public void setVaccinationRecordType(String vaccinationRecordType) {
        this.vaccinationRecordType = vaccinationRecordType;
    }

    public String getVaccineFundingSource() {
        return vaccineFundingSource;
    }

    public void setVaccineFundingSource(String vaccineFundingSource) {
        this.vaccineFundingSource = vaccineFundingSource;
    }

    public Long getVaccineExpirationDate() {
        return vaccineExpirationDate;
    }

    public void setVaccineExpirationDate(Long vaccineExpirationDate) {
        this.vaccineExpirationDate = vaccineExpirationDate;
    }

    public String getVaccineLotIDNumber() {
        return vaccineLotIDNumber;
    }

    public void setVaccineLotIDNumber(String vaccineLotIDNumber) {
        this.vaccineLotIDNumber = vaccineLotIDNumber;
    }

    public String getVaccineManufacturerName() {
        return vaccineManufacturerName;
    }

    public void setVaccineManufacturerName(String vaccineManufacturerName) {
        this.vaccineManufacturerName = vaccineManufacturerName;
    }

    public String getVaccineProduct() {
        return vaccineProduct;
    }

    public void setVaccineProduct(String vaccineProduct) {
        this.vaccineProduct = vaccineProduct;
    }

    public String getVaccineRoute() {
        return vaccineRoute;
    }

    public void setVaccineRoute(String vaccineRoute) {
        this.vaccineRoute = vaccineRoute;
    }

    public String getVaccineSite() {
        return vaccineSite;
    }

    public void setVaccineSite(String vaccineSite) {
        this.vaccineSite = vaccineSite;
    }

    public String getIISVaccinationEventID() {
        return IISVaccinationEventID;
    }

    public void setIISVaccinationEventID(String IISVaccinationEventID) {
        this.IISVaccinationEventID = IISVaccinationEventID;
    }

    public String getVaccinationEventID() {
        return vaccinationEventID;
    }

    public void setVaccinationEventID(String vaccinationEventID) {
        this.vaccinationEventID = vaccinationEventID;
    }

    public String getVaccineInfoStatement() {
        return vaccineInfoStatement;
    }

    public void setVaccineInfoStatement(String vaccineInfoStatement) {
        this.vaccineInfoStatement = vaccineInfoStatement;
    }

    /**
     * Returns the statement date as a Long, independent of the vaccineInfoStatement text; either
     * can be null while the other is set.
     */
    public Long getVaccineInfoStatementDate() {
        return vaccineInfoStatementDate;
    }

    public void setVaccineInfoStatementDate(Long vaccineInfoStatementDate) {
        this.vaccineInfoStatementDate = vaccineInfoStatementDate;
    }
}
