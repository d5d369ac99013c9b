/*
 * Write-only bundle of a patient id, email, care plan and goal names, a screening survey as an
 * AssessmentReport and a test request as CreateHomeTestKitRequest; all six fields have setters and
 * none has a getter.
 */
package com.valralio.curapatient.model;

import com.valralio.curapatient.model.testKitFlow.CreateHomeTestKitRequest;

public class CarePlanToPatientModel {

    private String patientId;
    private String email;
    private String careplanName;
    private String goalName;
    /**
     * The same two nested types fill the matching fields of PatientCreateEnrollShort.
     */
    private AssessmentReport covidScreeningSurvey;
    private CreateHomeTestKitRequest patientCovidTestRequest;

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCareplanName(String careplanName) {
        this.careplanName = careplanName;
    }

    public void setGoalName(String goalName) {
        this.goalName = goalName;
    }

    public void setCovidScreeningSurvey(AssessmentReport covidScreeningSurvey) {
        this.covidScreeningSurvey = covidScreeningSurvey;
    }

    public void setPatientCovidTestRequest(CreateHomeTestKitRequest patientCovidTestRequest) {
        this.patientCovidTestRequest = patientCovidTestRequest;
    }
}
