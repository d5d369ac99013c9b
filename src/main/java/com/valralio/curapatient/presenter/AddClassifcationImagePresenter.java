package com.valralio.curapatient.presenter;

public interface AddClassifcationImagePresenter {
    /**
     * Takes only the image string.
     */
    void addclassificationImage(String image);
}
