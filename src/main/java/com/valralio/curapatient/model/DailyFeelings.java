/*
 * A symptom text paired with a day text, both readable and writable; neither is checked.
 */
package com.valralio.curapatient.model;

public class DailyFeelings {

    private String symptom;
    private String day;

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
