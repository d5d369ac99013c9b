/*
 * Shows the phone's contacts in a list and narrows it as the user types in a search field. init
 * builds the presenter. It then loads contacts straight from the device if read-contacts
 * permission is already held; otherwise it asks for permission and loads them once a grant
 * arrives. The full loaded list stays in a field, so each search filters from it and clearing the
 * search restores it. The presenter is also asked for contacts on every resume, but every
 * ContactView callback here has an empty body, so the list shown comes only from the device.
 */
package com.valralio.curapatient.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterContacts;
import com.valralio.curapatient.dialog.DialogScheduleAppointment;
import com.valralio.curapatient.model.QuarantineContactRequest;
import com.valralio.curapatient.model.TaskMiniRequest;
import com.valralio.curapatient.presenter.FragmentAddRecentContactPresenter;
import com.valralio.curapatient.presenterImpl.FragmentAddRecentContactPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ContactView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the device-contact picker. The adapter and the full contact list both stay null until
 * device contacts have been loaded.
 */
public class AddContactActivity extends BaseActivity implements View.OnClickListener, AdapterContacts.OnContactSelectListener, ContactView, DialogScheduleAppointment.CreateVirtualAppointmentListener {
    private AdapterContacts adapterContacts;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
     * recognise the contacts-permission reply.
     */
    public static final int REQUEST_READ_CONTACTS = 79;
    private EditText etxtSearchh;
    View view;
    RecyclerView recylerListContacts;
    ImageView imgBack;
    private RelativeLayout toolbarLayout;
    private Button btnAddManually, btnConfirmContact;
    private SharedPreferenceController sharedPreferenceController;
    private FragmentAddRecentContactPresenter presenter;
    /**
     * Unfiltered device list that filter searches and that an empty search restores; null until
     * populateContactsList runs.
     */
    private List<QuarantineContactRequest> quarantineContactRequests;
    private FragmentTransaction mFragmentTransaction;
    private FragmentManager mFragmentManager;
    private List<QuarantineContactRequest> quarantineContactRequestList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate has called init, so the presenter exists by now. It runs again each
        // time the screen returns to the front, for example after AddRecentActivity closes.
        presenter.getContacts();
    }

    public void init() {
        etxtSearchh = findViewById(R.id.etxtSearchh);
        recylerListContacts = findViewById(R.id.recylerListContacts);
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        btnAddManually = findViewById(R.id.btnAddManually);
        btnAddManually.setOnClickListener(this);
        btnConfirmContact = findViewById(R.id.btnConfirmContact);
        btnConfirmContact.setOnClickListener(this);
        toolbarLayout = findViewById(R.id.toolbarLayout);
        sharedPreferenceController = new SharedPreferenceController(getApplicationContext());
        presenter = new FragmentAddRecentContactPresenterImpl(this, this, sharedPreferenceController);
        // With permission already held, the list fills at once. Otherwise it fills only if the
        // later permission reply is a grant.
        if (Utils.isContactPermission(getApplicationContext())) {

            fetchContactsFromDevice();

        } else {
            requestContactsPermission();
        }

        etxtSearchh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing before any contacts have loaded does nothing, because there is no adapter
                // yet to update.
                if (adapterContacts != null) {
                    // An empty field shows the full stored list again instead of filtering with an
                    // empty string.
                    if (etxtSearchh.getText().toString().length() == 0) {
                        adapterContacts.updateList(quarantineContactRequests);

                    } else {
                        filter(etxtSearchh.getText().toString());
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_CONTACTS:
                // A cancelled request gives an empty grantResults array, and a denial leaves the
                // first entry not granted. In both cases nothing is loaded and the list stays
                // blank.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    fetchContactsFromDevice();

                }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image and the add-manually button have cases. Clicks from any other view
        // id match nothing.
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.btnAddManually:
                startActivity(new Intent(this, AddRecentActivity.class));
                break;
        }
    }

    @Override
    public void onContactSelect(QuarantineContactRequest quarantineContactRequest, View frame, View view) {

    }
    /**
     * Case-insensitive substring match on first or last name, e.g. "an" matches first name "Ann"
     * or last name "Hanna". Null entries and null names never match. Candidates come from
     * quarantineContactRequests, not from adapterContacts.getCOntactsList().
     */
    void filter(String text) {
        List<QuarantineContactRequest> temp = new ArrayList<>();
        List<QuarantineContactRequest> fetchedSearch = quarantineContactRequests;
        // If no full list is stored, the displayed list is left as it is.
        if (fetchedSearch != null) {
            for (QuarantineContactRequest d : fetchedSearch) {
                // && binds tighter than ||, so each name is tested on its own. Example: search
                // "AN", first name null, last name "Hanna": the first test is false, the second
                // lowercases both to "an" and "hanna", and the contact matches. Both sides are
                // read from the field, not from the text argument.
                if (d != null && (d.getFirstName() != null && d.getFirstName().toLowerCase().contains(etxtSearchh.getText().toString().toLowerCase()) || d.getLastName() != null && d.getLastName().toLowerCase().contains(etxtSearchh.getText().toString().toLowerCase()))) {
                    temp.add(d);
                }
            }
            //update recyclerview
            adapterContacts.updateList(temp);
        }
    }
    /**
     * The request is made only when shouldShowRequestPermissionRationale returns false. When it
     * returns true, no dialog appears and contacts are not loaded on this pass.
     */
    protected void requestContactsPermission() {
        String[] permissions = {android.Manifest.permission.READ_CONTACTS};
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_CONTACTS)) {
            requestPermissions(permissions, REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void showProgress(String message) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void contactsLoadedSuccessfully(List<QuarantineContactRequest> quarantineContactRequestList) {

    }

    @Override
    public void addedContactSuccessfully() {

    }

    @Override
    public void addContactFailure() {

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

    @Override
    public void contactUpdatedSucessfully() {

    }

    @Override
    public void contactUpdatedFailed() {

    }

    private void fetchContactsFromDevice() {
        populateContactsList(Utils.getContacts(getApplicationContext()));
    }

    /**
     * The raw List is cast without a check, so element types are not verified here. The same list
     * object is both stored for filtering and handed to the adapter.
     */
    private void populateContactsList(List quarantineContactRequests) {
        this.quarantineContactRequests = (List<QuarantineContactRequest>) quarantineContactRequests;
        this.adapterContacts = new AdapterContacts(getApplicationContext(), (List<QuarantineContactRequest>) quarantineContactRequests, this);
        // Each call builds a fresh layout manager and adapter, so a second load replaces whatever
        // the RecyclerView showed before.
        recylerListContacts.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recylerListContacts.setAdapter(adapterContacts);
    }

    @Override
    public void onConfirm(TaskMiniRequest taskMiniRequest) {

    }
}
