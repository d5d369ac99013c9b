/*
 * Receives an access token string once fetched, with the inherited progress methods.
 */
package com.valralio.curapatient.view;

public interface VideoCallView extends ProgressView {
    void getAccessTokenSuccessfull(String token);
}
