/*
 * Declares the same two progress methods as ProgressView without extending it.
 */
package com.valralio.curapatient.view;

public interface AddInfoProgessView {
    void showProgress(String msg);

    void hideProgress();
}
