/*
 * Declares its own showProgress and hideProgress instead of extending ProgressView, so a
 * ContactView reference is not assignable to ProgressView. It reports contact load, add, delete,
 * notify and update outcomes, with a failure method for each except loading.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.QuarantineContactRequest;

import java.util.List;

public interface ContactView {
    void showProgress(String msg);

    void hideProgress();

    void contactsLoadedSuccessfully(List<QuarantineContactRequest> quarantineContactRequests);


    void addedContactSuccessfully();

    void addContactFailure();

    void contactDeletedSuccessfully();

    void contctNotifiedFailed();

    void onContactNotifiedSuccessfully();

    void contactUpdatedSucessfully();

    void contactUpdatedFailed();

    void contactDeletedFailure();
}
