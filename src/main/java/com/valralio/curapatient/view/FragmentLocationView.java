/*
 * Location callbacks: visited locations arrive as a LocationResource list, the patient's location
 * as one LocationResource, an added visit as a raw JsonObject, and a home update with no payload.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.LocationResource;
import com.google.gson.JsonObject;

import java.util.List;

public interface FragmentLocationView extends ProgressView {
    void loadedAllPatientVisitedLocationsSuccessfully(List<LocationResource> visitedLocations);
    void updatedHomeLocationSuccessfully();
    void showMsg(String msg);
    void addedVisitedLocationSuccessfully(JsonObject response);
    void receivedPatientLocationSuccessfully(LocationResource patientLocations);
}
