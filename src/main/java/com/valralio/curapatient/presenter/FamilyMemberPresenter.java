package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.PatientOnboardRequest;

public interface FamilyMemberPresenter {
    /**
     * This method and getFamilyMemberAppointmentFun take no id; every other method acts on one
     * patient id.
     */
    void getFamilyMembers();
    void getFamilyMemberDetails(String patientId);
    void getFamilyMemberDetailsUpdated(String patientId);
    void getFamilyMemberAppointmentFun();
    void deleteFamilyMember(String patientId);
    void createFamilyMember(PatientOnboardRequest patientOnBoard);
    void acceptFamilyMember(String patientId);
    void switchFamilyMemberAccount(String patientId);
}
