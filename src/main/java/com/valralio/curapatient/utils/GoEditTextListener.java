/*
 * Callback interface with a single no-argument method, onUpdate.
 */
package com.valralio.curapatient.utils;

public interface GoEditTextListener {

    void onUpdate();
}
