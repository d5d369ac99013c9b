/*
 * Three patient states with no labels, resolved from text case-insensitively. isPatientStatus is
 * built directly on getPatientStatus.
 */
package com.valralio.curapatient.enm;

public enum PatientStatus {
    INPATIENT,
    READYFORDISCHARGE,
    DISCHARGED;

    public static boolean isPatientStatus(String str){
        return getPatientStatus(str) != null;
    }

    /**
     * Returns the first constant whose name equals status ignoring case, so "inpatient" gives
     * INPATIENT. Unmatched or null input returns null, which isPatientStatus turns into false.
     */
    public static PatientStatus getPatientStatus(String status){
        for (PatientStatus patientStatus : PatientStatus.values()){
            if (patientStatus.name().equalsIgnoreCase(status)){
                return patientStatus;
            }
        }
        return null;
    }
}
