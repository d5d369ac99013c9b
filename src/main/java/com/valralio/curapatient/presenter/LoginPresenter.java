package com.valralio.curapatient.presenter;

public interface LoginPresenter {
    void getRole(String userName);
    void login(String userName, String password);
    /**
     * The id is a boxed Long, so a null argument compiles here.
     */
    void getCareplanListByServiceType(Long testKitServiceId, String patientId);
    void getRecommendedCareplan();
}
