/*
 * Insurance screen callbacks: the payers arrive as an InsurancePayersList list on success, while
 * the update success and both failure cases take no argument.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.InsurancePayersList;

import java.util.List;

public interface AddInsuranceDetailsActivityView extends ProgressView {
    void loadInsurancePayersListSuccessfully(List<InsurancePayersList> payersLists);
    void updatedInsuranceProfileSuccessfully();
    void updateInsuranceProfileFailed();
    void getInsuranceFailed();

}
