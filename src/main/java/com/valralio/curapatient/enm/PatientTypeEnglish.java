/*
 * Five patient-type choices with English labels shown by toString. getPatient selects a constant
 * by its position, and contains validates a string against the identifiers.
 */
package com.valralio.curapatient.enm;

public enum PatientTypeEnglish {
    SELECT_AN_OPTION("Select an Option"),
    STAFF("Staff"), NON_STAFF("Non-Staff"), STUDENT("Student"), PUBLIC("Public");

    private static PatientTypeEnglish[] list = PatientTypeEnglish.values();
    private String position;

    String name;

    PatientTypeEnglish(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Uses the cached array in declaration order: 0 gives SELECT_AN_OPTION and 4 gives PUBLIC. Any
     * index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    public static PatientTypeEnglish getPatient(int index) {

        return list[index];
    }

    /**
     * Compares identifiers, so "NON_STAFF" is true and the label "Non-Staff" is false. Case
     * matters, so "staff" is false too.
     */
    public static boolean contains(String Patient) {
        PatientTypeEnglish[] allPatient = PatientTypeEnglish.values();
        for (PatientTypeEnglish allPatie : allPatient) {
            if (allPatie.name().equals(Patient)) {
                return true;
            }
        }
        return false;
    }

}
