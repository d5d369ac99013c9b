/*
 * Collects one contact's first and last name, email, phone and date of contact in a form and
 * submits it through the presenter as a one-item list. The date field is filled by a
 * DatePickerDialog whose listener writes into the shared myCalendar and renders it as text in the
 * "MMMM dd, yyyy" US-English pattern. On submit, getDateInLong parses that same text back into
 * epoch milliseconds. The fragment is the presenter's ContactView, so the add outcome comes back
 * to its callbacks, and addedContactSuccessfully opens AddFamiliyMembersActivity.
 */
package com.valralio.curapatient.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.AddFamiliyMembersActivity;
import com.valralio.curapatient.model.ListQuarantineContactRequest;
import com.valralio.curapatient.model.QuarantineContactRequest;
import com.valralio.curapatient.presenter.FragmentAddRecentContactPresenter;
import com.valralio.curapatient.presenterImpl.FragmentAddRecentContactPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ContactView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Listens for clicks on every view wired in init and receives the presenter's results through
 * ContactView.
 */
public class FragmentAddContactManually extends Fragment implements View.OnClickListener, ContactView {
    private View view;
    private FragmentAddRecentContactPresenter presenter;
    private SharedPreferenceController sharedPreferenceController;
    private TextView firstNameET, lastNameET, emailET, phoneET, contactDateET;
    /**
     * Rebuilt on each valid submit; it holds the last contact sent.
     */
    private QuarantineContactRequest contact;
    private Button btnAddNewContacts;
    ImageView closeBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_contact_manually, container, false);
        // init must run after view is assigned, because every findViewById goes through it.
        init();
        return view;
    }

    private void init() {
        closeBtn = view.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);
        firstNameET = view.findViewById(R.id.firstNameET);
        firstNameET.setOnClickListener(this);
        lastNameET = view.findViewById(R.id.lastNameET);
        lastNameET.setOnClickListener(this);
        phoneET = view.findViewById(R.id.phoneET);
        phoneET.setOnClickListener(this);
        emailET = view.findViewById(R.id.emailET);
        emailET.setOnClickListener(this);
        contactDateET = view.findViewById(R.id.contactDateET);
        contactDateET.setOnClickListener(this);
        // With TYPE_NULL the field takes no typed input, so its text is set by updateDate and
        // stays in the pattern getDateInLong parses.
        contactDateET.setInputType(InputType.TYPE_NULL);
        btnAddNewContacts = view.findViewById(R.id.btnAddNewContacts);
        btnAddNewContacts.setOnClickListener(this);
        sharedPreferenceController = new SharedPreferenceController(getContext());
        // The presenter is built last and receives this fragment as its view.
        presenter = new FragmentAddRecentContactPresenterImpl(getActivity(), this, sharedPreferenceController);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBtn:
                getActivity().onBackPressed();
                break;
            case R.id.btnAddNewContacts:
                // Nothing is sent unless isValidDetails passes; it shows a toast naming the first
                // empty field.
                if (isValidDetails()) {
                    try {
                        contact = new QuarantineContactRequest();
                        contact.setFirstName(firstNameET.getText().toString());
                        contact.setLastName(lastNameET.getText().toString());
                        contact.setEmail(emailET.getText().toString());
                        // The typed number gets a "+" prefix, so "12345" is stored as "+12345".
                        contact.setPhoneNumber("+" + phoneET.getText().toString());
                        // If the text doesn't parse, getDateInLong returns 0 instead of throwing,
                        // and that 0 is sent as the date.
                        contact.setDate(getDateInLong(contactDateET.getText().toString()));
                        // The presenter takes a list wrapper, so the single contact goes out as a
                        // one-element list, the same request shape FragmentAddNewContact uses for
                        // several selected contacts.
                        ListQuarantineContactRequest listContact = new ListQuarantineContactRequest();
                        List<QuarantineContactRequest> contactsList = new ArrayList<>();
                        contactsList.add(contact);
                        listContact.setContact(contactsList);
                        presenter.addContact(listContact);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.contactDateET:
                // The dialog opens on myCalendar's date: today on first use, then the last date
                // picked.
                DatePickerDialog dp = new DatePickerDialog(getActivity(), R.style.DialogTheme, datelicenseissue, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                // The upper bound is now plus ten seconds, so future days can't be chosen while
                // today stays selectable.
                dp.getDatePicker().setMaxDate(new Date().getTime() + 10000);
                dp.show();
                break;
        }

    }

    /**
     * Checks only that each field is non-empty, in the order first name, last name, phone, email,
     * date. The format of the email or phone number is not checked.
     */
    private boolean isValidDetails() {
        if (firstNameET.getText().toString().isEmpty()) {
            Utils.showToast(getContext(), getResources().getString(R.string.enter_first_last_name));
            return false;
        } else if (lastNameET.getText().toString().isEmpty()) {
            Utils.showToast(getContext(), getResources().getString(R.string.enterlast_name));
            return false;
        } else if (phoneET.getText().toString().isEmpty()) {
            Utils.showToast(getContext(), getResources().getString(R.string.enter_phone_no));
            return false;
        } else if (emailET.getText().toString().isEmpty()) {
            Utils.showToast(getContext(), getResources().getString(R.string._enter_email));
            return false;
        } else if (contactDateET.getText().toString().isEmpty()) {
            Utils.showToast(getContext(), getResources().getString(R.string.enter_date_of_contact));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Parses a date in the picker's pattern to epoch milliseconds at the start of that day, in the
     * device's default time zone. On a ParseException it logs the error and returns 0. It is
     * static and uses no fragment state.
     */
    public static long getDateInLong(String dt) {
        long timeInMilliseconds = 0;

        String checkFormat = "";
        checkFormat = "MMMM dd, yyyy";

        // same locale as the date picker text, so month names parse on any device language
        SimpleDateFormat sdf = new SimpleDateFormat(checkFormat, Locale.US);

        try {
            Date mDate = sdf.parse(dt);
            timeInMilliseconds = mDate.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMilliseconds;
    }

    @Override
    public void addContactFailure() {
    }

    @Override
    public void addedContactSuccessfully() {
        // Starts the next screen, then shows the confirmation toast; this fragment is not removed
        // here.
        startActivity(new Intent(getActivity(), AddFamiliyMembersActivity.class));
        Toast.makeText(getContext(), "Contact Added", Toast.LENGTH_LONG).show();
    }

    /**
     * Shared by the dialog, which reads its start date from it, and by the listener, which writes
     * the chosen date into it. It keeps the current time of day, but the formatted text drops it.
     */
    final Calendar myCalendar = Calendar.getInstance();

    /**
     * The dialog passes a zero-based month, which is what Calendar.MONTH expects, so the value is
     * stored without adjustment.
     */
    final DatePickerDialog.OnDateSetListener datelicenseissue = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }

        private void updateDate() {
            // Uses the same pattern and Locale.US as getDateInLong, so the text parses back there.
            // With the device locale, month names in another language would fail to parse.
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
            contactDateET.setText(sdf.format(myCalendar.getTime()));
        }

    };

    @Override
    public void contactsLoadedSuccessfully(List<QuarantineContactRequest> quarantineContactRequest) {
        // Only logs the first returned contact's first name; nothing on screen changes.
        Log.e("Contact","Added"+quarantineContactRequest.get(0).getFirstName());
    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void hideProgress() {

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

}
