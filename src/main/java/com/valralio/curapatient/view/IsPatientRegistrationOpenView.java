/*
 * Receives a boolean saying whether patient registration is open.
 */
package com.valralio.curapatient.view;

public interface IsPatientRegistrationOpenView extends ProgressView {
    void patientRegistrationOpenSuccessful(boolean response);
}
