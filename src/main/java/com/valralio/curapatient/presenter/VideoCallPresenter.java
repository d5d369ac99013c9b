/*
 * Declares one void access token request for a given identity string.
 */
package com.valralio.curapatient.presenter;

public interface VideoCallPresenter {
    void getAccessToken(String identity);
}
