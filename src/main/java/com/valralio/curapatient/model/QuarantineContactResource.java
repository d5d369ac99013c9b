/*
 * Holds private contact and inform-status fields with no accessors, so outside code reaches them
 * only through reflection.
 */
package com.valralio.curapatient.model;

public class QuarantineContactResource {
    private long dateCreated;
    private long dateInformed;

    private String email;
    private String phoneNumber;
    private String firstName;
    private String lastName;
    private String nickname;
    private String informStatus;
}
