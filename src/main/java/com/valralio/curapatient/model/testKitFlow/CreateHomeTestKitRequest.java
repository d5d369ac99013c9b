/*
 * Holds the data for a request to create a home test kit as a mutable, serializable bean. It has
 * eight fields, each with a plain getter and setter. Nothing validates or defaults them, so any
 * field reads back as null until it is set.
 */
package com.valralio.curapatient.model.testKitFlow;

import java.io.Serializable;

public class CreateHomeTestKitRequest implements Serializable {
    /**
     * A boxed Long, so an unset creation time is null rather than 0. The fields have no access
     * modifier, so classes in the same package can read and write them without going through the
     * accessors.
     */
    Long dateCreated;
    String gtin;
    String lotNo;
    String mfg;
    String patientId;
    String testKitNo;
    String value;
    String consentSignature;

    public String getGtin() {
        return gtin;
    }

    public void setGtin(String gtin) {
        this.gtin = gtin;
    }

    public String getLotNo() {
        return lotNo;
    }

    public void setLotNo(String lotNo) {
        this.lotNo = lotNo;
    }

    public String getMfg() {
        return mfg;
    }

    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getTestKitNo() {
        return testKitNo;
    }

    public void setTestKitNo(String testKitNo) {
        this.testKitNo = testKitNo;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getConsentSignature() {
        return consentSignature;
    }

    public void setConsentSignature(String consentSignature) {
        this.consentSignature = consentSignature;
    }
}
