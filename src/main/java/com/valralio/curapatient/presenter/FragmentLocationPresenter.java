/*
 * Declares four location calls keyed by patient id: home and visited writes, each taking a profile
 * update request, and two reads.
 */
package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.UpdatePatientProfileRequest;

public interface FragmentLocationPresenter {
    void updateHomeLocation(String patientId,UpdatePatientProfileRequest updatePatientProfileRequest);
    void addVisitedLocation(String patientId,UpdatePatientProfileRequest updatePatientProfileRequest);
    void getPatientLocation(String patientId);
    void getAllPatientVisitedLocations(String patientId);
}
