/*
 * Wraps one list of TeamMember, readable through its only getter.
 */
package com.valralio.curapatient.model;

import java.util.List;

public class FamilyMemberResponse {

    private List<TeamMember> teamMember;

    public List<TeamMember> getTeamMember() {
        return teamMember;
    }
}
