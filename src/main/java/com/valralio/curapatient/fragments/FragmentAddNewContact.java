/*
 * Shows the device's contacts in a searchable list, lets the user tick several, and submits the
 * ticked ones to the presenter in one request. Contacts are read only once READ_CONTACTS is
 * granted, either in init or in onRequestPermissionsResult. fetchContactsFromDevice then keeps the
 * full list in quarantineContactRequests and builds the adapter that search filtering and the
 * confirm button both depend on. Tapping a row flips the model's selected flag through
 * onContactSelect, and the confirm button sends the adapter's selected list. The host must be
 * ActivityContactTracing, because its progress dialog and back navigation are called directly.
 */
package com.valralio.curapatient.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityContactTracing;
import com.valralio.curapatient.adapters.AdapterContacts;
import com.valralio.curapatient.model.ListQuarantineContactRequest;
import com.valralio.curapatient.model.QuarantineContactRequest;
import com.valralio.curapatient.presenter.FragmentAddRecentContactPresenter;
import com.valralio.curapatient.presenterImpl.FragmentAddRecentContactPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ContactView;

import java.util.ArrayList;
import java.util.List;

public class FragmentAddNewContact extends Fragment implements View.OnClickListener, AdapterContacts.OnContactSelectListener, ContactView {

    View view;
    private RelativeLayout toolbarLayout;
    ImageView imgBack;
    private EditText etxtSearch;
    RecyclerView recylerListContacts;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_READ_CONTACTS = 79;
    /**
     * Null until contacts are loaded; the search watcher and the confirm button both check for
     * that.
     */
    private AdapterContacts adapterContacts;
    private FragmentAddRecentContactPresenter presenter;
    private SharedPreferenceController sharedPreferenceController;
    private Button btnConfirmContact, btnAddManually;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    /**
     * The full, unfiltered device list. filter reads from it, and an empty search box restores it.
     */
    private List<QuarantineContactRequest> quarantineContactRequests;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_new_contact, container, false);
        init();
        return view;
    }

    private void init() {
        etxtSearch = view.findViewById(R.id.etxtSearch);
        recylerListContacts = view.findViewById(R.id.recylerListContacts);
        imgBack = view.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        btnAddManually = view.findViewById(R.id.btnAddManually);
        btnAddManually.setOnClickListener(this);
        btnConfirmContact = view.findViewById(R.id.btnConfirmContact);
        btnConfirmContact.setOnClickListener(this);
        toolbarLayout = view.findViewById(R.id.toolbarLayout);
        sharedPreferenceController = new SharedPreferenceController(getContext());
        presenter = new FragmentAddRecentContactPresenterImpl(getActivity(), this, sharedPreferenceController);
        // When permission is already granted, contacts load right away behind a progress message
        // that populateContactsList dismisses.
        if (Utils.isContactPermission(getActivity())) {

            ((ActivityContactTracing) getActivity()).showProgress(getResources().getString(R.string.loading_contacts));
            fetchContactsFromDevice();
        } else {
            // Permission to read the contacts is missing, request it
            requestContactsPermission();
        }
        etxtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing before contacts are loaded does nothing, because there is no adapter yet.
                if (adapterContacts != null) {
                    // An empty box shows the full list again instead of filtering by an empty
                    // string.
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
     * Case-insensitive substring match on first or last name against the search box text. It
     * starts from the full list loaded from the device.
     */
    void filter(String text) {
        List<QuarantineContactRequest> temp = new ArrayList();
        List<QuarantineContactRequest> contacts = quarantineContactRequests;
        if (contacts != null) {
            for (QuarantineContactRequest d : contacts) {
                // Because && binds tighter than ||, a contact is kept when either the first-name
                // test or the last-name test passes. For example, "an" keeps a contact whose first
                // name lacks it but whose last name contains "An".
                if (d != null && d.getFirstName() != null && d.getFirstName().toLowerCase().contains(etxtSearch.getText().toString().toLowerCase())|| d.getLastName() != null && d.getLastName().toLowerCase().contains(etxtSearch.getText().toString().toLowerCase())) {
                    temp.add(d);
                }

            }
            // The adapter's list is replaced with the matches, which may be an empty list.
            adapterContacts.updateList(temp);
        }

    }

    protected void requestContactsPermission() {

        // The permission request is made only when Android reports that no rationale needs
        // showing.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.READ_CONTACTS)) {
            // No explanation needed, we can request the permission.
            requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS},
                    REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddManually:
                // Opens FragmentAddRecentContact in this fragment's own R.id.frame container,
                // sliding up on entry and down on pop. Adding it to the back stack lets Back
                // remove it and return to the list.
                mFragmentManager = getChildFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.setCustomAnimations(R.anim.slide_up, 0, 0, R.anim.slide_down);
                mFragmentTransaction.replace(R.id.frame, new FragmentAddRecentContact());
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commit();
                break;
            case R.id.btnConfirmContact:
                //select list of selected contacts and make api call
                if (adapterContacts != null && adapterContacts.getSelectedContactsList() != null && adapterContacts.getSelectedContactsList().size() > 0) {
                    ListQuarantineContactRequest contactRequest = new ListQuarantineContactRequest();
                    List<QuarantineContactRequest> list = adapterContacts.getSelectedContactsList();
                    contactRequest.setContact(list);
                    // The outcome comes back through the ContactView callbacks, and
                    // addedContactSuccessfully leaves this screen.
                    presenter.addContact(contactRequest);

                }
                break;
            case R.id.imgBack:
                ((ActivityContactTracing) getActivity()).onBackPressed();
                break;


        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_CONTACTS: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // When permission is granted from the dialog, contacts load without the
                    // progress message init shows, though populateContactsList still asks the
                    // activity to hide it.
                    fetchContactsFromDevice();

                }
            }

            break;
        }
    }

    /**
     * v must be the row's circle RelativeLayout and v1 its check ImageView, or the casts fail. The
     * model flag and both views are toggled together, so a selected contact shows the check and
     * hides the circle.
     */
    @Override
    public void onContactSelect(QuarantineContactRequest quarantineContactRequest, View v, View v1) {
        RelativeLayout layoutCircle = (RelativeLayout) v;
        ImageView imgSelect = (ImageView) v1;

        if (!quarantineContactRequest.isSelected()) {
            quarantineContactRequest.setSelected(true);
            imgSelect.setVisibility(View.VISIBLE);
            layoutCircle.setVisibility(View.GONE);
        } else {
            layoutCircle.setVisibility(View.VISIBLE);
            imgSelect.setVisibility(View.GONE);
            quarantineContactRequest.setSelected(false);
        }
    }

    @Override
    public void addContactFailure() {
    }

    @Override
    public void addedContactSuccessfully() {
        ((ActivityContactTracing) getActivity()).onBackPressed();
    }

    @Override
    public void contactsLoadedSuccessfully(List<QuarantineContactRequest> quarantineContactRequest) {

    }

    @Override
    public void showProgress(String msg) {
        ((ActivityContactTracing) getActivity()).showProgress(getResources().getString(R.string.adding_contacts));
    }

    @Override
    public void hideProgress() {
        ((ActivityContactTracing) getActivity()).hideProgress();
    }

    @Override
    public void contactUpdatedSucessfully() {

    }

    @Override
    public void contactUpdatedFailed() {

    }

    @Override
    public void onContactNotifiedSuccessfully() {

    }

    @Override
    public void contctNotifiedFailed() {

    }

    @Override
    public void contactDeletedSuccessfully() {

    }

    @Override
    public void contactDeletedFailure() {

    }

    private void fetchContactsFromDevice() {
        // The returned list is used as soon as the call returns, on the thread that calls this
        // method.
        List<QuarantineContactRequest> list = Utils.getContacts(getContext());
        populateContactsList(list);
    }

    /**
     * Stores the list as the unfiltered source for search, attaches a fresh adapter, and then
     * dismisses the activity's progress dialog.
     */
    private void populateContactsList(List quarantineContactRequest) {
        quarantineContactRequests = quarantineContactRequest;
        adapterContacts = new AdapterContacts(getContext(), quarantineContactRequest, this);
        recylerListContacts.setLayoutManager(new LinearLayoutManager(getContext()));
        recylerListContacts.setAdapter(adapterContacts);
        ((ActivityContactTracing) getActivity()).hideProgress();
    }

    /**
     * Lets the host route back presses here; it defers to the activity.
     */
    public void onBackPress() {
        getActivity().onBackPressed();
    }
}
