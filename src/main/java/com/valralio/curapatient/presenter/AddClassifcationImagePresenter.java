package com.valralio.curapatient.presenter;

public interface AddClassifcationImagePresenter {
    /**
     * Takes only a patient id; no image is passed as an argument.
     */
    void addclassificationImage(String patientId);
}
