/*
 * Receives the loaded ActivityByDate entries or a text message, besides the inherited progress
 * methods.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.ActivityByDate;

import java.util.List;

public interface FragmentActivityFeedView extends ProgressView {
    void loadedActivitySuccessfully(List<ActivityByDate> activities);
    void showMsg(String msg);
}
