package com.valralio.curapatient.presenter;

public interface SetPasswordPresenter {
  /**
   * The new and old passwords arrive separately, next to the patient id.
   */
  void setPasswordFun(String newPassword, String oldPassword, String patientId);
}
