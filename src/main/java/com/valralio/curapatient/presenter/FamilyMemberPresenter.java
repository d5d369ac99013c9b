package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.PatientOnboardRequest;

public interface FamilyMemberPresenter {
    /**
     * This method and getFamilyMemberAppointmentFun take no id; every other method acts on one id.
     */
    void getFamilyMembers();
    void getFamilyMemberDetails(String accountId);
    void getFamilyMemberDetailsUpdated(String patientId);
    void getFamilyMemberAppointmentFun();
    void deleteFamilyMember(String familyMemberId);
    void createFamilyMember(PatientOnboardRequest patientData);
    void acceptFamilyMember(String familyMemberId);
    void switchFamilyMemberAccount(String accountId);
}
