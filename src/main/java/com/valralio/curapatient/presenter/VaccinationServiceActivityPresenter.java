package com.valralio.curapatient.presenter;

public interface VaccinationServiceActivityPresenter {
    /**
     * The first three methods take the same organization and property id pair.
     */
    void getAllPublicServices(String organizationId,String propertyId);
    void getAllPublicServiceType(String organizationId,String propertyId);
    void onServiceSelected(String organizationId,String propertyId);
    void getOthenaFeed();
    void getServiceToOthenaFeed(String groups, String patientId);
    /**
     * Cancellation is keyed by the service request id alone.
     */
    void deleteServiceCancel(String serviceRequestId);
}
