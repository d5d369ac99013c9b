/*
 * Declares team and performer list fetches plus a performer add from raw JSON.
 */
package com.valralio.curapatient.presenter;

import com.google.gson.JsonObject;

public interface FragmentTeamPresenter {
    void getTeamMembers(String patientId);
    void getPerformerList();
    void addPerformerToMemberList(JsonObject jsonObject);
}
