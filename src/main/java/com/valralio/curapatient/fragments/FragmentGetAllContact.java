/*
 * Shows the device's contacts as a selectable list, with a search box that narrows it by name, and
 * sends the chosen contacts to the presenter. On view creation, init wires the views. If
 * READ_CONTACTS is already held, it loads the contacts at once under the host activity's progress
 * indicator. Otherwise it asks for the permission, and onRequestPermissionsResult loads them when
 * it is granted. populateContactsList keeps the full fetched list in a field, which both the
 * filter and the empty-search reset read. Selection state lives on each contact object and is
 * flipped by onContactSelect. The host activity must be AddFamiliyMembersActivity, since the code
 * casts to it.
 */
package com.valralio.curapatient.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.AddFamiliyMembersActivity;
import com.valralio.curapatient.adapters.AdapterContacts;
import com.valralio.curapatient.dialog.AddNewContact;
import com.valralio.curapatient.model.ListQuarantineContactRequest;
import com.valralio.curapatient.model.QuarantineContactRequest;
import com.valralio.curapatient.presenter.FragmentAddRecentContactPresenter;
import com.valralio.curapatient.presenterImpl.FragmentAddRecentContactPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ContactView;

import java.util.ArrayList;
import java.util.List;

public class FragmentGetAllContact extends Fragment implements View.OnClickListener, AdapterContacts.OnContactSelectListener, ContactView {

