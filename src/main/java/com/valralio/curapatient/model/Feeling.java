/*
 * Immutable pair of a description and a date-time text, both set once by the constructor.
 */
package com.valralio.curapatient.model;

public class Feeling {

    private String description;
    private String dateTime;

    public Feeling(String description, String dateTime) {
        this.description = description;
        this.dateTime = dateTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDateTime() {
        return dateTime;
    }
}
