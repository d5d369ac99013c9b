/*
 * Adds a single argument-free QR scan success callback to ProgressView.
 */
package com.valralio.curapatient.view;

public interface ScanQRCode extends ProgressView {
    void scanQRCodeSuccess();
}
