/*
 * Re-declares ProgressView's two methods with unchanged signatures and adds a mobile-session
 * request, its two outcomes, and a text message callback.
 */
package com.valralio.curapatient.view;

public interface BaseActivityView extends ProgressView{
    @Override
    void showProgress(String msg);
    @Override
    void hideProgress();
    void getMobileSession();
    void loadedMobileSessionSuccessfully();
    void failToLoadMobileSession();
    void showMsg(String msg);
}
