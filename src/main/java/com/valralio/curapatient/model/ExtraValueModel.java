/*
 * One typed text entry with a score and a source; AssessmentReportResource keeps an array of these
 * as its extraValue text.
 */
package com.valralio.curapatient.model;

public class ExtraValueModel {

    private String type;
    private String text;
    private int score;
    private String source;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * source can be set but has no getter.
     */
    public void setSource(String source) {
        this.source = source;
    }
}
