/*
 * Screen callbacks that add a text message, a created PatientResource and a Boolean check result
 * to ProgressView's progress methods.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.PatientResource;

public interface AddAccountInfoActivityView extends ProgressView {
    void showMsg(String msg);

    void createPatintScucess(PatientResource patintResource);

    void checkExit(Boolean check);
}
