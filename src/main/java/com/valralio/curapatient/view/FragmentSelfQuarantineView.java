/*
 * Delivers two loaded lists, quarantine locations as LocationResource and contacts as
 * QuarantineContactRequest, plus a text message and the inherited progress methods.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.model.QuarantineContactRequest;

import java.util.List;

public interface FragmentSelfQuarantineView extends ProgressView {
    void loadedAllPatientQuarantineLocationsSuccessfully(List<LocationResource> list);
    void loadedQuarantineContactSuccessfully(List<QuarantineContactRequest> list);
    void showMsg(String msg);
}
