/*
 * Write-only phase record: name, duration, start and completed dates, and a task list. The dates
 * and the duration are free-form Strings, and setTaskList stores a reference to the caller's list,
 * not a copy of it.
 */
package com.valralio.curapatient.model;

import java.util.List;

public class Phase {

    private String phasename;
    private String duration;
    private String startDate;
    private String completedDate;
    private List<Task> taskList;

    public void setPhasename(String phasename) {
        this.phasename = phasename;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setCompletedDate(String completedDate) {
        this.completedDate = completedDate;
    }

    public void setTaskList(List<Task> taskList) {
        this.taskList = taskList;
    }
}
