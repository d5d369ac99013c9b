package com.valralio.curapatient.presenter;

public interface ClinicPresenter {
    /**
     * The date and both filters are Strings, so their format is set entirely by the caller.
     */
    void getOraganizationClinic(String organizationId, String date,String inventoryType,String manufacturer,String taskId);
    /**
     * Takes only the organization id; the family-member lookup adds the session's patient id.
     */
    void getOraganizationClinicDates(String organizationId);
    void getOrganizationClinicsForDropOffLocations(String organizationId);
    void getOrganizationInvitationCode(String patientId,String organizationId,String invitationCode);
    void setOrganizationByPatientInvite(String patientId, String organizationId);
    void getClinics(String organizationId,String organizationType);
}
