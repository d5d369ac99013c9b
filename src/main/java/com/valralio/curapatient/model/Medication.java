package com.valralio.curapatient.model;

public class Medication {

    private String name;

    /** The medication review shows the loaded list by this text. */
    @Override
    public String toString() {
        return name;
    }
}
