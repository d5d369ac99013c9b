package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.TaskMiniRequest;

public interface ProviderProfileActivityPresenter {
    void getProviderProfile(String performerId);
    /**
     * The care plan id is a Long here, while the profile lookup takes a String performer id.
     */
    void createVirtualAppointment(Long carePlanId, TaskMiniRequest taskMiniRequest);
}
