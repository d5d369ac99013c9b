package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.FirebaseModel;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;

public interface MainPresenter {
    void postFirebaseToken(FirebaseModel firebaseModel);
    /**
     * Takes a separate form path, while CreatePatientOnboardPresenter's submits that use the same
     * model take none.
     */
    void submitServiceRequest(ServicesAssessmentSubmitModel servicesAssessmentSubmitModel, String formPath);
    void getCovidReport(String organizationId,String selectedDate);
    void getPillModelVersion();
    void updateCheckedStatus(String observationId);
}
