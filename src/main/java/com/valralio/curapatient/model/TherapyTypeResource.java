/*
 * Read-only therapy type: name, description, URLs, dosage with its unit of measure, a weekly Long
 * and a nested list of VaccineService entries. weekly is boxed, so it can be null, and the getters
 * return the stored lists themselves, not copies.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;
import java.util.List;

public class TherapyTypeResource implements Serializable {

    private String name;
    private String description;
    private List<String> urls;
    private String dosage;
    private String unitOfMeasure;
    private Long weekly;
    private List<VaccineService> masterDataResourceList;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getDosage() {
        return dosage;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public Long getWeekly() {
        return weekly;
    }

    public List<VaccineService> getMasterDataResourceList() {
        return masterDataResourceList;
    }
}
