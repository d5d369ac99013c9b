/*
 * Edits one stored quarantine contact: the contact passed in the arguments under "contact" is
 * shown and fills the name, phone and email fields. Save checks the fields, builds a separate
 * request object from the edited fields plus the identity, patient info and creation time of the
 * stored contact, and hands it to the presenter. Notify sends only the stored contact's id.
 * Results come back through the ContactView callbacks. After a successful update the fragment pops
 * back and re-runs init on its parent FragmentContactTracing, which must be its parent. The date
 * picker and the date field share myCalendar and the "MMMM dd/yyyy" format.
 */
package com.valralio.curapatient.fragments;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.ActivityContactTracing;
import com.valralio.curapatient.model.QuarantineContactRequest;
import com.valralio.curapatient.presenter.FragmentAddRecentContactPresenter;
import com.valralio.curapatient.presenterImpl.FragmentAddRecentContactPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.ContactView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FragmentUpdateContact extends Fragment implements View.OnClickListener, ContactView {
    TextView txtInitial, txtName, txtPhone,txtNotifyContact,txtIsNotified;
    RelativeLayout layoutCircle;
    EditText firstNameET,lastNameET,phoneET,emailET,contactDateET;
    private FragmentAddRecentContactPresenter presenter;
    Button saveBtn;
    ImageView backIV;
    private QuarantineContactRequest quarantineContactRequest;
    private SharedPreferenceController sharedPreferenceController;
    View view;
    /**
     * Starts at the current moment and keeps the last picked day, so the picker reopens on that
     * day.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Built once in init and sent on every save. Fields set by onContactNotifiedSuccessfully stay
     * on it, so a later save carries them.
     */
    private QuarantineContactRequest contact;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_update_contact, container, false);
        init();
        return view;
    }

    private void init() {
        // A fresh request, not the stored one, so edits are not written into the argument object.
        contact = new QuarantineContactRequest();
        backIV = view.findViewById(R.id.backIV);
        backIV.setOnClickListener(this);

        layoutCircle = view.findViewById(R.id.layoutCircle);
        layoutCircle.setVisibility(View.GONE);
        txtName = view.findViewById(R.id.txtName);
        txtInitial = view.findViewById(R.id.txtInitial);
        txtPhone = view.findViewById(R.id.txtPhone);
        txtPhone.setVisibility(View.GONE);

        firstNameET = view.findViewById(R.id.firstNameET);
        lastNameET = view.findViewById(R.id.lastNameET);
        phoneET = view.findViewById(R.id.phoneET);
        emailET = view.findViewById(R.id.emailET);
        contactDateET = view.findViewById(R.id.contactDateET);
        contactDateET.setOnClickListener(this);
        // With no input type the soft keyboard does not open; in this class the date text is set
        // only by the picker.
        contactDateET.setInputType(InputType.TYPE_NULL);

        saveBtn = view.findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(this);
        txtNotifyContact = view.findViewById(R.id.txtNotifyContact);
        txtNotifyContact.setOnClickListener(this);
        txtIsNotified = view.findViewById(R.id.txtIsNotified);

        sharedPreferenceController = new SharedPreferenceController(getContext());
        presenter = new FragmentAddRecentContactPresenterImpl(getActivity(), this, sharedPreferenceController);
        if (getArguments() != null){
            // Must be present for save and notify to work, because both read fields of this object
            // without a null check.
            quarantineContactRequest = (QuarantineContactRequest) getArguments().getSerializable("contact");
            if (quarantineContactRequest != null){
                setContactData(quarantineContactRequest);
            }
        }
    }

    private void setContactData(QuarantineContactRequest quarantineContactRequest) {
        // The last name is added only when the utility check passes, so an absent last name adds
        // nothing after the space.
        txtInitial.setText(Utils.getInitials(quarantineContactRequest.getFirstName()+" "+(Utils.checkForNullAndEmptyString(quarantineContactRequest.getLastName()) ? quarantineContactRequest.getLastName() : "")));
        txtName.setText(quarantineContactRequest.getFirstName() + " " + quarantineContactRequest.getLastName());
        firstNameET.setText(quarantineContactRequest.getFirstName());
        lastNameET.setText(quarantineContactRequest.getLastName());
        emailET.setText(quarantineContactRequest.getEmail());
        phoneET.setText(quarantineContactRequest.getPhoneNumber());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIV:
                getActivity().onBackPressed();
                // Runs right after the back press so the parent's contact list is rebuilt.
                updateContactListOfParentFragment();
                break;
            case R.id.contactDateET:
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                        datelicenseissue, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                // The limit is now plus ten seconds, so today is the last day that can be chosen.
                datePickerDialog.getDatePicker().setMaxDate((new Date()).getTime() + 10000);
                datePickerDialog.show();
                break;
            case R.id.saveBtn:
                if (isValid()){
                    contact.setFirstName(firstNameET.getText().toString());
                    contact.setLastName(lastNameET.getText().toString());
                    contact.setEmail(emailET.getText().toString());
                    // Every '+' is removed and a single one is put in front, so "+1 555" stays "+1
                    // 555" and "1+555" becomes "+1555".
                    contact.setPhoneNumber("+" + phoneET.getText().toString().replace("+", ""));
                    // The contact date is not prefilled from the stored contact, so validation
                    // makes the user pick one before any save. The text comes from updateDate in
                    // the same format that getDateInLong parses.
                    contact.setDate(getDateInLong(contactDateET.getText().toString()));
                    contact.setPatientInfo(quarantineContactRequest.getPatientInfo());
                    contact.setDateCreated(quarantineContactRequest.getDateCreated());

                    // Copied only when the new request has no status yet and the stored status
                    // equals the upper-cased "informed" string resource; if that resource reads
                    // "Informed", the stored value must be "INFORMED".
                    if(contact.getInformStatus() == null && quarantineContactRequest.getInformStatus() != null && quarantineContactRequest.getInformStatus().equals(getContext().getResources().getString(R.string.informed).toUpperCase())){
                        contact.setInformStatus("INFORMED");
                    }
                    // The stored informed time carries over whenever the stored contact has one.
                    if (contact.getDateInformed() == null && quarantineContactRequest.getDateInformed() != null){
                        contact.setDateInformed(quarantineContactRequest.getDateInformed());
                    }

                    // The id tells the presenter which stored contact to update.
                    contact.setId(quarantineContactRequest.getId());
                    presenter.updateContact(contact);
                }

                break;
            case R.id.txtNotifyContact:
                // Sends only the stored contact's id; success comes back in
                // onContactNotifiedSuccessfully.
                presenter.notifyContact(quarantineContactRequest.getId());
                break;
        }
    }

    /**
     * Checks the fields in screen order and shows a toast only for the first empty one. isEmpty
     * does not trim, so a field holding only spaces passes.
     */
    private boolean isValid() {
        if (firstNameET.getText().toString().isEmpty()){
            Utils.showToast(getContext(), getResources().getString(R.string.enter_first_last_name));
        }else if (lastNameET.getText().toString().isEmpty()){
            Utils.showToast(getContext(), getResources().getString(R.string.enterlast_name));
        }else if (phoneET.getText().toString().isEmpty()){
            Utils.showToast(getContext(), getResources().getString(R.string.enter_phone_no));
        }else if (emailET.getText().toString().isEmpty()){
            Utils.showToast(getContext(), getResources().getString(R.string._enter_email));
        }else if (contactDateET.getText().toString().isEmpty()){
            Utils.showToast(getContext(), getResources().getString(R.string.enter_date_of_contact));
        }else {
            return true;
        }
        return false;
    }


    /**
     * monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored unchanged; index 2 is
     * printed as the third month's full English name.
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
            // The full month name, then the two-digit day, a slash and the year; this must match
            // the pattern in getDateInLong.
            String myFormat = "MMMM dd/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            contactDateET.setText(sdf.format(myCalendar.getTime()));
        }
    };
    /**
     * Parses with the US locale and the same pattern the picker writes. The result is midnight of
     * that day in the default time zone. An unparsable string prints the stack trace and returns
     * 0.
     */
    public static long getDateInLong(String date) {
        SimpleDateFormat f = new SimpleDateFormat("MMMM dd/yyyy", Locale.US);
        long milliseconds = 0;
        try {
            Date d = f.parse(date);
            milliseconds = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliseconds;
    }

    @Override
    public void showProgress(String message) {
        ((ActivityContactTracing) getActivity()).showProgress("Contact Details Saving...");
    }

    @Override
    public void hideProgress() {
        ((ActivityContactTracing) getActivity()).hideProgress();
    }

    @Override
    public void addContactFailure()
    {

    }

    @Override
    public void addedContactSuccessfully()
    {
    }

    @Override
    public void contactDeletedFailure()
    {

    }

    @Override
    public void contactDeletedSuccessfully()
    {

    }

    @Override
    public void contactUpdatedFailed()
    {

    }

    @Override
    public void contactUpdatedSucessfully()
    {
        ((ActivityContactTracing) getActivity()).onBackPressed();
        updateContactListOfParentFragment();
    }

    /**
     * Throws ClassCastException unless this fragment is a child of FragmentContactTracing.
     */
    private void updateContactListOfParentFragment() {
        ((FragmentContactTracing)getParentFragment()).init();
    }


    @Override
    public void contactsLoadedSuccessfully(List<QuarantineContactRequest> contacts)
    {

    }

    @Override
    public void onContactNotifiedSuccessfully()
    {
        // Updates only this screen's label and colour; nothing is saved here.
        txtIsNotified.setText(R.string.contact_has_been_nitified);
        txtIsNotified.setTextColor(getContext().getColor(R.color.login_button));
        Utils.openSuccessToast(getActivity(),getResources().getString(R.string.contact_has_been_informed));
        // These values go to the server only on a later save, because they are set on the request
        // object that save sends.
        contact.setInformStatus("INFORMED");
        contact.setDateInformed(System.currentTimeMillis());
        contact.setPatientInfo(quarantineContactRequest.getPatientInfo());
        updateContactListOfParentFragment();
    }

    @Override
    public void contctNotifiedFailed() {

    }


}
