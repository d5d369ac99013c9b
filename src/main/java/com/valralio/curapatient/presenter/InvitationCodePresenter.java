/*
 * Declares per-patient calls to confirm an invitation code, list organizations and remove one.
 */
package com.valralio.curapatient.presenter;

public interface InvitationCodePresenter {
    void confirmInvitationCode(String patientId, String invitationCode);
    void getPatientOrganizations(String patientId);
    void removeOrganization(String patientId, String organizationId);
}
