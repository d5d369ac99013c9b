/*
 * Argument-free success and failure callbacks for uploading a vaccine record.
 */
package com.valralio.curapatient.view;

public interface UploadVaccineView extends ProgressView {
    void uploadVaccineRecordSuccessfully();
    void failedToUpload();
}
