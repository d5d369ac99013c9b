/*
 * Base progress contract, extended by most view interfaces here: show it with a message, then hide
 * it.
 */
package com.valralio.curapatient.view;

public interface ProgressView {
    void showProgress(String msg);

    void hideProgress();
}
