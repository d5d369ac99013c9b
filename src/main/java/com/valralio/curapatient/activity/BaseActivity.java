/*
 * Gives each subclass three things. A SharedPreferenceController is created in onCreate, so
 * subclasses must call super.onCreate before they use it. A progress overlay is built on first
 * use, and messages are shown as short toasts. A session hook runs BaseActivityPresenterImpl and
 * reports back through two callbacks, which are empty here for subclasses to override.
 */
package com.valralio.curapatient.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valralio.curapatient.presenter.BaseActivityPresenter;
import com.valralio.curapatient.presenterImpl.BaseActivityPresenterImpl;
import com.valralio.curapatient.utils.CustomProgressBar;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.ToastUtil;
import com.valralio.curapatient.view.BaseActivityView;

/**
 * Base of the app's screens: the loader overlay, messages, and loading the mobile session.
 */
public class BaseActivity extends AppCompatActivity implements BaseActivityView {
    protected SharedPreferenceController sharedPreferenceController;
    private CustomProgressBar customProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is built from the application context, not the activity, and it stays
        // null until this line runs.
        sharedPreferenceController = new SharedPreferenceController(getApplicationContext());
    }

    @Override
    public void showProgress(String msg) {
        // The overlay is built on first use, once the content view is in place.
        if (customProgressBar == null) {
            customProgressBar = new CustomProgressBar(this);
        }
        customProgressBar.show(msg);
    }

    @Override
    public void hideProgress() {
        // Calling hideProgress before any showProgress does nothing, because the overlay has not
        // been created yet.
        if (customProgressBar != null) {
            customProgressBar.hide();
        }
    }

    @Override
    public void getMobileSession() {
        // The result arrives in loadedMobileSessionSuccessfully or failToLoadMobileSession.
        BaseActivityPresenter baseActivityPresenter = new BaseActivityPresenterImpl(this, sharedPreferenceController);
        baseActivityPresenter.getMobileSession();
    }

    /**
     * These callbacks are empty by default; a subclass that calls getMobileSession overrides them
     * to react to the outcome.
     */
    @Override
    public void loadedMobileSessionSuccessfully() {

    }

    @Override
    public void failToLoadMobileSession() {

    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showShortToast(this, msg);
    }
}
