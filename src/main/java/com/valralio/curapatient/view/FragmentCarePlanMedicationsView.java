/*
 * Receives loaded CareplanTaskListResource entries or a free-text message, besides the progress
 * methods inherited from ProgressView.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.CareplanTaskListResource;

import java.util.List;

public interface FragmentCarePlanMedicationsView extends ProgressView {

    void loadedCarePlanMedicationsSuccessfully(List<CareplanTaskListResource> carePlanTaskListResources);
    void showMsg(String msg);

}
