/*
 * Declares a QR code check and a patient detail fetch using caller-supplied headers.
 */
package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.ScanQRCodeModel;

import java.util.Map;

public interface QRCodePresenter {
    void checkQRCode(ScanQRCodeModel QRCode);
    void getPatientDetail(Map<String, String> headers, String patientId);
}
