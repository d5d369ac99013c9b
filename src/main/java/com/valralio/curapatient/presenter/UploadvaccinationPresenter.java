/*
 * Declares one void upload taking an image path and patient id.
 */
package com.valralio.curapatient.presenter;

public interface UploadvaccinationPresenter {
    void uploadVaccination(String imagePath,String patientId);
}
