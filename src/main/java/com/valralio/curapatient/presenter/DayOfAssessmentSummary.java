package com.valralio.curapatient.presenter;

public interface DayOfAssessmentSummary {
    /**
     * The only input is a patient id; no date or range is passed.
     */
    void getDayOffAssessmentSummary(String patientId);
}
