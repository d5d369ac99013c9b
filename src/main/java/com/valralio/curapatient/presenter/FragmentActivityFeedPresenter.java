package com.valralio.curapatient.presenter;

public interface FragmentActivityFeedPresenter {
    /**
     * Day bounds are passed as Strings, so the caller sets their format.
     */
    void getActivitiesByDay(String startDay, String endDay);
}
