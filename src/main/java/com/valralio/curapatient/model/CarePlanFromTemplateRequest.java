/*
 * Write-only request naming a patient, a start date and a template; its three fields have setters
 * and no getters.
 */
package com.valralio.curapatient.model;

public class CarePlanFromTemplateRequest {

    private String patientId;
    private long startDate;
    private String templateName;

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
