/*
 * Declares two void reads by patient id: quarantine locations and contacts.
 */
package com.valralio.curapatient.presenter;

public interface FragmentSelfQuarantinePresenter {
    void getAllPatientQuarantineLocations(String patientId);
    void getQuarantineContact(String patientId);
}
