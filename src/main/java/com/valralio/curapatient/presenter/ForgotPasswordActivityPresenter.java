package com.valralio.curapatient.presenter;

public interface ForgotPasswordActivityPresenter {
  /**
   * byPhoneNumber tells which kind of contact the second argument holds.
   */
  void forgotPassword(boolean byPhoneNumber, String phoneNumEmail);
  void getRole(String token);
  void OTPVerify(String otpCode, String email);
  void getPatientFourDigitUserDetails(String fourDigitPatientId);
}
