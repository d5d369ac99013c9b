package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.TaskMiniRequest;

public interface ProviderProfileActivityPresenter {
    void getProviderProfile(String providerId);
    /**
     * The provider id is a String for the profile lookup but a Long here.
     */
    void createVirtualAppointment(Long providerId, TaskMiniRequest taskMiniRequest);
}
