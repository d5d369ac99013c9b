/*
 * Declares a password update from a model and a login by email or phone.
 */
package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.UpdatePasswordModel;

public interface UpdatePasswordPresenter {
    void updatePassword(UpdatePasswordModel updatePasswordModel);
    void login(String emailOrPhone,String password);
}