    View view;
    ImageView imgBack;
    RecyclerView getALLContactLRV;
    private EditText etxtSearch;
    private Button btnAddManually,btnConfirmContact;
    /**
     * Request code sent with the permission prompt and matched again in onRequestPermissionsResult
     * to recognise the answer.
     */
    public static final int REQUEST_READ_CONTACTS = 79;
    private AdapterContacts adapterContacts;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private RelativeLayout toolbarLayout;
    /**
     * Full, unfiltered contact list as fetched; it stays null until populateContactsList runs, and
     * filtered results are never written back here.
     */
    private List<QuarantineContactRequest> quarantineContactRequests;
    private FragmentAddRecentContactPresenter presenter;
    private SharedPreferenceController sharedPreferenceController;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_get_all_contact, container, false);
        init();
        return view;
    }

    private void init() {

        etxtSearch = view.findViewById(R.id.etxtSearch);
        getALLContactLRV = view.findViewById(R.id.getALLContactLRV);
        imgBack = view.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);

        btnAddManually = view.findViewById(R.id.btnAddManually);
        btnAddManually.setOnClickListener(this);

        btnConfirmContact = view.findViewById(R.id.btnConfirmContact);
        btnConfirmContact.setOnClickListener(this);

        toolbarLayout = view.findViewById(R.id.toolbarLayout);
        sharedPreferenceController = new SharedPreferenceController(getContext());

        presenter = new FragmentAddRecentContactPresenterImpl(getActivity(),this,sharedPreferenceController);

        // The progress indicator is shown only on this path; populateContactsList hides it once
        // the adapter is in place.
        if (Utils.isContactPermission(getActivity())) {
            ((AddFamiliyMembersActivity)getActivity()).showProgress(getResources().getString(R.string.loading_contacts));
            fetchContactsFromDevice();

        } else{
            // Until the user grants access, adapterContacts stays null, so the search box and the
            // confirm button do nothing.
            requestContactsPermission();
        }

        etxtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing before contacts have loaded is ignored, because there is no adapter to
                // update yet.
                if(adapterContacts!=null) {
                    // An empty box hands the adapter the whole stored list again, so clearing the
                    // search shows every contact.
                    if (etxtSearch.getText().toString().length() == 0) {
                        adapterContacts.updateList(quarantineContactRequests);
                    } else {
                        filter(etxtSearch.getText().toString());
                    }
                }

            }
        });
    }


    /**
     * Keeps contacts whose first or last name contains the search box text, ignoring case. It
     * reads the box directly, not the text argument. It searches the full fetched list, so
     * deleting letters brings earlier matches back.
     */
    void filter(String text){
        List<QuarantineContactRequest> temp = new ArrayList();
        List<QuarantineContactRequest> userList = quarantineContactRequests;
        if(userList!=null) {
            for (QuarantineContactRequest d : userList) {

                // Because && binds tighter than ||, this reads as (d present and first name
                // matches) or (last name matches). With the search "AN", a last name containing
                // "an" in any case is kept even when the first name does not match.
                if (d != null && d.getFirstName() != null && d.getFirstName().toLowerCase().contains(etxtSearch.getText().toString().toLowerCase())
                        || (d.getLastName() != null && d.getLastName().toLowerCase().contains(etxtSearch.getText().toString().toLowerCase()))) {
                    temp.add(d);

                }

            }

            // An empty result is passed on as well, so a search with no matches empties the
            // visible list.
            adapterContacts.updateList(temp);
        }
    }

    /**
     * Prompts for READ_CONTACTS, whether or not a rationale is due.
     */
    protected void requestContactsPermission() {
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.imgBack:
                // The activity's static mainRelativeLayout is made visible before the back press
                // is delivered.
                AddFamiliyMembersActivity.mainRelativeLayout.setVisibility(View.VISIBLE);
                getActivity().onBackPressed();
                break;

            case R.id.btnAddManually:

                // The add-contact dialog is built with a null first argument and shown through the
                // activity's fragment manager under the tag "TAG".
                AddNewContact addNewContact = new AddNewContact(null,getActivity());
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                addNewContact.show(ft, "TAG");
                break;

            case R.id.btnConfirmContact:
                // Confirm sends nothing unless contacts have loaded and at least one is selected.
                if(adapterContacts!=null && adapterContacts.getSelectedContactsList()!=null && adapterContacts.getSelectedContactsList().size()>0) {
                    ListQuarantineContactRequest listQuarantineContactRequest = new ListQuarantineContactRequest();

                    Log.e("Selected","Contact"+adapterContacts.getSelectedContactsList());
                    listQuarantineContactRequest.setContact(adapterContacts.getSelectedContactsList());

                    // The selected contacts go to the presenter wrapped in a
                    // ListQuarantineContactRequest, with a copy of them logged first.
                    presenter.addContact(listQuarantineContactRequest);
                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_CONTACTS:
                // Only one permission is asked for, so only the first result is checked; an empty
                // results array or a denial leaves the list unloaded.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // No progress indicator is shown on this path, but populateContactsList still
                    // calls hideProgress on the activity.
                    fetchContactsFromDevice();
                }
                break;
        }
    }

    private void fetchContactsFromDevice() {
        // This local list shadows the field of the same name; populateContactsList is what stores
        // it in the field.
        List<QuarantineContactRequest> quarantineContactRequests = Utils.getContacts(getContext());
        populateContactsList(quarantineContactRequests);
    }

    private void populateContactsList(List<QuarantineContactRequest> fetchedContacts) {
        this.quarantineContactRequests = fetchedContacts;
        // Each load builds a new adapter around the fetched list and gives it this fragment as the
        // selection listener.
        adapterContacts = new AdapterContacts(getContext(), fetchedContacts, this);
        getALLContactLRV.setLayoutManager(new LinearLayoutManager(getContext()));
        getALLContactLRV.setAdapter(adapterContacts);
        ((AddFamiliyMembersActivity)getActivity()).hideProgress();
    }


    /**
     * Replaces the content of frameLayout with the given fragment and adds the change to the back
     * stack as "tag". It slides up on entry, and slides down when popped.
     */
    public void openFragment(final Fragment fragment) {
        mFragmentManager = getActivity().getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, 0, 0, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.frameLayout, fragment);
        mFragmentTransaction.addToBackStack("tag");
        mFragmentTransaction.commit();
    }

    @Override
    public void onContactSelect(QuarantineContactRequest quarantineContactRequest, View view1, View view2){

        RelativeLayout rl =(RelativeLayout)view1;
        ImageView iv=(ImageView)view2;

        if(!quarantineContactRequest.isSelected()){
            quarantineContactRequest.setSelected(true);
            iv.setVisibility(View.VISIBLE);
            rl.setVisibility(View.GONE);

        }else{
            rl.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            quarantineContactRequest.setSelected(false);
        }


    }


    /**
     * The ContactView callbacks from here to the end have empty bodies, so presenter results
     * change nothing on this screen.
     */
    @Override
    public void showProgress(String title) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void addedContactSuccessfully() {

    }

    @Override
    public void addContactFailure() {

    }

    @Override
    public void contactUpdatedSucessfully() {

    }

    @Override
    public void contactUpdatedFailed() {

    }

    @Override
    public void contactDeletedSuccessfully() {

    }

    @Override
    public void contactDeletedFailure() {

    }

    @Override
    public void contactsLoadedSuccessfully(List<QuarantineContactRequest> quarantineContactRequestList) {

    }

    @Override
    public void onContactNotifiedSuccessfully() {

    }

    @Override
    public void contctNotifiedFailed() {

    }
}
