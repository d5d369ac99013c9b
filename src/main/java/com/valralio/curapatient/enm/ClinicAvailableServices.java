/*
 * Services a clinic can offer, each mapped to the text shown for it, which both getValue and
 * toString return.
 */
package com.valralio.curapatient.enm;

public enum ClinicAvailableServices {

    Any("Any"),
    Pfizer("Pfizer"),
    Pfizer_Pediatric("Pfizer-Pediatric"),
    Moderna("Moderna"),
    /**
     * The constant and its text differ here and for Spanish_Speaking, so JandJ prints as
     * "Johnson&Johnson".
     */
    JandJ("Johnson&Johnson"),
    ADA_Accessible("ADA Accessible"),
    Disabled_Request("Disabled Request"),
    Spanish_Speaking("Spanish"),
    Walkup("Walkup"),
    Drive_Through("Drive Through");


    private final String service;

    ClinicAvailableServices(String service) {
        this.service = service;
    }

    public String getValue() {return this.service;}
    @Override  public String toString() { return service; }

}
