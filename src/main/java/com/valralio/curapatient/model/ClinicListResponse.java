/*
 * Holds a list of Clinic entries and a list of date strings, both read-only and null unless
 * assigned.
 */
package com.valralio.curapatient.model;

import java.util.List;

public class ClinicListResponse {

    private List<Clinic> clinics;
    private List<String> dates;

    public List<Clinic> getClinics() {
        return clinics;
    }

    public List<String> getDates() {
        return dates;
    }
}
