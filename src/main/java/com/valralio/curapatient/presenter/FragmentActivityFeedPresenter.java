package com.valralio.curapatient.presenter;

public interface FragmentActivityFeedPresenter {
    /**
     * The date is passed as a String, so the caller sets its format.
     */
    void getActivitiesByDay(String patientId, String date);
}
