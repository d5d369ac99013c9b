package com.valralio.curapatient.presenter;

public interface DayOfAssessmentSummary {
    /**
     * The only input is a pre-test id; no date or range is passed.
     */
    void getDayOffAssessmentSummary(String preTestId);
}
