/*
 * Lists the user's family members in a bottom sheet and switches the active account to the one
 * picked. setupDialog binds the views, keeps the swap button disabled, and asks a
 * FamilymemberPresenterImpl for the members. The presenter answers through the FamilyMemberView
 * callbacks: a non-empty list fills the RecyclerView and enables swapping. selectMember marks a
 * row, swapUser reads the marked member and asks the presenter to switch, and the success or
 * failure callback reports the result and closes the sheet. mContext is set in onAttach and
 * cleared in onDetach, and the failure callback checks it before touching the UI.
 */
package com.valralio.curapatient.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityAddFamilyMember;
import com.valralio.curapatient.activity.MainActivity;
import com.valralio.curapatient.adapters.AdapterFamilyMemberList;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.FamilyMember;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TeamMember;
import com.valralio.curapatient.presenter.FamilyMemberPresenter;
import com.valralio.curapatient.presenterImpl.FamilymemberPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.FamilyMemberView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class BottomFragmentSwapPatients extends BottomSheetDialogFragment implements FamilyMemberView, View.OnClickListener, AdapterFamilyMemberList.OnFamilyMemberSelectedListener {
    RecyclerView differentProfileRV;
    public FamilyMemberPresenter familyMemberPresenter;
    CoordinatorLayout.Behavior behavior;
    Button addMemberBtn, swapBtn;
    ImageView closeDialogIV;
    TextView txtValidation,txtValidation1;
    View view;
    ImageView imgMain;
    /**
     * Created in setupDialog; setAddMemberBtnVisibility reads the user session from it.
     */
    SharedPreferenceController sharedPreferenceController;
    /**
     * Non-null only between onAttach and onDetach; switchUserAccountFailed uses it as its attached
     * check.
     */
    Context mContext;
    /**
     * Null until a non-empty member list arrives. swapUser relies on its catch block if the button
     * is used before then.
     */
    AdapterFamilyMemberList adapterFamilyMemberList;
    /**
     * Set in swapUser and read in switchUserAccountSuccess to name the member whose data is now
     * shown.
     */
    TeamMember familyMember;
    /**
     * The bundle carries a single "test" entry, which nothing in this class reads.
     */
    public static BottomFragmentSwapPatients newInstance(){
        //data will be send as  key "test",value "test"
        Bundle bundle=new Bundle();
        bundle.putSerializable("test","test");
        BottomFragmentSwapPatients fragment=new BottomFragmentSwapPatients();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Kept in a field because getFamilyMembersSuccessfully looks up the RecyclerView in it
        // later.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bottom_swap_patients, null);
        dialog.setContentView(view);

        swapBtn = view.findViewById(R.id.swapBtn);
        swapBtn.setOnClickListener(this);
        // Stays disabled until getFamilyMembersSuccessfully receives a non-empty list.
        swapBtn.setEnabled(false);
        addMemberBtn = view.findViewById(R.id.addMemberBtn);
        addMemberBtn.setOnClickListener(this);
        txtValidation = view.findViewById(R.id.txtValidation);
        txtValidation1 = view.findViewById(R.id.txtValidation1);
        closeDialogIV = view.findViewById(R.id.closeDialogIV);
        closeDialogIV.setOnClickListener(this);
        imgMain = view.findViewById(R.id.imgMain);
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        sharedPreferenceController =new SharedPreferenceController(getContext());

        familyMemberPresenter = new FamilymemberPresenterImpl(getContext(), this,sharedPreferenceController);
        // The result arrives asynchronously through getFamilyMembersSuccessfully or
        // getFamilyMembersFailed.
        familyMemberPresenter.getFamilyMembers();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        CoordinatorLayout.Behavior behavior = this.behavior;
        // Only when a BottomSheetBehavior is present does hiding the sheet by dragging also
        // dismiss the fragment. Every other state change is ignored.
        if(behavior!=null && behavior instanceof BottomSheetBehavior){
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    switch (newState) {
                        case BottomSheetBehavior.STATE_HIDDEN:
                            dismiss();
                            break;
                        default:
                            return;
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
        }
    }

    /**
     * A session with a non-null parent id hides the add button; otherwise it is shown. This runs
     * only for a non-empty list, and the empty-list path always shows the button.
     */
    private void setAddMemberBtnVisibility() {
        if (sharedPreferenceController.getUserSession().getParentId() !=null)
            addMemberBtn.setVisibility(View.GONE);
        else
            addMemberBtn.setVisibility(View.VISIBLE);
    }

    public BottomFragmentSwapPatients() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addMemberBtn:
                // The "action" extra tells the add-member screen which mode to open in. The sheet
                // closes once that activity starts.
                Intent intent = new Intent(getActivity(), ActivityAddFamilyMember.class);
                intent.putExtra("action", "familyMember");
                startActivity(intent);
                dismiss();
                break;
            case R.id.closeDialogIV:
                dismiss();
                break;
            case R.id.swapBtn:
                swapUser();
                break;
        }
    }

    private void swapUser() {
      try {
          // If no row is selected, orElse gives null and getId throws. A null adapter throws too.
          // Either way the catch shows the failed-switch toast instead of crashing.
          familyMember = adapterFamilyMemberList.getTeameMembers().stream()
                  .filter(p -> p.isSelected())
                  .findAny()
                  .orElse(null);
          // Swapping back to the own account sends null.
          if (Utils.checkForNullAndEmptyString(familyMember.getId())) {
              // checkForNullAndEmptyString returns true for a non-empty value, so a member with a
              // real id is switched to by its account id. An empty or null id means the user's own
              // entry.
              familyMemberPresenter.switchFamilyMemberAccount(familyMember.getAccountId());
          } else {

              familyMemberPresenter.switchFamilyMemberAccount(null);
          }
      }
      catch (Exception e)
      {
          Utils.openNoticeToast(getActivity(),getString(R.string.notice),getString(R.string.failed_switch_account));
      }
    }

    @Override
    public void showProgress(String s) {

    }

    @Override
    public void hideProgress() {

    }


    @Override
    public void getFamilyMembersSuccessfully(List<TeamMember> teamMember) {
        // A null list and an empty list both take the else path.
        if (teamMember != null && teamMember.size() > 0) {
            txtValidation1.setVisibility(View.VISIBLE);
            swapBtn.setVisibility(View.VISIBLE);
            txtValidation.setVisibility(View.GONE);
            swapBtn.setEnabled(true);
            imgMain.setContentDescription(getString(R.string.swap_member));
            differentProfileRV = (RecyclerView) view.findViewById(R.id.differentProfileRV);
            // The "swapMember" mode and this fragment as the selection listener route row taps
            // back to selectMember.
            adapterFamilyMemberList = new AdapterFamilyMemberList(teamMember, getContext(), "swapMember", this);
            differentProfileRV.setLayoutManager(new LinearLayoutManager(getContext()));
            differentProfileRV.setAdapter(adapterFamilyMemberList);
            setAddMemberBtnVisibility();
        } else {
            addMemberBtn.setVisibility(View.VISIBLE);
            txtValidation1.setVisibility(View.GONE);
            swapBtn.setVisibility(View.GONE);
            txtValidation.setVisibility(View.VISIBLE);
            imgMain.setContentDescription(getString(R.string.swap_member));
            // The text is set even though this view was just hidden; txtValidation is the message
            // that shows.
            txtValidation1.setText(getString(R.string.you_dont_dave_family));
        }
    }

    @Override
    public void getFamilyMembersAppointment(List<FamilyMember> familyMembers) {

    }

    @Override
    public void getFamilyMembersFailed() {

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
    public void addVaccineServicesSuccessfull(List<CarePlan> vaccineServices) {

    }

    @Override
    public void addVaccineServicesFail() {

    }

    @Override
    public void redirectToMEmberDetails(TeamMember teamMember) {

    }

    @Override
    public void deletedFamilyMemberSuccessfull() {

    }

    @Override
    public void deletedFamilyMemberFailed() {

    }

    @Override
    public void getFamilyMemberDetailsSuccessfull(List<Task> taskList) {

    }

    @Override
    public void getFamilyMemberDetailsFailed() {

    }

    /**
     * Flags the member, swaps the row's unselected view for its selected view, and redraws the
     * whole list so swapUser can find the flag.
     */
    @Override
    public void selectMember(TeamMember teamMember, View txtSelected, View viewSelected) {
        teamMember.setSelected(true);
        txtSelected.setVisibility(View.GONE);
        viewSelected.setVisibility(View.VISIBLE);
        adapterFamilyMemberList.notifyDataSetChanged();
    }

    @Override
    public void switchUserAccountSuccess() {


        // Runs only while attached to an activity. The cast means the host must be MainActivity,
        // or a ClassCastException is thrown.
        if(getActivity()!=null) {
            ((MainActivity)getActivity()).getMobileSession();
            // familyMember is the row picked in swapUser, so the toast names that member,
            // including when it is the user's own entry.
            String message =familyMember.getFirstName()+" "+familyMember.getLastName();


            Utils.openNoticeToast(getActivity(),getString(R.string.please_note)+"!",getString(R.string.your_viewing_info)+"\n"+message);
            dismiss();
        }
    }

    @Override
    public void switchUserAccountFailed() {
        // When the fragment is already detached, the failure is dropped with no toast and no
        // dismiss.
        if(mContext!=null) {
            Utils.openNoticeToast(getActivity(), getString(R.string.notice), getString(R.string.failed_switch_account));
            dismiss();
        }
    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        mContext = context;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
}
