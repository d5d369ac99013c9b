/*
 * Read-only patient record with an id, an email and a task list; with no setters or constructor,
 * its fields are filled only by reflection or deserialization.
 */
package com.valralio.curapatient.model;

import java.util.List;

public class PatientResource {

    private String id;
    private String email;
    private List<Task> taskList;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public List<Task> getTaskList() {
        return taskList;
    }
}
