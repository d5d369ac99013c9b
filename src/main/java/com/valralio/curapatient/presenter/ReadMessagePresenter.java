/*
 * Declares readMessage(String id), the same signature MessagingCenterPresenter declares.
 */
package com.valralio.curapatient.presenter;

public interface ReadMessagePresenter {
    void readMessage(String id);
}
