/*
 * Holds one status's title, description and StatusLangs object; each getter returns its field as
 * stored, and nothing here assigns them.
 */
package com.valralio.curapatient.model;

public class StageStatusModel {

    private String statusTitle;
    private String titleDescription;
    private StatusLangs statusLangs;

    public String getStatusTitle() {
        return statusTitle;
    }

    public String getTitleDescription() {
        return titleDescription;
    }

    public StatusLangs getStatusLangs() {
        return statusLangs;
    }
}
