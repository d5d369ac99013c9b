/*
 * Three success and failure pairs for a password reset flow: user details lookup, which returns a
 * ForgotPasswordRequestModel, OTP verification, and the reset itself.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.ForgotPasswordRequestModel;

public interface ForgotPasswordView extends ProgressView {
    void userDetailsFailed();

    void userDetailsSuccessfull(ForgotPasswordRequestModel forgotPasswordRequest);

    void OTPVerifiedFailed();

    void OTPVerfiedSuccessfull();

    void passwordResetSuccessful();

    void passwordResetFailed();
}
