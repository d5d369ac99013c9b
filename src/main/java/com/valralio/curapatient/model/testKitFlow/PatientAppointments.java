/*
 * Wraps a single assessment id string in a serializable bean with one getter and one setter and no
 * other state.
 */
package com.valralio.curapatient.model.testKitFlow;

import java.io.Serializable;

public class PatientAppointments implements Serializable {

    String assessmentId;

    public String getAssessmentId() {
        return assessmentId;
    }

    public void setAssessmentId(String assessmentId) {
        this.assessmentId = assessmentId;
    }
}
