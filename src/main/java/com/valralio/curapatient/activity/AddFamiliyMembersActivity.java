/*
 * Lists the contacts saved as manually added in shared preferences and sends the user on to the
 * staff, family and onboarding screens. init and every onResume build an AdapterContact from the
 * stored list, so entries saved elsewhere appear when the screen returns. The add-family button
 * places FragmentGetAllContact into frameLayout on the back stack and hides the main layout
 * through a public static field. Other classes can reach the current layout through that field,
 * and onDestroy clears it only while it still holds this instance's view.
 * contactsLoadedSuccessfully keeps and reverses a non-empty list, and reloadContacts asks the
 * presenter for contacts.
 */
package com.valralio.curapatient.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterContact;
import com.valralio.curapatient.adapters.AdapterContactedPeoples;
import com.valralio.curapatient.fragments.FragmentGetAllContact;
import com.valralio.curapatient.model.ManuallyAddedContact;
import com.valralio.curapatient.model.QuarantineContactRequest;
import com.valralio.curapatient.presenter.FragmentAddRecentContactPresenter;
import com.valralio.curapatient.presenterImpl.FragmentAddRecentContactPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.ContactView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Family-member screen. It reads saved contacts from SharedPreferenceController and reacts to
 * ContactView results.
 */
public class AddFamiliyMembersActivity extends BaseActivity implements View.OnClickListener, ContactView, AdapterContactedPeoples.OnDeleteContactListener, AdapterContactedPeoples.OnOpenUpdateContact {
    SharedPreferences sharedPreferences = null;
    Button addAStaffMember;
    Button addFamilyMemberBtn,doneBtnAddFamily;
    ImageView imgBackAddFamilyMembers;
    /**
     * Starts empty. init clears it and then replaces it with the stored list reference when one
     * exists.
     */
    List<ManuallyAddedContact> addedContactListArrayList = new ArrayList<>();
    private SharedPreferenceController sharedPreferenceController;
    private RecyclerView recylerRecentAddContact;
    private List<QuarantineContactRequest> quarantineContactRequestList;
    private FragmentTransaction mFragmentTransaction;
    private FragmentManager mFragmentManager;
    /**
     * Static field: each onCreate and onResume set it to that instance's layout; onDestroy clears
     * it while it still holds the destroyed instance's.
     */
    public static RelativeLayout mainRelativeLayout;
    private AdapterContactedPeoples adapter;
    private FragmentAddRecentContactPresenter presenter;
    private View view;
    private int position;
    private String contactType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_familiy_members);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-set on each resume because onDestroy of another instance may have set the static
        // field to null, or a newer instance may have pointed it at its own layout.
        mainRelativeLayout = findViewById(R.id.mainRelativeLayout);
        // When nothing is stored, the adapter set earlier, if any, stays in place.
        if (sharedPreferenceController.getManuallyAddedContactList()!=null) {
            AdapterContact adapter = new AdapterContact(getApplicationContext(), sharedPreferenceController.getManuallyAddedContactList().getAddedContactList());
            recylerRecentAddContact.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recylerRecentAddContact.setAdapter(adapter);
        }
    }

    @Override
    protected void onDestroy() {
        // An identity comparison, so only this instance's own view is cleared. Example: instance A
        // is created, then B sets the field to B's layout; when A is destroyed, the views differ
        // and B's layout is kept.
        if (mainRelativeLayout == findViewById(R.id.mainRelativeLayout)) {
            mainRelativeLayout = null;
        }
        super.onDestroy();
    }

    public void init() {
        mFragmentManager = getSupportFragmentManager();
        // openFragment begins its own transaction, so this one is replaced before any commit
        // happens.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        addAStaffMember = findViewById(R.id.addAStaffMember);
        addAStaffMember.setOnClickListener(this);
        addFamilyMemberBtn = findViewById(R.id.addFamilyMemberBtn);
        addFamilyMemberBtn.setOnClickListener(this);
        recylerRecentAddContact = findViewById(R.id.recylerRecentAddContact);
        mainRelativeLayout=findViewById(R.id.mainRelativeLayout);
        imgBackAddFamilyMembers=findViewById(R.id.imgBackAddFamilyMembers);
        imgBackAddFamilyMembers.setOnClickListener(this);
        doneBtnAddFamily=findViewById(R.id.doneBtnAddFamily);
        doneBtnAddFamily.setOnClickListener(this);
        sharedPreferenceController=new SharedPreferenceController(getApplicationContext());
        presenter=new FragmentAddRecentContactPresenterImpl(this,this, sharedPreferenceController);
        addedContactListArrayList.clear();
        // Logs the Clear intent extra, with 0 when the extra is absent.
        Log.e("Cleare","Clear"+getIntent().getIntExtra("Clear",0));
        if (sharedPreferenceController.getManuallyAddedContactList()!=null) {
            addedContactListArrayList=sharedPreferenceController.getManuallyAddedContactList().getAddedContactList();
            // A stored object whose inner list is null shows a "No data" toast. When there is no
            // stored object at all, neither list nor toast appears.
            if (addedContactListArrayList!=null) {
                Log.d("data",sharedPreferenceController.getManuallyAddedContactList().getAddedContactList().toString());
                AdapterContact adapter = new AdapterContact(getApplicationContext(), sharedPreferenceController.getManuallyAddedContactList().getAddedContactList());
                recylerRecentAddContact.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                recylerRecentAddContact.setAdapter(adapter);
            }
            else
                Toast.makeText(this, "No data", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addAStaffMember:
                startActivity(new Intent(AddFamiliyMembersActivity.this, AddStaffMembersActivity.class));
                break;
            case R.id.addFamilyMemberBtn:
                // The fragment takes over frameLayout, and hiding the main layout leaves it as the
                // only visible content.
                openFragment(new FragmentGetAllContact());
                mainRelativeLayout.setVisibility(View.GONE);
                break;
            case R.id.doneBtnAddFamily:
                // Opens OnboardActivity without finishing, so this screen stays on the back stack
                // beneath it.
                startActivity(new Intent(AddFamiliyMembersActivity.this, OnboardActivity.class));
                break;
            case R.id.imgBackAddFamilyMembers:
                finish();
                break;
        }
    }

    /**
     * Uses slide-up and slide-down for both the forward and the pop direction. The back-stack
     * entry means the back button removes the fragment before it leaves the activity. commit only
     * schedules the change, so it runs later on the main thread.
     */
    public void openFragment(Fragment fragment) {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.frameLayout, fragment);
        mFragmentTransaction.addToBackStack("tag");
        mFragmentTransaction.commit();
    }

    @Override
    public void showProgress(String message) {
        // Progress display is left entirely to BaseActivity.
        super.showProgress(message);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }




    @Override
    public void contactsLoadedSuccessfully(List<QuarantineContactRequest> quarantineContactRequestList) {
        // A null or empty result changes nothing, so any earlier list is kept.
        if (quarantineContactRequestList != null && quarantineContactRequestList.size() > 0) {
            this.quarantineContactRequestList = quarantineContactRequestList;
            // Reverses in place the same list object the caller passed, so the caller sees it
            // reversed too. For example, [A, B, C] becomes [C, B, A].
            Collections.reverse(this.quarantineContactRequestList);
            Log.e("Quaratntine", "ListSize" + this.quarantineContactRequestList.size());
            List<QuarantineContactRequest> demo = new ArrayList<>();
        }
    }

    @Override
    public void addedContactSuccessfully() {

    }

    @Override
    public void addContactFailure() {

    }


    @Override
    public void onDeleteContact(int position) {

    }


    @Override
    public void contactDeletedSuccessfully() {

    }

    @Override
    public void contactDeletedFailure() {

    }
    @Override
    public void onContactNotifiedSuccessfully() {

    }

    @Override
    public void onOpenUpdateContact(QuarantineContactRequest quarantineContactRequest) {

    }

    @Override
    public void contactUpdatedSucessfully() {

    }

    @Override
    public void contactUpdatedFailed() {

    }
    public void reloadContacts()
    {
        // Asks the presenter for contacts again. Public so other classes holding this activity can
        // trigger a reload.
        presenter.getContacts();
        Log.e("Called","Fun");
    }

    @Override
    public void contctNotifiedFailed() {

    }
}
