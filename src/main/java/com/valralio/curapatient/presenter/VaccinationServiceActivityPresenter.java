package com.valralio.curapatient.presenter;

public interface VaccinationServiceActivityPresenter {
    /**
     * The first two take a target id and a request type; onServiceSelected takes the request
     * type first.
     */
    void getAllPublicServices(String targetId,String requestType);
    void getAllPublicServiceType(String targetId,String requestType);
    void onServiceSelected(String requestType,String serviceTypeId);
    void getOthenaFeed();
    void getServiceToOthenaFeed(String requestType, String serviceTypeId);
    /**
     * Cancellation is keyed by the service request id alone.
     */
    void deleteServiceCancel(String requestId);
}
