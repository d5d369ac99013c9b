/*
 * Reset outcome pair plus a login failure that carries a message string.
 */
package com.valralio.curapatient.view;

public interface UpdatePasswordView extends ProgressView{
    void passwordResetSuccess();

    void passwordResetFailed();

    void loginFail(String message);
}
