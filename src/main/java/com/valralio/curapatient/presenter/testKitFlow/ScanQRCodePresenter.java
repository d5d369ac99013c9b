/*
 * Declares one operation that checks a scanned QR code string.
 */
package com.valralio.curapatient.presenter.testKitFlow;

public interface ScanQRCodePresenter {
    void checkValidQRCode(String qrcode);
}
