/*
 * Team screen callbacks: loaded TeamMember and Performer lists, the raw JsonObject response after
 * a performer is added to the member list, and a text message.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.Performer;
import com.valralio.curapatient.model.TeamMember;
import com.google.gson.JsonObject;

import java.util.List;

public interface FragmentTeamView extends ProgressView {
    void loadedTeamMemberSuccessfully(List<TeamMember> teamMemberList);
    void loadedPerformerListSuccessfully(List<Performer> performerList);
    void addedPerformerToMemberListSuccessfully(JsonObject response);
    
    void showMsg(String msg);
}
