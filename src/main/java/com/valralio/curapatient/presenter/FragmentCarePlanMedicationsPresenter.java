/*
 * Declares one void fetch of a patient's care plan medications.
 */
package com.valralio.curapatient.presenter;

public interface FragmentCarePlanMedicationsPresenter {
    void getCarePlanMedicationsList(String patientId);
}
