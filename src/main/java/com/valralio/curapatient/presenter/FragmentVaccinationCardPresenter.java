package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.ConsentSign;
import com.valralio.curapatient.model.JoinQueueClinic;
import com.valralio.curapatient.model.UploadVaccine;

public interface FragmentVaccinationCardPresenter {
    void checkAppointment(String taskId);
    void submitConsent(ConsentSign consentSign);
    void joinQueueClinic(JoinQueueClinic joinQueueClinic);
    /**
     * The patient id is not read; the file is downloaded from url.
     */
    void getPasskitCode(String patientId, String url);
    void uploadWalletData(String patientId, UploadVaccine uploadVaccine);
}
