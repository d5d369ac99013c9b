package com.valralio.curapatient.presenter.testKitFlow;

import com.valralio.curapatient.model.UploadVaccine;

/**
 * Test-kit flow actions, each acting for the patient id it is given.
 */
public interface AddTestGetTestPresenter {
    void uploadHomeTestRecord(String patientId, UploadVaccine uploadVaccine);

    void createHomeTestKit(String patientId, String actionType);

    void getPatientFeed(String patientId);

    void exitTestKit(String patientId, String testKit);
}
