/*
 * Has no methods; any class can implement it without adding code.
 */
package com.valralio.curapatient.presenter;

public interface OTPPresenter {
}
