/*
 * Shows a consent form that is prefilled from the stored user session and collects a signature
 * before submitting consent. Tapping the signature area opens `SignaturePadActivity`. The consent
 * button turns the image in the static `signImg` view into base64 and sends it through
 * `FragmentVaccinationCardPresenter` as a `ConsentSign`. The yes and no checkboxes work as an
 * exclusive pair that shows or hides the personal-info section.
 */
package com.valralio.curapatient.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.SignaturePadActivity;
import com.valralio.curapatient.model.ConsentSign;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.FragmentVaccinationCardPresenter;
import com.valralio.curapatient.presenterImpl.FragmentVaccinationCardPresenterImpl;
import com.valralio.curapatient.utils.ImageUtils;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.FragmentVaccinationCardView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FragmentConsentConfirmInfo extends Fragment implements View.OnClickListener, FragmentVaccinationCardView {

    View view;
    /**
     * Being public and static, this holds the signature view of the most recently created instance
     * and can be reached without a fragment reference.
     */
    public static ImageView signImg;
    RelativeLayout signLayout;
    CheckBox yesCheck, noCheck;
    Button consentBtn;
    ImageView backIV;
    EditText firstNameET, lastNameET, emailET, phoneNumberET, monthET, dayET, yearET, mailAddressET, addAddressET;
    CountryCodePicker countryCodeET;
    LinearLayout infoLayout;
    SharedPreferenceController sharedPreferenceController;
    FragmentVaccinationCardPresenter fragmentVaccinationCardPresenter;
    String signData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_consent_confirm_info, container, false);
        init();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The static field is cleared only if it still points at this instance's view, so a newer
        // instance's reference is not wiped.
        if (view != null && signImg == view.findViewById(R.id.signIV)) {
            signImg = null;
        }
        super.onDestroyView();
    }

    private void init() {

        sharedPreferenceController = new SharedPreferenceController(getContext());
        fragmentVaccinationCardPresenter = new FragmentVaccinationCardPresenterImpl(getActivity(), this, sharedPreferenceController);
        signLayout = (RelativeLayout) view.findViewById(R.id.signLayout);
        signLayout.setOnClickListener(this);
        yesCheck = view.findViewById(R.id.yesCheck);
        noCheck = view.findViewById(R.id.noCheck);
        consentBtn = view.findViewById(R.id.consentBtn);
        consentBtn.setOnClickListener(this);
        backIV = view.findViewById(R.id.backIV);
        backIV.setOnClickListener(this);
        infoLayout = view.findViewById(R.id.infoLayout);
        firstNameET = view.findViewById(R.id.firstNameET);
        lastNameET = view.findViewById(R.id.lastNameET);
        emailET = view.findViewById(R.id.emailET);
        countryCodeET = view.findViewById(R.id.countryCodeET);
        phoneNumberET = view.findViewById(R.id.phoneNumberET);
        monthET = view.findViewById(R.id.monthET);
        dayET = view.findViewById(R.id.dayET);
        yearET = view.findViewById(R.id.yearET);
        mailAddressET = view.findViewById(R.id.mailAddressET);
        addAddressET = view.findViewById(R.id.addAddressET);
        signImg = view.findViewById(R.id.signIV);

        setData();

        // Checking yes shows the info section and clears no, while checking no hides it and clears
        // yes. Unchecking either box leaves visibility unchanged.
        yesCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    infoLayout.setVisibility(View.VISIBLE);
                    noCheck.setChecked(false);
                }
            }
        });

        noCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    infoLayout.setVisibility(View.GONE);
                    yesCheck.setChecked(false);
                }
            }
        });
    }

    private void setData() {
        // Any exception in this block is recorded in Crashlytics and a server-error notice is
        // shown; fields already filled keep their text. This covers a null DOB or one not in
        // MM/dd/yyyy format, where `parse` throws.
        try {
            UserSession userSession = sharedPreferenceController.getUserSession();
            if (userSession != null) {
                firstNameET.setText(userSession.getFirstName());
                lastNameET.setText(userSession.getLastName());
                emailET.setText(userSession.getEmail());

                String phone = userSession.getMobileNumber();
                PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.createInstance(getContext());
                // `PhoneNumberUtil.parse` with an empty region needs a leading "+", so a bare
                // number such as "14155550100" becomes "+14155550100".
                if (phone != null && !phone.contains("+")) {
                    phone = "+" + phone;
                }
                if (Utils.checkForNullAndEmptyString(phone)) {
                    // For "+14155550100" the country code is 1, so the picker is set to code 1 and
                    // "+1" is removed, leaving "4155550100" in the phone field.
                    int phoneCode = phoneNumberUtil.parse(phone, "").getCountryCode();
                    countryCodeET.setCountryForPhoneCode(phoneCode);
                    phoneNumberET.setText(phone.replace(String.valueOf("+" + phoneCode), ""));
                }

                String date = userSession.getDOB();
                Calendar calander = Calendar.getInstance();
                // The session DOB is read as month/day/year with US locale rules, independent of
                // the device locale.
                SimpleDateFormat sourceFormate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                Date convertedDate = sourceFormate.parse(date);
                calander.setTime(convertedDate);

                int year = calander.get(Calendar.YEAR);
                // `Calendar.MONTH` is zero-based, so "03/07/1990" gives 2 + 1 = 3 for the month
                // field.
                int month = calander.get(Calendar.MONTH) + 1;
                int day = calander.get(Calendar.DAY_OF_MONTH);

                dayET.setText(String.valueOf(day));
                monthET.setText(String.valueOf(month));
                yearET.setText(String.valueOf(year));

                // Location is optional; without it both address fields keep their layout text.
                if (userSession.getLocation() != null) {
                    mailAddressET.setText(userSession.getLocation().getAddress1());
                    addAddressET.setText(userSession.getLocation().getAddress2());
                }

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Utils.openNoticeToast(getActivity(), getString(R.string.notice), getString(R.string.server_error));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.signLayout:
                Intent intent = new Intent(getContext(), SignaturePadActivity.class);
                startActivity(intent);
                break;
            case R.id.consentBtn:
                // The encoded string is submitted only when `checkForNullAndEmptyString` accepts
                // it. It is sent as a PNG data URI with the patient id from the session, type
                // "QRCODE" and status "COMPLETED".
                signData = ImageUtils.convertToBase64EncodedString(signImg);
                if (Utils.checkForNullAndEmptyString(signData)) {
                    ConsentSign consentSign = new ConsentSign();
                    consentSign.setImageData("data:image/png;base64," + signData);
                    consentSign.setPatientId(sharedPreferenceController.getUserSession().getPatientId());
                    consentSign.setRequestType("QRCODE");
                    consentSign.setStatus("COMPLETED");
                    fragmentVaccinationCardPresenter.submitConsent(consentSign);
                }
                break;
            case R.id.backIV:
                // Back is pressed only when this fragment is nested in a parent fragment and still
                // attached to an activity.
                if (getParentFragment() != null && getActivity() != null)
                    getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void UploadedImageSuccessfully(String URL) {

    }

    @Override
    public void getPasskitCodeSuccess(String content) {

    }

    @Override
    public void submittedConsentSuccessfully(String msg) {

    }

    @Override
    public void loadedAppointmentSuccessfully(Task task) {

    }

    @Override
    public void joinQueueClinicSuccessfully(JsonObject data) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void hideProgress() {

    }
}
