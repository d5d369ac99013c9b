package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.FirebaseModel;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;

public interface MainPresenter {
    void postFirebaseToken(FirebaseModel firebaseToken);
    /**
     * Takes a separate patient id, while CreatePatientOnboardPresenter's submits that use the same
     * model take none.
     */
    void submitServiceRequest(ServicesAssessmentSubmitModel assessmentSubmitModel, String patientId);
    void getCovidReport(String organizationId,String selectedDate);
    void getPillModelVersion();
    void updateCheckedStatus(String type);
}
