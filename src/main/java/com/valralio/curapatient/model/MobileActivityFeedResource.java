/*
 * Groups one feed entry's parts: an activity, a task, an assessment report and a note, each null
 * until set, plus a filter string and a metadata map. Nothing here checks which of them are
 * present.
 */
package com.valralio.curapatient.model;

import java.util.HashMap;

public class MobileActivityFeedResource {
    /**
     * Left package-private, so classes in this package can read or write it without the accessors.
     */
    ActivityResource activityResource;
    String filter;
    private Task taskResource;
    private AssessmentReportResource assessmentReportResource;
    /**
     * Raw HashMap with no type arguments, so keys and values come back as Object and readers must
     * cast them.
     */
    private HashMap metaData;
    private NoteResource noteResource;

    public NoteResource getNoteResource() {
        return noteResource;
    }

    public void setNoteResource(NoteResource noteResource) {
        this.noteResource = noteResource;
    }

    public HashMap getMetaData() {
        return metaData;
    }

    public void setMetaData(HashMap metaData) {
        this.metaData = metaData;
    }

    public ActivityResource getActivityResource() {
        return activityResource;
    }

    public void setActivityResource(ActivityResource activityResource) {
        this.activityResource = activityResource;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public Task getTaskResource() {
        return taskResource;
    }

    public void setTaskResource(Task taskResource) {
        this.taskResource = taskResource;
    }

    public AssessmentReportResource getAssessmentReportResource() {
        return assessmentReportResource;
    }

    public void setAssessmentReportResource(AssessmentReportResource assessmentReportResource) {
        this.assessmentReportResource = assessmentReportResource;
    }
}
