package com.valralio.curapatient.presenter;

public interface ForgotPasswordActivityPresenter {
  /**
   * isEmail tells which kind of contact the second argument holds.
   */
  void forgotPassword(boolean isEmail, String emailAddress);
  void getRole(String emailOrPhone);
  void OTPVerify(String emailOrPhone, String OTPCode);
  void getPatientFourDigitUserDetails(String fourDigitPatientId);
}
