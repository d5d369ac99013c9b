/*
 * Declares one no-argument, void call asking whether patient registration is open.
 */
package com.valralio.curapatient.presenter;

public interface ActivityNewVerificationPresenter {
    void isPatientRegistrationOpen();
}
