/*
 * Adds one argument-free code verification success callback to ProgressView.
 */
package com.valralio.curapatient.view;

public interface VerifyCodeView extends ProgressView {
    void verifyCodeSuccess();
}
