/*
 * Declares login, role lookup by token, and care plan list and recommendation fetches.
 */
package com.valralio.curapatient.presenter;

public interface LoginPresenter {
    void getRole(String token);
    void login(String userName, String password);
    void getCareplanListByServiceType(Long serviceTypeId, String patientId);
    void getRecommendedCareplan();
}
