/*
 * A form for entering one contact by hand (first and last name, phone, email and a contact date)
 * and submitting it through the presenter. The date field does not accept typing: tapping it opens
 * a date picker capped at the current time, and the chosen day is written back as text in the
 * pattern "MMMM dd, yyyy". On submit, every field must be non-empty. The date text is then parsed
 * with the same pattern into epoch milliseconds, and the contact is wrapped in a one-item list
 * request. A successful add closes the screen through the back action.
 */
package com.valralio.curapatient.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.valralio.curapatient.R;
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
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddRecentActivity extends BaseActivity implements View.OnClickListener, ContactView {
    private View view;
    private ImageView CloseIV;
    private TextView firstNameET, lastNameET, phoneET, emailET, contactDateET;
    /**
     * Shared by the picker's opening values and the chosen date. It starts at the current moment,
     * so the first picker shows today and later ones reopen on the last day picked.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * DatePicker months are zero-based, the same as Calendar.MONTH, so the value is stored without
     * adjustment.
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
            // Must stay identical to the pattern in getDateInLong. Otherwise the text written here
            // fails to parse and the submitted date becomes 0. Locale.US keeps month names in
            // English whatever the device language, so writing and parsing agree.
            String myFormat = "MMMM dd, yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            contactDateET.setText(sdf.format(myCalendar.getTime()));
        }
    };
    private FragmentAddRecentContactPresenter presenter;
    private SharedPreferenceController sharedPreferenceController;
    private List<QuarantineContactRequest> quarantineContactRequestList;
    private QuarantineContactRequest contact;
    private Button btnAddNewContacts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_recent);
        init();
    }

    public void init() {
        CloseIV = findViewById(R.id.CloseIV);
        CloseIV.setOnClickListener(this);
        firstNameET = findViewById(R.id.firstNameET);
        firstNameET.setOnClickListener(this);
        lastNameET = findViewById(R.id.lastNameET);
        lastNameET.setOnClickListener(this);
        phoneET = findViewById(R.id.phoneET);
        phoneET.setOnClickListener(this);
        emailET = findViewById(R.id.emailET);
        emailET.setOnClickListener(this);
        contactDateET = findViewById(R.id.contactDateET);
        contactDateET.setOnClickListener(this);
        // TYPE_NULL keeps the soft keyboard from opening, so the date only enters through the
        // picker.
        contactDateET.setInputType(InputType.TYPE_NULL);
        btnAddNewContacts = findViewById(R.id.btnAddNewContacts);
        btnAddNewContacts.setOnClickListener(this);
        sharedPreferenceController = new SharedPreferenceController(getApplicationContext());
        presenter = new FragmentAddRecentContactPresenterImpl(this, this, sharedPreferenceController);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Asks for contacts each time the screen comes to the front. A non-empty result is handled
        // in contactsLoadedSuccessfully.
        presenter.getContacts();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.CloseIV:
                finish();
                break;
            case R.id.contactDateET:
                DatePickerDialog dpDialog = new DatePickerDialog(this, R.style.MySpinnerDatePickerStyle, datelicenseissue, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // Days after the current moment cannot be picked.
                dpDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dpDialog.show();
                break;
            case R.id.btnAddNewContacts:
                if (isValidDetails()) {
                    try {
                            contact = new QuarantineContactRequest();
                            contact.setFirstName(firstNameET.getText().toString());
                            contact.setLastName(lastNameET.getText().toString());
                            contact.setEmail(emailET.getText().toString());
                            // A "+" is prefixed to whatever digits were typed. For example, "123"
                            // is stored as "+123".
                            contact.setPhoneNumber("+"+phoneET.getText().toString());
                            contact.setDate(getDateInLong(contactDateET.getText().toString()));
                            // The presenter takes a list wrapper, so the single contact goes in as
                            // a one-element list.
                            ListQuarantineContactRequest listQuarantineContactRequest = new ListQuarantineContactRequest();
                            List<QuarantineContactRequest> contactList = new ArrayList<>();
                            contactList.add(contact);
                            listQuarantineContactRequest.setContact(contactList);
                            presenter.addContact(listQuarantineContactRequest);
                    } catch (Exception e) {
                        // Any exception while building or sending the request is only printed. The
                        // user sees no message and the screen stays open.
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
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
        // A null or empty result is ignored. Otherwise the caller's list is reversed in place and
        // kept.
        if (quarantineContactRequestList != null && quarantineContactRequestList.size() > 0) {
            this.quarantineContactRequestList = quarantineContactRequestList;
            Collections.reverse(this.quarantineContactRequestList);
            Log.e("Quaratntine", "ListSize" + this.quarantineContactRequestList.size());
            List<QuarantineContactRequest> demo = new ArrayList<>();
            Log.e("List", "Size" + this.quarantineContactRequestList.size());
        }
    }

    @Override
    public void addedContactSuccessfully() {
        // Behaves like pressing back, closing this form and returning to whichever screen opened
        // it.
        super.onBackPressed();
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

    /**
     * Fields are checked top to bottom and only the first empty one produces a toast. For example,
     * with both first name and email empty, only the first-name message appears. The test is only
     * for emptiness, so a field holding just a space passes.
     */
    private boolean isValidDetails() {
        boolean isValidated = true;
        if (firstNameET.getText().toString().isEmpty()) {
            isValidated = false;
            Utils.showToast(getApplicationContext(), getResources().getString(R.string.enter_first_last_name));
        } else if (lastNameET.getText().toString().isEmpty()) {
            isValidated = false;
            Utils.showToast(getApplicationContext(), getResources().getString(R.string.enterlast_name));
        } else if (phoneET.getText().toString().isEmpty()) {
            isValidated = false;
            Utils.showToast(getApplicationContext(), getResources().getString(R.string.enter_phone_no));
        } else if (emailET.getText().toString().isEmpty()) {
            isValidated = false;
            Utils.showToast(getApplicationContext(), getResources().getString(R.string._enter_email));
        } else if (contactDateET.getText().toString().isEmpty()) {
            isValidated = false;
            Utils.showToast(getApplicationContext(), getResources().getString(R.string.enter_date_of_contact));
        }
        return isValidated;
    }

    /**
     * The string is parsed in the device's default time zone, so a date written by the picker
     * becomes midnight of that day in local time. On a ParseException the method returns 0 instead
     * of throwing.
     */
    public static long getDateInLong(String createdAt) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
        long createdAtTime = 0;
        try {
            Date mDate1 = sdf.parse(createdAt);
            createdAtTime = mDate1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return createdAtTime;
    }
}
