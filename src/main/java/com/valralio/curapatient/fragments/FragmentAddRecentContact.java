/*
 * Shows a form for one recent contact's first name, last name, phone, email and contact date, and
 * sends it to the presenter as a one-item list request. onCreateView inflates the layout, and init
 * wires every field and button to onClick and builds the presenter. The date field is filled only
 * through a date picker. Its listener writes the chosen day into the shared calendar and into the
 * field as US month-name text, which getDateInLong later parses back to epoch milliseconds. The
 * presenter answers through the ContactView callbacks, which forward progress and closing to the
 * host, so the fragment must sit in an ActivityContactTracing.
 */
package com.valralio.curapatient.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityContactTracing;
import com.valralio.curapatient.model.ListQuarantineContactRequest;
import com.valralio.curapatient.model.PatientInfo;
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

public class FragmentAddRecentContact extends Fragment implements View.OnClickListener, ContactView {


    private View view;
    /**
     * Rebuilt on each valid submit, so it holds only the contact most recently passed to the
     * presenter.
     */
    private QuarantineContactRequest contact;
    private TextView contactDateET;
    private Button btnAddNewContacts;
    private TextView phoneET;
    private TextView emailET;
    private SharedPreferenceController sharedPreferenceController;
    private TextView firstNameET;
    private TextView lastNameET;
    private FragmentAddRecentContactPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_add_recent_contact, container, false);
        // init looks views up in the inflated view, so it must run after inflation and before the
        // view is returned.
        init();
        return view;
    }

    private void init() {
        ImageView imageView = view.findViewById(R.id.CloseIV);
        imageView.setOnClickListener(this);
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
        // TYPE_NULL keeps the soft keyboard from opening, so the date can only be set through the
        // picker opened in onClick.
        contactDateET.setInputType(InputType.TYPE_NULL);

        btnAddNewContacts = view.findViewById(R.id.btnAddNewContacts);
        btnAddNewContacts.setOnClickListener(this);

        sharedPreferenceController = new SharedPreferenceController(getContext());
        // Created once per view creation, before any click can reach onClick; the presenter
        // reports back to this fragment as its ContactView.
        presenter = new FragmentAddRecentContactPresenterImpl(getActivity(), this, sharedPreferenceController);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contactDateET:
                // The dialog opens on the day held in myCalendar, which is today at first and the
                // last picked day after that.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.MySpinnerDatePickerStyle, datelicenseissue, myCalendar.get(Calendar.YEAR), myCalendar
                        .get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // Capping the picker at the current time stops a future contact date from being
                // chosen.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
                break;
            case R.id.btnAddNewContacts:
                // On the first empty field, validation shows a toast and stops, so nothing is
                // built or sent.
                if (isValidDetails()) {
                    try {
                        contact = new QuarantineContactRequest();
                        contact.setFirstName(firstNameET.getText().toString());
                        contact.setLastName(lastNameET.getText().toString());
                        contact.setEmail(emailET.getText().toString());
                        // A plus sign is added in front of the typed digits, so "12345" is sent as
                        // "+12345"; a plus typed by the user would be doubled.
                        contact.setPhoneNumber("+" + phoneET.getText().toString());
                        // If the text cannot be parsed, getDateInLong returns 0 rather than
                        // throwing.
                        contact.setDate(getDateInLong(contactDateET.getText().toString()));
                        // The request carries a list, so the single contact is wrapped in a
                        // one-element list.
                        ListQuarantineContactRequest contactRequest = new ListQuarantineContactRequest();
                        List<QuarantineContactRequest> contactList = new ArrayList<>();
                        contactList.add(contact);
                        contactRequest.setContact(contactList);
                        presenter.addContact(contactRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.CloseIV:
                ((ActivityContactTracing) getActivity()).closeAddRecentContactFragment();
                break;
        }
    }

    /**
     * Builds a PatientInfo from the stored session, mapping the mobile number to the home number
     * and the location to the home address; each field calls getUserSession again.
     */
    private PatientInfo getPatientInfo() {
        PatientInfo patientInfo = new PatientInfo();
        patientInfo.setBirthday(sharedPreferenceController.getUserSession().getBirthday());
        patientInfo.setFirstName(sharedPreferenceController.getUserSession().getFirstName());
        patientInfo.setGender(sharedPreferenceController.getUserSession().getGender());
        patientInfo.setHomeNumber(sharedPreferenceController.getUserSession().getMobileNumber());
        patientInfo.setLastName(sharedPreferenceController.getUserSession().getLastName());
        patientInfo.setPhoneNumber(sharedPreferenceController.getUserSession().getPhoneNumber());
        patientInfo.setHomeAddress(sharedPreferenceController.getUserSession().getLocation());
        return patientInfo;
    }

    /**
     * Checks fields in form order, first name, last name, phone, email, date, and tests only for
     * empty text, so a single space passes and formats are not checked.
     */
    private boolean isValidDetails() {
        if (firstNameET.getText().toString().isEmpty()) {
            Utils.showToast(getContext(), getResources().getString(R.string.enter_first_last_name));
            return false;
        }
        if (lastNameET.getText().toString().isEmpty()) {
            Utils.showToast(getContext(), getResources().getString(R.string.enterlast_name));
            return false;
        }
        if (phoneET.getText().toString().isEmpty()) {
            Utils.showToast(getContext(), getResources().getString(R.string.enter_phone_no));
            return false;
        }
        if (emailET.getText().toString().isEmpty()) {
            Utils.showToast(getContext(), getResources().getString(R.string._enter_email));
            return false;
        }
        if (contactDateET.getText().toString().isEmpty()) {
            Utils.showToast(getContext(), getResources().getString(R.string.enter_date_of_contact));
            return false;
        }
        return true;
    }

    /**
     * Shared by the picker, which opens on it, and the listener, which writes into it; it starts
     * at the time the fragment object is constructed.
     */
    final Calendar myCalendar = Calendar.getInstance();
    final DatePickerDialog.OnDateSetListener datelicenseissue = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            // monthOfYear is zero-based like Calendar.MONTH, so it is stored as is.
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }

        private void updateDate() {
            // Full month name, two-digit day and four-digit year in US English; getDateInLong must
            // use this same pattern to read the text back.
            String myFormat = "MMMM dd, yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            contactDateET.setText(sdf.format(myCalendar.getTime()));
        }

    };

    /**
     * Parses text in the updateDate pattern to milliseconds since the epoch at local midnight of
     * that day, using the default time zone; on ParseException it prints the trace and returns 0.
     */
    public static long getDateInLong(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
        long epoch = 0;
        try {
            Date date1 = sdf.parse(date);
            epoch = date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return epoch;
    }

    @Override
    public void addedContactSuccessfully() {
        ((ActivityContactTracing) getActivity()).onBackPressed();
    }

    @Override
    public void addContactFailure() {
        ((ActivityContactTracing) getActivity()).hideProgress();
    }

    @Override
    public void showProgress(String msg) {
        ((ActivityContactTracing) getActivity()).showProgress(msg);
    }

    @Override
    public void hideProgress() {
        ((ActivityContactTracing) getActivity()).hideProgress();
    }

    /**
     * This and the following callbacks are left empty on this add-only screen.
     */
    @Override
    public void contactsLoadedSuccessfully(List<QuarantineContactRequest> contctList) {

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
    public void contctNotifiedFailed() {

    }

    @Override
    public void onContactNotifiedSuccessfully() {

    }
}
