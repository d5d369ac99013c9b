/*
 * Callbacks that report whether a QR-code scan succeeded, on top of the progress view's own.
 */
package com.valralio.curapatient.view.testKitFlow;

import com.valralio.curapatient.view.ProgressView;

public interface ScanQRCodeView extends ProgressView {
    void scanQRSuccessfully(String response);

    void scanQRCodeFailed();
}
