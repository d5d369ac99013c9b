/*
 * Empty class with no members, no interface and no state.
 */
package com.valralio.curapatient.presenterImpl;

public class ReadMessagePresenterImpl  {
}
