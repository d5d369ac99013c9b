package com.valralio.curapatient.presenter;

public interface SetPasswordPresenter {
  /**
   * The new and confirmation passwords arrive separately, so nothing in this signature makes sure
   * they match.
   */
  void setPasswordFun(String passwordNew, String passwordConfirm, String patientId);
}
