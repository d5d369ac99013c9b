/*
 * Collects a recent contact's first and last name, phone number, email and contact date in a
 * bottom sheet and passes them to FragmentAddRecentContactPresenter.addContact. isValidDetails
 * gates the send; the form becomes a QuarantineContactRequest wrapped as the only entry of a
 * ListQuarantineContactRequest. The sheet implements ContactView so the presenter can report back:
 * on success it closes, opens AddFamiliyMembersActivity and shows a toast, while the other
 * callbacks do nothing here. The contact date is picked in a DatePickerDialog, shown as text in
 * its field, and parsed back to epoch milliseconds by getDateInLong using the same pattern.
 */
package com.valralio.curapatient.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.AddFamiliyMembersActivity;
import com.valralio.curapatient.model.ListQuarantineContactRequest;
import com.valralio.curapatient.model.QuarantineContactRequest;
import com.valralio.curapatient.presenter.FragmentAddRecentContactPresenter;
import com.valralio.curapatient.presenterImpl.FragmentAddRecentContactPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ContactView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The lint suppression covers the two-argument constructor; a sheet the system recreates through
 * the no-argument one has a null listener and activity field until init runs.
 */
@SuppressLint("ValidFragment")
public class AddNewContact extends BottomSheetDialogFragment implements View.OnClickListener, ContactView {
    private View view;
    OnConfirmLocationListener listener;
    CoordinatorLayout.Behavior behavior;
    ImageView closeBtn;
    private Button btnAddNewContacts;
    private TextView contactDateET;
    private TextView firstNameET;
    private TextView lastNameET;
    private TextView phoneET;
    private TextView emailET;
    private SharedPreferenceController sharedPreferenceController;
    private FragmentAddRecentContactPresenter presenter;
    private Activity activity;
    private QuarantineContactRequest contact;

    /**
     * Starts at the current time and then holds the last picked date, so the picker reopens on it;
     * onClick and datelicenseissue share it.
     */
    final Calendar myCalendar = Calendar.getInstance();

    public AddNewContact() {
    }

    public AddNewContact(OnConfirmLocationListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_add_contact_bottom, null);
        dialog.setContentView(view);
        init(view);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

            }
        });

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
        }
    }

    private void init(View view) {
        closeBtn = (ImageView) view.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);

        firstNameET = (TextView) view.findViewById(R.id.firstNameET);
        firstNameET.setOnClickListener(this);

        lastNameET = (TextView) view.findViewById(R.id.lastNameET);
        lastNameET.setOnClickListener(this);

        phoneET = (TextView) view.findViewById(R.id.phoneET);
        phoneET.setOnClickListener(this);

        emailET = (TextView) view.findViewById(R.id.emailET);
        emailET.setOnClickListener(this);

        contactDateET = (TextView) view.findViewById(R.id.contactDateET);
        contactDateET.setOnClickListener(this);
        // TYPE_NULL stops the keyboard from opening, so the date only changes through the picker.
        contactDateET.setInputType(InputType.TYPE_NULL);

        btnAddNewContacts = (Button) view.findViewById(R.id.btnAddNewContacts);
        btnAddNewContacts.setOnClickListener(this);

        // Must exist before the presenter is built, since it goes into the presenter's
        // constructor.
        sharedPreferenceController = new SharedPreferenceController(getContext());
        // The presenter gets the activity passed to the constructor, or getActivity() when none was passed.
        if (activity == null) {
            activity = getActivity();
        }
        presenter = new FragmentAddRecentContactPresenterImpl(activity,this,sharedPreferenceController);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBtn: {
                dismiss();
                break;
            }
            case R.id.btnAddNewContacts: {
                // If any field is missing or invalid, isValidDetails has already shown a toast and
                // nothing is sent.
                if (isValidDetails()) {
                    try {
                        contact = new QuarantineContactRequest();
                        contact.setFirstName(firstNameET.getText().toString());
                        contact.setLastName(lastNameET.getText().toString());
                        contact.setEmail(emailET.getText().toString());
                        // The field holds the number without a plus sign and one is prefixed here,
                        // so a field reading 1234567890 is sent as +1234567890.
                        contact.setPhoneNumber("+" + phoneET.getText().toString());
                        // Text written by updateDate parses to that day's local midnight in
                        // milliseconds; text that does not parse yields 0.
                        contact.setDate(getDateInLong(contactDateET.getText().toString()));
                        ListQuarantineContactRequest requests = new ListQuarantineContactRequest();
                        List<QuarantineContactRequest> listRequest = new ArrayList<>();
                        listRequest.add(contact);
                        requests.setContact(listRequest);
                        // The presenter reports the outcome through the ContactView callbacks
                        // below, such as addedContactSuccessfully or addContactFailure.
                        presenter.addContact(requests);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            }


            case R.id.contactDateET: {
                final DatePickerDialog dDialog = new DatePickerDialog(getActivity(), R.style.MySpinnerDatePickerStyle, datelicenseissue, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // The upper bound is now, so the contact date can be today or earlier but never in
                // the future.
                dDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dDialog.show();
                break;
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears: first name,
     * last name, phone present, phone at most 10 characters, email, then date. An empty phone and
     * a too-long one both show the enter_phone_no message; an 11-character number fails at the
     * length check.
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
        } else if (phoneET.getText().length() > 10) {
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

    public interface OnConfirmLocationListener {
    }

    // Datepicker
    final DatePickerDialog.OnDateSetListener datelicenseissue = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based just as Calendar.MONTH is, so it goes in unchanged.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateDate();
        }

        private void updateDate() {
            // This pattern, a full month name, two-digit day, comma and four-digit year, must stay
            // identical to the one in getDateInLong, which parses this text back when the contact
            // is submitted.
            String myFormat = "MMMM dd, yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            contactDateET.setText(sdf.format(myCalendar.getTime()));
        }
    };

    /**
     * Parses in the device's default time zone, so the result is that day's local midnight as
     * epoch milliseconds. On a ParseException the stack trace is printed and 0 is returned instead
     * of throwing.
     */
    public static long getDateInLong(String date) {
        // Month names are matched in US English, the same locale updateDate writes them in.
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
        Date myDate1 = null;
        long date1 = 0;
        try {
            myDate1 = formatter.parse(date);
            date1 = myDate1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1;
    }


    @Override
    public void addContactFailure() {

    }

    /**
     * Called by the presenter once the contact is added: the sheet is dismissed first, then the
     * family members screen is started and a long toast confirms the addition.
     */
    @Override
    public void addedContactSuccessfully() {
        dismiss();
        startActivity(new Intent(getActivity(),AddFamiliyMembersActivity.class));
        Toast.makeText(getContext(), "Contact Added", Toast.LENGTH_LONG).show();
    }

    @Override
    public void contactsLoadedSuccessfully(List<QuarantineContactRequest> contacts) {

    }

    @Override
    public void contactUpdatedFailed() {

    }

    @Override
    public void contactUpdatedSucessfully() {

    }

    @Override
    public void contctNotifiedFailed() {

    }

    @Override
    public void onContactNotifiedSuccessfully() {

    }

    @Override
    public void contactDeletedFailure() {

    }

    @Override
    public void contactDeletedSuccessfully() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress(String msg) {

    }

}
