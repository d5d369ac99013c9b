/*
 * Lists the user's confirmed family members and offers search and an add action. init wires the
 * views, calls MainActivity.disableMenu(false), and asks FamilymemberPresenterImpl for the
 * members, which arrive through getFamilyMembersSuccessfully or getFamilyMembersFailed. A
 * successful load drops members that still require confirmation, keeps the rest in teamMembers,
 * and builds the adapter that the search watcher and member selection rely on. Selecting a member
 * opens its details with the list reordered so that member comes first. Both add buttons open
 * ActivityAddFamilyMember.
 */
package com.valralio.curapatient.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityAddFamilyMember;
import com.valralio.curapatient.activity.ActivityFamilyMemberDetails;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.adapters.AdapterFamilyMemberList;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.FamilyMember;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TeamMember;
import com.valralio.curapatient.presenter.FamilyMemberPresenter;
import com.valralio.curapatient.presenterImpl.FamilymemberPresenterImpl;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.FamilyMemberView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FragmentFamilyMember extends Fragment implements View.OnClickListener, FamilyMemberView, AdapterFamilyMemberList.OnFamilyMemberSelectedListener {
    private View view;
    public FamilyMemberPresenter familyMemberPresenter;
    ArrayList<String> memberList;
    Button addMemberBtn, createMember;
    LinearLayout createMemberLayout, memberListLayout, layoutMain, searchLayout;
    RecyclerView familyMemberRV;
    AdapterFamilyMemberList adapterFamilyMemberList;
    /**
     * Holds the confirmed members and serves as the source both for search filtering and for the
     * list sent to the details screen; it is null until a load returns a non-empty result.
     */
    List<TeamMember> teamMembers;
    EditText searchET;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_family_member, container, false);
        init();
        return view;
    }

    /**
     * Created in init before the presenter, which receives it; setAddMemberCIrcularBtnVisibility
     * also reads the session from it.
     */
    SharedPreferenceController sharedPreferenceController;

    public void init() {
        memberList = new ArrayList<>();
        familyMemberRV = view.findViewById(R.id.familyMemberRV);
        addMemberBtn = view.findViewById(R.id.addMemberBtn);
        addMemberBtn.setOnClickListener(this);
        searchET = view.findViewById(R.id.searchET);

        createMemberLayout = view.findViewById(R.id.createMemberLayout);
        memberListLayout = view.findViewById(R.id.memberListLayout);
        createMember = view.findViewById(R.id.createMember);
        createMember.setOnClickListener(this);
        layoutMain = view.findViewById(R.id.layoutMain);
        searchLayout = view.findViewById(R.id.searchLayout);
        ((MainActivity) getActivity()).disableMenu(false);
        sharedPreferenceController = new SharedPreferenceController(getContext());
        familyMemberPresenter = new FamilymemberPresenterImpl(getContext(), this, sharedPreferenceController);
        // The request is sent before the search watcher is attached, and its result arrives later
        // through the FamilyMemberView callbacks.
        familyMemberPresenter.getFamilyMembers();
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing is ignored until the adapter exists, and the adapter is created only
                // after a load that yields at least one confirmed member.
                if (adapterFamilyMemberList != null) {
                    // The adapter redraws its rows, so this runs on the main thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the box restores the whole confirmed list; any other text
                            // is lowercased and matched.
                            if (searchET.getText().toString().length() == 0) {
                                adapterFamilyMemberList.updateList(teamMembers);
                            } else {
                                filter(searchET.getText().toString().toLowerCase());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Filters the full confirmed list on each change, so the result widens again as characters
     * are removed.
     */
    private void filter(String s) {
        // Any exception, for example from a null name, is swallowed and the list keeps what it
        // last showed; when there are no members the adapter is not updated at all.
        try {
            List<TeamMember> filteredList = new ArrayList<>();
            List<TeamMember> members = teamMembers;
            if (members != null && members.size() > 0) {
                for (TeamMember member : members) {
                    // The match is a case-insensitive substring test on the first or last name.
                    // For example, "an" matches a member whose first name is "Jane", because
                    // "jane" contains "an".
                    if (member.getFirstName().toLowerCase().contains(s) || member.getLastName().toLowerCase().contains(s)) {
                        filteredList.add(member);
                    }
                }
                adapterFamilyMemberList.updateList(filteredList);
            }
        } catch (Exception e) {
        }
    }

    private void setAddMemberCIrcularBtnVisibility() {

        // A session that has a parent id hides the add button, and one without a parent id shows
        // it.
        if (sharedPreferenceController.getUserSession().getParentId() != null) {
            addMemberBtn.setVisibility(View.GONE);
        } else {
            addMemberBtn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // SERVICE_ADDED is a static flag shared with other screens. When it is set, this
            // fragment clears it and pops itself off the back stack on return. The flag is cleared
            // before the pop, and again in the catch, so a later resume or a failed pop never
            // leaves it set.
            if (Constants.SERVICE_ADDED) {
                Constants.SERVICE_ADDED = false;
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            Constants.SERVICE_ADDED = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons start the same add flow.
            case R.id.createMember:
                nextActionButtonOne();

                break;
            case R.id.addMemberBtn:
                nextActionButtonOne();
                break;
        }
    }

    @Override
    public void redirectToMEmberDetails(TeamMember teamMember) {
        Intent familyMemberRedirect = new Intent(getContext(), ActivityFamilyMemberDetails.class);
        familyMemberRedirect.putExtra("familyMember", teamMember);
        // Moving the chosen member to the front reorders teamMembers itself. For example, [A, B,
        // C] with C selected becomes [C, A, B], and this order is kept for later filtering.
        teamMembers.remove(teamMember);
        teamMembers.add(0, teamMember);
        familyMemberRedirect.putExtra("familyMemberList", (Serializable) teamMembers);
        startActivity(familyMemberRedirect);
    }

    public void nextActionButtonOne() {
        Intent intent = new Intent(getActivity(), ActivityAddFamilyMember.class);
        // The add screen receives the action "familyMember"; what it does with that value is
        // decided in that activity.
        intent.putExtra("action", "familyMember");
        startActivity(intent);
    }

    @Override
    public void addfamilyMemberSuccessfull(PatientResource patientResource) {

    }

    @Override
    public void addfamilyMemberFail() {

    }

    @Override
    public void acceptFamilyMemberSuccess() {

    }

    @Override
    public void acceptFamilyMemberFailed() {

    }

    @Override
    public void getFamilyMembersSuccessfully(List<TeamMember> familyMember) {
        // A null or empty result goes straight to the empty-state layout.
        if (familyMember != null && familyMember.size() > 0) {
            memberListLayout.setVisibility(View.VISIBLE);
            createMemberLayout.setVisibility(View.GONE);
            addMemberBtn.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            layoutMain.setContentDescription(getString(R.string.list_family_members));
            try {
                // This drops members whose isRequireconfirm is true; if the stream throws, the
                // unfiltered list is used instead. For example, with three members of whom one
                // needs confirmation, two are shown; if all three need confirmation, the list is
                // empty and the empty state appears.
                teamMembers = familyMember.stream().filter(teamMember -> !teamMember.isRequireconfirm()).collect(Collectors.toList());
            } catch (Exception e) {
                teamMembers = familyMember;
            }

            if (teamMembers != null && teamMembers.size() > 0) {
                // A new adapter is built on each successful load, so a reload replaces the
                // previous rows and discards any filtered view.
                adapterFamilyMemberList = new AdapterFamilyMemberList(teamMembers, getContext(), "membersList", this);
                familyMemberRV.setLayoutManager(new LinearLayoutManager(getContext()));
                familyMemberRV.setAdapter(adapterFamilyMemberList);
                // This runs after the button was made visible above, so a session with a parent id
                // ends up with the button hidden.
                setAddMemberCIrcularBtnVisibility();
            } else {
                showNoMemberLayout();
            }
        } else {
            showNoMemberLayout();
        }
    }

    /**
     * In the empty state the add button is shown whatever the parent id, search is hidden, and the
     * accessibility description changes to the add-member prompt.
     */
    private void showNoMemberLayout() {
        addMemberBtn.setVisibility(View.VISIBLE);
        memberListLayout.setVisibility(View.GONE);
        createMemberLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        layoutMain.setContentDescription(getString(R.string._you_can_add_additional_familiy_member));
    }

    @Override
    public void getFamilyMembersFailed() {
        // A failed load hides the add button and the list and shows the create layout, but leaves
        // the search row's visibility as it was.
        addMemberBtn.setVisibility(View.GONE);
        memberListLayout.setVisibility(View.GONE);
        createMemberLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void switchUserAccountSuccess() {

    }

    @Override
    public void switchUserAccountFailed() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching asks MainActivity to refresh its bottom menu selection, and any exception from
        // the cast or the call is swallowed.
        try {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).updateBottomMenuSelection();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void getFamilyMembersAppointment(List<FamilyMember> familyMembers) {

    }

    @Override
    public void selectMember(TeamMember teameMember, View imageView, View textView) {

    }

    @Override
    public void showProgress(String message) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void getFamilyMemberDetailsSuccessfull(List<Task> tasks) {

    }

    @Override
    public void getFamilyMemberDetailsFailed() {

    }

    @Override
    public void deletedFamilyMemberSuccessfull() {

    }

    @Override
    public void deletedFamilyMemberFailed() {

    }

    @Override
    public void addVaccineServicesSuccessfull(List<CarePlan> carePlan) {

    }

    @Override
    public void addVaccineServicesFail() {

    }
}
