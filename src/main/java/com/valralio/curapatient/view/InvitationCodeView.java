/*
 * Invitation code confirmation outcomes, a loaded AddedOrganization list, an argument-free removal
 * callback and a text message, with inherited progress methods.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.AddedOrganization;

import java.util.List;

public interface InvitationCodeView extends ProgressView {
    void confirmedInvitationCodeSuccessfully();
    void failedToConfirmInvitationCode();
    void getpatientOrganizationsSuccess(List<AddedOrganization> response);
    void remoevOrganizationsSuccess();
    void showMsg(String msg);
}
