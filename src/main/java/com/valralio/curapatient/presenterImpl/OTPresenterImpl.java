/*
 * Presenter for the OTP screen that only keeps the context it is given and sends no requests.
 */
package com.valralio.curapatient.presenterImpl;

import android.content.Context;

import com.valralio.curapatient.presenter.OTPPresenter;

public class OTPresenterImpl implements OTPPresenter {

    Context context;

    public OTPresenterImpl(Context applicationContext) {
        this.context = applicationContext;
    }
}
