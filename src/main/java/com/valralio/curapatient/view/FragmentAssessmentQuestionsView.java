/*
 * Adds only a text message callback to ProgressView's progress methods.
 */
package com.valralio.curapatient.view;

public interface FragmentAssessmentQuestionsView extends ProgressView {
    void showMsg(String msg);
}
