/*
 * Declares one no-argument, void call that fetches MedRec medications.
 */
package com.valralio.curapatient.presenter;

public interface MedRecMedicationsPresenter {
    void getMedRecMedications();
}
