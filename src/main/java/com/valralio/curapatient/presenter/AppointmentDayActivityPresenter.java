/*
 * Declares one void call that cancels an appointment given only its id.
 */
package com.valralio.curapatient.presenter;

public interface AppointmentDayActivityPresenter {
    void cancelAppointment(String appointmentId);
}
