package com.valralio.curapatient.presenter.testKitFlow;

import com.valralio.curapatient.model.UploadVaccine;

/**
 * Test-kit flow actions, each acting for the observation or patient id it is given.
 */
public interface AddTestGetTestPresenter {
    void uploadHomeTestRecord(String observationId, UploadVaccine uploadVaccine);

    void createHomeTestKit(String observationId, String value);

    void getPatientFeed(String patientId);

    void exitTestKit(String observationId, String value);
}
