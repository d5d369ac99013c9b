/*
 * Family-member callbacks cover listing, appointments, details, adding, deleting, account
 * switching, accepting and adding vaccine services, each with a failure method except
 * appointments. The details success callback has two overloads, and the richer one defaults to the
 * simpler, so implementers need only define the one-argument form.
 */
package com.valralio.curapatient.view;

import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.FamilyMember;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TeamMember;

import java.util.List;

public interface FamilyMemberView extends ProgressView {
    void getFamilyMembersSuccessfully(List<TeamMember> teamMembers);

    void getFamilyMembersFailed();

    void getFamilyMembersAppointment(List<FamilyMember> familyMembers);

    void getFamilyMemberDetailsSuccessfull(List<Task> taskResourceList);

    /** The member's own details with the task list; screens that show only the tasks take the one above. */
    default void getFamilyMemberDetailsSuccessfull(FamilyMember familyMember, List<Task> taskResourceList) {
        // Discards familyMember and passes on only the tasks, so an implementer must override this
        // overload to use the member.
        getFamilyMemberDetailsSuccessfull(taskResourceList);
    }

    void getFamilyMemberDetailsFailed();

    void addfamilyMemberSuccessfull(PatientResource patientResource);

    void addfamilyMemberFail();

    void deletedFamilyMemberSuccessfull();

    void deletedFamilyMemberFailed();

    void switchUserAccountFailed();

    void switchUserAccountSuccess();

    void acceptFamilyMemberSuccess();

    void acceptFamilyMemberFailed();

    void addVaccineServicesSuccessfull(List<CarePlan> carePlans);

    void addVaccineServicesFail();

}
