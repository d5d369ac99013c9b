package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.ConsentSign;
import com.valralio.curapatient.model.JoinQueueClinic;
import com.valralio.curapatient.model.UploadVaccine;

public interface FragmentVaccinationCardPresenter {
    void checkAppointment(String patientId);
    void submitConsent(ConsentSign consentId);
    void joinQueueClinic(JoinQueueClinic joinQueueClinic);
    /**
     * Neither code argument names a patient, unlike checkAppointment and uploadWalletData.
     */
    void getPasskitCode(String tempId, String barcode);
    void uploadWalletData(String patientId, UploadVaccine vaccinationData);
}
