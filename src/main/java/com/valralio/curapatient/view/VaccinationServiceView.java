/*
 * Service callbacks: public service types arrive with a type string, selected and Othena services
 * as CarePlan lists, and the Othena feed as OthenaFeed entries. Deletion, public type loading,
 * selection and feed loading each have failure methods, while Othena services have none.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.VaccineService;
import com.valralio.curapatient.model.testKitFlow.OthenaFeed;

import java.util.List;

public interface VaccinationServiceView extends ProgressView {
    void deletedServicesFailed();

    void deletedServiceSuccessfull();

    void onGetAllPublicServiceTypeFailed();

    void onGetAllPublicServiceTypeSuccess(List<VaccineService> response, String type);

    void othenaServicesSuccess(List<CarePlan> response);

    void onServiceSelectedSuccess(List<CarePlan> response);

    void onServiceSelectedFailed();

    void onGetOthenaFeedSuccess(List<OthenaFeed> response);

    void onGetOthenaFeedFailed();
}
