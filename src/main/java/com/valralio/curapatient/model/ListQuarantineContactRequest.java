/*
 * Wraps a list of QuarantineContactRequest items, held in the requests field and reached through
 * getContact and setContact.
 */
package com.valralio.curapatient.model;

import java.util.List;

public class ListQuarantineContactRequest {
    private List< QuarantineContactRequest> requests;

    public List< QuarantineContactRequest > getContact() {
        return requests;
    }

    public void setContact(List< QuarantineContactRequest > requests) {
        this.requests = requests;
    }
}
