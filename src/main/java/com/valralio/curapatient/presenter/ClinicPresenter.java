package com.valralio.curapatient.presenter;

public interface ClinicPresenter {
    /**
     * The date and both filters are Strings, so their format is set entirely by the caller.
     */
    void getOraganizationClinic(String date, String eventTypeId,String organizationId,String departmentFilter,String providerFilter);
    /**
     * Takes only a service type id, with no organization id, unlike the other clinic lookups.
     */
    void getOraganizationClinicDates(String serviceTypeId);
    void getOrganizationClinicsForDropOffLocations(String organizationId);
    void getOrganizationInvitationCode(String codeStatus,String organizationId,String patientId);
    void setOrganizationByPatientInvite(String organizationId, String patientId);
    void getClinics(String organizationId,String organizationType);
}
