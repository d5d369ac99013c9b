/*
 * Success and failure pairs for email history, delivered as an EmailHistoy list, and for a PDF
 * download that carries no payload.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.EmailHistoy;

import java.util.List;

public interface MessagingCenterView extends ProgressView {

    void onGetEmailHistorySuccess(List<EmailHistoy> response);

    void onGetEmailHistoryFailed();

    void onDownloadPdfSucsess();

    void onDownloadPdfFailed();
}
