/*
 * Declares one no-argument, void call to get the mobile session.
 */
package com.valralio.curapatient.presenter;

public interface BaseActivityPresenter {
    void getMobileSession();
}
