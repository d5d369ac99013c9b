package com.valralio.curapatient.activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.fragments.BottomDisclosureFragment;
import com.valralio.curapatient.fragments.FragmentInsurancePayerList;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.presenter.CreatePatientOnboardPresenter;
import com.valralio.curapatient.presenter.FamilyMemberPresenter;
import com.valralio.curapatient.presenter.StartAssessmentPresenter;
import com.valralio.curapatient.presenterImpl.CreatePatientOnBoardImpl;
import com.valralio.curapatient.presenterImpl.FamilymemberPresenterImpl;
import com.valralio.curapatient.presenterImpl.StartAssessmentPresenterImpl;
import com.valralio.curapatient.utils.PatternedTextWatcher;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.FamilyMemberView;
import com.valralio.curapatient.view.StartAssessmentView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.hbb20.CountryCodePicker;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.Locale;

/**
 * Screen for entering a family member's details, contact, identifiers, school and insurance
 * information. It acts as the view for the family member, assessment and patient onboarding
 * presenters. It also receives the disclosure fragment's continue event and the payer list
 * selection.
 */
public class ActivityAddFamilyMember extends BaseActivity implements View.OnClickListener,
        FamilyMemberView, StartAssessmentView, CreatePatientView,
        BottomDisclosureFragment.OnContinueClickListener,
        FragmentInsurancePayerList.OnHeadlineSelectedListener {

    EditText firstNameET, lastNameET, phoneNumberET, mailAddress, EmployeeNoET,
            occupationET, employerET, monthET, dayET, addAddressET, cityET, stateET, countryET,
            pNameET, pNumberET, pMailAddressET, pCityET, pStateET, pZipcodeET, pCountryET,
            cardHolderLastNameET, familyMemberemailET, familycardHolderNameET, familycardholdermonthET,
            cardholderdayET, cardholderyearET, medicalRecordNumberET, groupNumberET, ssnNumberET, stateIDNumberET, studentIdNoET, relationshipET,
            motherNameET, middleInitialFamilyET;
    Spinner raceSpinner, ethinicitySpinner, sexSpinner, industrySpinnerAddFaimliyMember, genderSpinnerAddMember, familyrelationshipSpinner,
            patientTypeSpinner, athleteSpinner, fullyVaccinatedSpinner, insuranceRelationship, prefferedTestingSpinner;
    CountryCodePicker countryCodePicker, pCountryCodeET;
    TextView fieldsRequiredTV, totalNumberOfFields, registrationHeadingTV, contactInformationTV, txtEmail, ssnLable,
            txtParentName, txtParentNumber, txtParentAddress, cameraImgIV, studentIdTV, r_u_athleteTV, fullyVaccinatedTV, firstSecRoundNoteTV, preferredTestingType;
    private CheckBox checkOne, checkTwo, sameHouseHoldCheckbox, ssnCheckBox, stateID_CheckBox, dontID_CheckBox;
    /**
     * This flag is static, so it is shared by every instance of this activity and keeps its value
     * when the activity is recreated. Both branches of the same-household checkbox reset it to
     * false, which makes the next touch on the phone field install the input filter again.
     */
    private static boolean validationValue;
    LinearLayout parentInfoLayout, relationshipSpinnerLL, patientDemographicsLL, ssnNumberFiledsLL, stateNumberFiledsLL, etaFields,
            leariningLayout,athletLayout,testingTypeLayout,patientTypeLayout;
    RelativeLayout familycontactInformationRL, personalIdentifiersFamilyRL, familyDemographicsRL,
            insuranceDetailsRL, schoolRelativeLayout;
    CardView familycontactInfoCardView, familyInfoCardView, familyDemographicsCardView;
    LinearLayout healthInsurancePlanLL, healthInsuranceRequiredInfoLL, ifSelectInsurancePlanNo_LL, insranceImageLL,
            cardHolderDetailsLL, ifselectedPrimaryPolicyYes, insuranceCardImageLayout, uploadBackCardImageLL, schoolLayout;
    private CreatePatientOnboardPresenter createPatientOnboardPresenter;
    private FusedLocationProviderClient fusedLocationClient;

    LinearLayout llAddPhoto;
    /**
     * Holds the session's mobile number as read during init.
     */
    String replaced_phone;
    CircleImageView profileIV;
    ImageView backIV, frontCardIV, backCardIV;
    TextView frontCardCameraIV, backCardCameraIV, titleTV, firstNameTV;
    RelativeLayout layoutInitial;
    TextView selectPrimaryCarrier, carrierIDTV;
    Button doYouHaveInsuranceYesBtn, doYouHaveInsuranceNoBtn, areYouPrimaryPolicyHolderYesBtn, areYouPrimaryPolicyHolderNoBtn;
    ScrollView scrollView;
    TextView confirmInformationBtn, txtInitial, txtValidation;
    Configuration config;

    Locale locale;
    String selectedLanguage;

    SharedPreferenceController sharedPreferenceController;
    FamilyMemberPresenter familyMemberPresenter;
    CarePlan carePlan;
    ServicesAssessmentSubmitModel surveyDic;
    TextView etaToCompleteTV;
    LinearLayout expandLayout;
    ImageView expandIV;
    private StartAssessmentPresenter startAssessmentPresenter;

    /**
     * Binds views, reads the intent extras, creates the presenters, applies the saved language,
     * fills the spinners and attaches listeners. This must run after the content view is set,
     * because every findViewById here expects its view to exist and several results are
     * dereferenced immediately.
     */
    private void init() {
        Intent intent = getIntent();
        isUpdate = intent.getStringExtra("action");
        // Both extras are cast directly, so the sender must put a ServicesAssessmentSubmitModel
        // under "surveyDic" and a CarePlan under "carePlan". An absent extra leaves the field
        // null.
        surveyDic = (ServicesAssessmentSubmitModel) intent.getSerializableExtra("surveyDic");
        carePlan = (CarePlan) intent.getSerializableExtra("carePlan");
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        raceSpinner = findViewById(R.id.raceSpinner);
        ethinicitySpinner = findViewById(R.id.ethinicitySpinner);
        sexSpinner = findViewById(R.id.sexSpinner);

        /*** Basic Information Fileds ***/
        firstNameET = findViewById(R.id.firstNameET);
        lastNameET = findViewById(R.id.lastNameET);
        phoneNumberET = findViewById(R.id.phoneNumberET);
        // The same mask is applied to the parent/guardian number below, so both phone fields
        // format alike.
        phoneNumberET.addTextChangedListener(new PatternedTextWatcher("(###) ###-####"));
        phoneNumberET.setInputType(InputType.TYPE_CLASS_PHONE);
        mailAddress = findViewById(R.id.mailAddressET);
        mailAddress.setOnClickListener(this);
        EmployeeNoET = findViewById(R.id.EmployeeNoET);
        profileIV = findViewById(R.id.profileIV);
        backIV = findViewById(R.id.backIV);
        llAddPhoto = findViewById(R.id.llAddPhoto);
        uploadPhotoTV = findViewById(R.id.uploadPhotoTV);
        layoutInitial = findViewById(R.id.layoutInitial);
        txtInitial = findViewById(R.id.txtInitial);
        confirmInformationBtn = findViewById(R.id.confirmInformationBtn);
        uploadPhotoTV.setOnClickListener(this);
        confirmInformationBtn.setOnClickListener(this);
        llAddPhoto.setOnClickListener(this);
        backIV.setOnClickListener(this);
        /*** Occupation fields ***/
        occupationET = findViewById(R.id.occupationET);
        employerET = findViewById(R.id.employerET);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.countryCodeET);
        pCountryCodeET = (CountryCodePicker) findViewById(R.id.pCountryCodeET);

        registrationHeadingTV = findViewById(R.id.registrationHeadingTV);
        txtValidation = findViewById(R.id.txtValidation);
        txtEmail = findViewById(R.id.txtEmail);
        /*** Account Information Fields ***/
        motherNameET = findViewById(R.id.motherNameET);
        dayET = findViewById(R.id.dayET);
        dayET.addTextChangedListener(new CustomTextWatcher(dayET));

        monthET = findViewById(R.id.monthET);
        monthET.addTextChangedListener(new CustomTextWatcher(monthET));
        yearET = findViewById(R.id.yearET);
        yearET.addTextChangedListener(new CustomTextWatcher(yearET));

        addAddressET = findViewById(R.id.addAddressET);

        relationshipET = findViewById(R.id.relationshipET);
        checkOne = findViewById(R.id.checkOne);
        checkTwo = findViewById(R.id.checkTwo);
        /*** Adress Fields ***/
        cityET = findViewById(R.id.cityET);
        stateET = findViewById(R.id.stateET);
        zipcodeET = findViewById(R.id.zipcodeET);
        countryET = findViewById(R.id.countryET);

        /*** Parent/Guardian's Information ***/
        txtParentName = findViewById(R.id.txtParentName);
        txtParentNumber = findViewById(R.id.txtParentNumber);
        txtParentAddress = findViewById(R.id.txtParentAddress);

        pNameET = findViewById(R.id.pNameET);
        pNumberET = findViewById(R.id.pNumberET);
        pNumberET.addTextChangedListener(new PatternedTextWatcher("(###) ###-####"));
        pMailAddressET = findViewById(R.id.pMailAddressET);
        pCityET = findViewById(R.id.pCityET);
        pStateET = findViewById(R.id.pStateET);
        pZipcodeET = findViewById(R.id.pZipcodeET);
        pCountryET = findViewById(R.id.pCountryET);

        parentInfoLayout = findViewById(R.id.parentInfoLayout);
        middleInitialFamilyET = findViewById(R.id.middleInitialFamilyET);
        familycontactInformationRL = findViewById(R.id.familycontactInformationRL);
        personalIdentifiersFamilyRL = findViewById(R.id.personalIdentifiersFamilyRL);
        industrySpinnerAddFaimliyMember = findViewById(R.id.industrySpinnerAddFaimliyMember);
        familyInfoCardView = findViewById(R.id.familyInfoCardView);
        familycontactInfoCardView = findViewById(R.id.familycontactInfoCardView);
        genderSpinnerAddMember = findViewById(R.id.genderSpinnerAddMember);
        sameHouseHoldCheckbox = findViewById(R.id.sameHouseHoldCheckbox);
        familyMemberemailET = findViewById(R.id.familyMemberemailET);
        familyDemographicsRL = findViewById(R.id.familyDemographicsRL);
        familyDemographicsCardView = findViewById(R.id.familyDemographicsCardView);


        /*** health Insurance Plan ***/
        healthInsurancePlanLL = findViewById(R.id.healthInsurancePlanLL);
        healthInsuranceRequiredInfoLL = findViewById(R.id.healthInsuranceRequiredInfoLL);
        ifSelectInsurancePlanNo_LL = findViewById(R.id.ifSelectInsurancePlanNo_LL);
        insranceImageLL = findViewById(R.id.insranceImageLL);
        cardHolderDetailsLL = findViewById(R.id.cardHolderDetailsLL);
        ifselectedPrimaryPolicyYes = findViewById(R.id.ifselectedPrimaryPolicyYes);

        /*** Card Holder's details***/
        familycardHolderNameET = findViewById(R.id.familycardHolderNameET);
        cardHolderLastNameET = findViewById(R.id.cardHolderLastName);
        familycardholdermonthET = findViewById(R.id.familycardholdermonthET);
        cardholderdayET = findViewById(R.id.cardholderdayET);
        cardholderyearET = findViewById(R.id.cardholderyearET);

        medicalRecordNumberET = findViewById(R.id.medicalRecordNumberET);
        groupNumberET = findViewById(R.id.groupNumberET);
        ssnCheckBox = (CheckBox) findViewById(R.id.ssnCheckBox);
        ssnCheckBox.setOnClickListener(this);
        stateID_CheckBox = (CheckBox) findViewById(R.id.stateID_CheckBox);
        stateID_CheckBox.setOnClickListener(this);
        dontID_CheckBox = (CheckBox) findViewById(R.id.dontID_CheckBox);
        dontID_CheckBox.setOnClickListener(this);
        ssnNumberET = findViewById(R.id.ssnNumberET);
        ssnNumberFiledsLL = findViewById(R.id.ssnNumberFiledsLL);
        ssnLable = findViewById(R.id.ssnLable);
        familyrelationshipSpinner = findViewById(R.id.familyrelationshipSpinner);
        stateNumberFiledsLL = findViewById(R.id.stateNumberFiledsLL);
        stateIDNumberET = findViewById(R.id.stateIDNumberET);
        /*** Health Insurnace Card image ***/
        uploadInsrunaceIV = findViewById(R.id.uploadInsrunaceIV);
        cameraImgIV = findViewById(R.id.cameraImgIV);

        uploadInsuranceIMGLayout = findViewById(R.id.uploadInsuranceIMGLayout);
        uploadInsuranceIMGLayout.setOnClickListener(this);

        /*** School Information ***/
        studentIdTV = findViewById(R.id.studentIdTV);
        r_u_athleteTV = findViewById(R.id.r_u_athleteTV);
        fullyVaccinatedTV = findViewById(R.id.fullyVaccinatedTV);
        firstSecRoundNoteTV = findViewById(R.id.firstSecRoundNoteTV);

        patientTypeSpinner = findViewById(R.id.patientTypeSpinner);
        athleteSpinner = findViewById(R.id.athleteSpinner);
        fullyVaccinatedSpinner = findViewById(R.id.fullyVaccinatedSpinner);
        studentIdNoET = findViewById(R.id.studentIdNoET);

        schoolLayout = findViewById(R.id.schoolLayout);
        schoolRelativeLayout = findViewById(R.id.schoolRelativeLayout);
        virtualLearningTV = findViewById(R.id.virtualLearningTV);
        virtualLearningSpinner = findViewById(R.id.virtualLearningSpinner);
        preferredTestingType = findViewById(R.id.preferredTestingType);
        prefferedTestingSpinner = findViewById(R.id.prefferedTestingSpinner);
        testingTypeLayout = findViewById(R.id.testingTypeLayout);
        leariningLayout = findViewById(R.id.leariningLayout);
        athletLayout = findViewById(R.id.athletLayout);
        patientTypeLayout = findViewById(R.id.patientTypeLayout);
        expandLayout = findViewById(R.id.expandLayout);
        expandLayout.setOnClickListener(this);
        expandIV = findViewById(R.id.expandIV);
        etaFields = findViewById(R.id.etaFields);
        etaToCompleteTV = findViewById(R.id.etaToCompleteTV);
        fieldsRequiredTV = findViewById(R.id.fieldsRequiredTV);
        totalNumberOfFields = findViewById(R.id.totalNumberOfFields);
        // Root of the activity's content area.
        viewGroup = findViewById(android.R.id.content);
        titleTV = findViewById(R.id.title);
        firstNameTV = findViewById(R.id.firstNameTV);

        doYouHaveInsuranceYesBtn = findViewById(R.id.doYouHaveInsuranceYesBtn);
        doYouHaveInsuranceNoBtn = findViewById(R.id.doYouHaveInsuranceNoBtn);
        doYouHaveInsuranceYesBtn.setOnClickListener(this);
        doYouHaveInsuranceNoBtn.setOnClickListener(this);
        insuranceCardImageLayout = findViewById(R.id.insuranceCardImageLayout);

        areYouPrimaryPolicyHolderYesBtn = findViewById(R.id.areYouPrimaryPolicyHolderYesBtn);
        areYouPrimaryPolicyHolderYesBtn.setOnClickListener(this);
        areYouPrimaryPolicyHolderNoBtn = findViewById(R.id.areYouPrimaryPolicyHolderNoBtn);
        areYouPrimaryPolicyHolderNoBtn.setOnClickListener(this);

        selectPrimaryCarrier = findViewById(R.id.selectPrimaryCarrier);
        selectPrimaryCarrier.setOnClickListener(this);

        carrierIDTV = findViewById(R.id.carrierIDTV);
        insuranceRelationship = findViewById(R.id.insuranceRelationship);
        uploadFrontCardImageLL = findViewById(R.id.uploadFrontCardImageLL);
        frontCardIV = findViewById(R.id.frontCardIV);
        frontCardCameraIV = findViewById(R.id.frontCardCameraIV);
        uploadFrontCardImageLL.setOnClickListener(this);
        uploadBackCardImageLL = findViewById(R.id.uploadBackCardImageLL);
        uploadBackCardImageLL.setOnClickListener(this);
        backCardIV = findViewById(R.id.backCardIV);
        backCardCameraIV = findViewById(R.id.backCardCameraIV);
        contactInformationTV = findViewById(R.id.contactInformationTV);

        scrollView = findViewById(R.id.scrollView);

        relationshipSpinnerLL = findViewById(R.id.relationshipSpinnerLL);
        patientDemographicsLL = findViewById(R.id.patientDemographicsLL);
        insuranceDetailsRL = findViewById(R.id.insuranceDetailsRL);

        // The presenters are built after the session is read and all share this controller.
        sharedPreferenceController = new SharedPreferenceController(this);
        userSession = sharedPreferenceController.getUserSession();
        familyMemberPresenter = new FamilymemberPresenterImpl(getApplicationContext(),
                this, sharedPreferenceController);

        startAssessmentPresenter = new StartAssessmentPresenterImpl(getApplicationContext(), this,
                sharedPreferenceController);

        createPatientOnboardPresenter = new CreatePatientOnBoardImpl(getApplicationContext(),
                this, sharedPreferenceController);
        // The saved language is applied before the heading string and spinner adapters are built
        // below, so they resolve against that locale. Views already inflated from the layout keep
        // the text they were created with. Locale.setDefault changes the default for the whole
        // process, not only this screen.
        if (sharedPreferenceController.getLanguage() != null) {
            selectedLanguage = sharedPreferenceController.getLanguage();
            locale = new Locale(selectedLanguage);
            Locale.setDefault(locale);
            config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());
        }
        // The heading joins the two resources with a single space.
        String heading = getResources().getString(R.string.setUpInfo) + " " + getResources().getString(R.string.accountInformation);
        registrationHeadingTV.setText(heading);
        initializeRaceAdapters();
        initializeEthnicityAdapters();
        initializeIndustryAdapters();
        initilizegGenderAdapters();
        initilizegRelationAdapters();
        initilizeInsuranceRelationAdapters();
        initilizePatientTypeAdapters();
        initilizeTestingTypeAdapters();
        checkForSchoolLayout();

        // The launching intent must carry an "action" string extra. When it is absent, isUpdate is
        // null and this equals call throws NullPointerException.
        if (isUpdate.equals("familyMember")) {
            if (userSession != null) {
                Utils.checkForNullAndEmptyString(userSession.getEmail());
            }
        }


        // Positions index the entries of the patient type adapter. Each case sets visibility only
        // for the views it names, so any view a case leaves out keeps whatever an earlier
        // selection set. Position 0 changes nothing. Only position 3 makes the athlete, virtual
        // learning and preferred testing views visible.
        patientTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        break;
                    // The ID field is shown here with the staff label. Position 3 reuses the same
                    // field with the student label.
                    case 1:
                        studentIdTV.setVisibility(View.VISIBLE);
                        studentIdTV.setText(getString(R.string.staff_id_no));
                        studentIdNoET.setVisibility(View.VISIBLE);
                        r_u_athleteTV.setVisibility(View.GONE);
                        athleteSpinner.setVisibility(View.GONE);
                        athletLayout.setVisibility(View.GONE);
                        virtualLearningSpinner.setVisibility(View.GONE);
                        leariningLayout.setVisibility(View.GONE);
                        virtualLearningTV.setVisibility(View.GONE);
                        preferredTestingType.setVisibility(View.GONE);
                        prefferedTestingSpinner.setVisibility(View.GONE);
                        testingTypeLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        studentIdTV.setVisibility(View.GONE);
                        studentIdNoET.setVisibility(View.GONE);
                        r_u_athleteTV.setVisibility(View.GONE);
                        athleteSpinner.setVisibility(View.GONE);
                        athletLayout.setVisibility(View.GONE);

                        virtualLearningSpinner.setVisibility(View.GONE);
                        leariningLayout.setVisibility(View.GONE);
                        virtualLearningTV.setVisibility(View.GONE);
                        preferredTestingType.setVisibility(View.GONE);
                        prefferedTestingSpinner.setVisibility(View.GONE);
                        testingTypeLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                        studentIdTV.setVisibility(View.VISIBLE);
                        studentIdTV.setText(getString(R.string.student_id_no));
                        studentIdNoET.setVisibility(View.VISIBLE);
                        r_u_athleteTV.setVisibility(View.VISIBLE);
                        athleteSpinner.setVisibility(View.VISIBLE);
                        virtualLearningSpinner.setVisibility(View.VISIBLE);
                        leariningLayout.setVisibility(View.VISIBLE);
                        virtualLearningTV.setVisibility(View.VISIBLE);
                        preferredTestingType.setVisibility(View.VISIBLE);
                        prefferedTestingSpinner.setVisibility(View.VISIBLE);
                        testingTypeLayout.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        studentIdTV.setVisibility(View.GONE);
                        studentIdNoET.setVisibility(View.GONE);
                        r_u_athleteTV.setVisibility(View.GONE);
                        athleteSpinner.setVisibility(View.GONE);
                        virtualLearningSpinner.setVisibility(View.GONE);
                        virtualLearningTV.setVisibility(View.GONE);
                        preferredTestingType.setVisibility(View.GONE);
                        prefferedTestingSpinner.setVisibility(View.GONE);
                        fullyVaccinatedSpinner.setVisibility(View.GONE);
                        fullyVaccinatedTV.setVisibility(View.GONE);
                        firstSecRoundNoteTV.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // This assumes a stored user session. Unlike the checks around it, this line dereferences
        // userSession directly, so a null session throws here.
        replaced_phone = userSession.getMobileNumber();
        // Returning false leaves the touch unconsumed, so the field still gains focus and places
        // the cursor normally.
        phoneNumberET.setOnTouchListener((view, motionEvent) -> {
            if (!validationValue) {
                phoneNumberET.setFilters(new InputFilter[]{filter});
            }
            return false;
        });

        sameHouseHoldCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (userSession != null) {
                        validationValue = false;
                        phoneNumberET.requestFocus();
                        phoneNumberET.setSelection(phoneNumberET.length());
                        if (Utils.checkForNullAndEmptyString(userSession.getMobileNumber())) {
                            if (userSession.getMobileNumber().contains("+")) {
                                phoneNumberET.setText(userSession.getMobileNumber().substring(2));
                                // Dashes and plus signs are stripped so the phone mask formats
                                // bare digits. For example, "+1-555-123-4567" becomes
                                // "15551234567". This second setText replaces the text set on the
                                // line above.
                                String num = userSession.getMobileNumber().replace("-", "").replace("+", "");
                                phoneNumberET.setText(num);
                            } else {
                                phoneNumberET.setText(userSession.getMobileNumber());
                            }

                        }

                        // Each address part falls back to an empty string when the session
                        // location leaves it unset.
                        if (userSession.getLocation() != null) {
                            // Defaults to an empty string so that a missing second address line
                            // never appears as "null".
                            address2 = userSession.getLocation().getAddress2() != null ? userSession.getLocation().getAddress2() : "";

                            mailAddress.setText(userSession.getLocation().getAddress1() != null ? userSession.getLocation().getAddress1() : " " + address2);
                            cityET.setText(userSession.getLocation().getCity() != null ? userSession.getLocation().getCity() : "");
                            stateET.setText(userSession.getLocation().getState() != null ? userSession.getLocation().getState() : "");
                            zipcodeET.setText(userSession.getLocation().getZipcode() != null ? userSession.getLocation().getZipcode() : "");
                            countryET.setText(userSession.getLocation().getCountry() != null ? userSession.getLocation().getCountry() : "");
                        }
                    }
                    // Focus moves to the extra address field even when there is no session to copy
                    // from.
                    addAddressET.requestFocus();
                } else {
                    validationValue = false;
                    phoneNumberET.setText("");
                    if (phoneNumberET.getText().toString().equals("(")) {
                        phoneNumberET.setText("");
                    }
                    mailAddress.setText("");
                    cityET.setText("");
                    stateET.setText("");
                    zipcodeET.setText("");
                    countryET.setText("");
                }
            }
        });
        addAddressET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Next, the keyboard is dropped and focus cleared before scrolling, so the
                // demographics section is not pushed back out of view by the focused field.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    hideKeyboard();
                    v.clearFocus();
                    focusOnView(familyDemographicsRL);
                }
                // Returning true consumes every editor action, not only Next. For any action the
                // IME sends, the default handling, such as moving focus, does not run.
                return true;
            }
        });

        // The selection is set before the listener is attached, so this programmatic choice of
        // position 0 is recorded as the old selection and never reaches the listener. Attaching
        // the listener first would scroll to the contact section and grab phone focus as soon as
        // the screen opens.
        familyrelationshipSpinner.setSelection(0, false);
        familyrelationshipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Any relationship choice scrolls to the contact section and puts the cursor in
                // the phone field.
                focusOnView(familycontactInformationRL);
                phoneNumberET.requestFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

}
