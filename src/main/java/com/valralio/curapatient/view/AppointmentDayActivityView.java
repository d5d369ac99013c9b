/*
 * Adds one argument-free cancellation callback to ProgressView's progress methods.
 */
package com.valralio.curapatient.view;

public interface AppointmentDayActivityView extends ProgressView {
    void cancelAppointmentSuccessfully();
}
