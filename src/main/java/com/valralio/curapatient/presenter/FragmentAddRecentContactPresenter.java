/*
 * Declares contact calls: a no-argument fetch, a batch add through a list request, update and
 * delete by contact object, and notify by contact id.
 */
package com.valralio.curapatient.presenter;

import com.valralio.curapatient.model.ListQuarantineContactRequest;
import com.valralio.curapatient.model.QuarantineContactRequest;

public interface FragmentAddRecentContactPresenter {
    void getContacts();
    void addContact(ListQuarantineContactRequest listQuarantineContactRequest);
    void updateContact(QuarantineContactRequest quarantineContact);
    void deleteContact(QuarantineContactRequest contact);
    void notifyContact(String contactId);
}
