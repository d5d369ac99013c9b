package com.valralio.curapatient.activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.valralio.curapatient.model.TaskRequest;
import com.valralio.curapatient.presenter.CreatePatientOnboardPresenter;
import com.valralio.curapatient.presenter.StartAssessmentPresenter;
import com.valralio.curapatient.presenterImpl.CreatePatientOnBoardImpl;
import com.valralio.curapatient.presenterImpl.StartAssessmentPresenterImpl;
import com.valralio.curapatient.presenterImpl.YourAccountInformationActivityPresenterImpl;
import com.valralio.curapatient.utils.PatternedTextWatcher;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.StartAssessmentView;
import com.valralio.curapatient.view.YourAccountInformationActivityView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One screen for both creating an account and editing the stored one. It covers personal, contact,
 * demographic, insurance and parent details.
 */
public class YourAccountInformationActivity extends BaseActivity
        implements View.OnClickListener, StartAssessmentView, YourAccountInformationActivityView,
        OnMapReadyCallback, GoogleMap.OnMyLocationChangeListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, CreatePatientView, BottomDisclosureFragment.OnContinueClickListener,
        FragmentInsurancePayerList.OnHeadlineSelectedListener {

    Spinner raceSpinner,
            patientTypeSpinner,
            ethinicitySpinner,
            industrySpinner,
            physicalDisabilitiesSpinner,
            genderSpinner,
            sexSpinner,
            insuranceRelationship;

    Spinner relationshipSpinner;
    EditText ssnNumberET, stateIDNumberET;

    EditText studentIdNoET;

    LinearLayout ssnNumberFiledsLL, stateNumberFiledsLL, insranceImageLL, atheleteLayout;

    CardView personalIdentifiersCV, contactInfoCardView, patientDemographicsCardView, insuranceDetailsCardView, additionalInfoCardView;

    RelativeLayout personalIdentifiersRL, patientDemographicsRL, insuranceDetailsRL, contactInformationRL, additionalInfoRL;

    TextView chronic_condtionsTV, firstSecRoundNoteTV, contactInformationTV, patientDemographicsTV, editInsurance, insuranceDetailsTV, ssnLable, additionalInfoTV, carrierIDTV;
    public static EditText mailAddressET;
    EditText addAddressET, firstNameET, lastNameET, middleInitialET, EmployeeNoET, emailET, phoneNumberET, passwordET, occupationET, employerET, confirm_passwordET;
    //Parent Information
    EditText pNameET, pNumberET, pMailAddressET, pCityET, pStateET, pZipcodeET, pCountryET;
    //Insurance
    EditText cardHolderNameET, groupNumberET, motherNameET, cardholdermonthET, cardholderdayET, cardholderyearET, cardHolderLastName, medicalRecordNumberET;
    EditText dayET, monthET, yearET, confirmEmailET;
    TextView cameraImgIV, r_u_athleteTV, fullyVaccinatedTV;
    EditText cityET, stateET, countryET;
    LinearLayout closeLayout, insuranceCardImageLayout, ifselectedPrimaryPolicyYes,
            schoolLayout,
            cardHolderDetailsLL, healthInsurancePlanLL, healthInsuranceRequiredInfoLL, parentInfoLayout,
            llAddPhoto,
            phsicalDisabilitesLayout, ifSelectInsurancePlanNo_LL;
    CountryCodePicker countryCodePicker, pCountryCodeET;
    RelativeLayout layoutInitial, confirmEmailLayout, confirmPasswordLayout, schoolRelativeLayout;
    Button doYouHaveInsuranceNoBtn, doYouHaveInsuranceYesBtn, areYouPrimaryPolicyHolderYesBtn, areYouPrimaryPolicyHolderNoBtn;

    Spinner prefferedTestingSpinner, athleteSpinner, fullyVaccinatedSpinner;
    TextView areYouPrimaryPolicyHolderTV, preferredTestingType, pleaseSelectYourIdentification;
    ScrollView scorllview;
    ImageView pwdInfo, mandatoryIVEmail, frontCardIV, backCardIV;

    TextView selectPrimaryCarrier, frontCardCameraIV, backCardCameraIV;
    ImageView backIV;
    CircleImageView profileIV;
    TextInputLayout layoutConfirmPwd, layoutPwd;
    CheckBox sameHouseHoldCheckbox;
    CheckBox ssnCheckBox, stateID_CheckBox, dontID_CheckBox;
    CheckBox checkOne, checkTwo;
    TextView confirmInformationBtn;
    TextView registrationHeadingTV, confirmPasswordLabel;

    String empNo;
    CarePlan carePlan;
    private FusedLocationProviderClient fusedLocationClient;
    LinearLayout labelPasswordLayout;
    private StartAssessmentPresenter startAssessmentPresenter;
    private TaskRequest dic;
    private CreatePatientOnboardPresenter createPatientOnboardPresenter;
    SharedPreferenceController sharedPreferenceController;

    Locale locale;
    Configuration config;

    /**
     * Binds every view, wires the listeners and adapters, then fills the form for either a new
     * registration or an update of the stored account, depending on the "isUpdate" extra.
     */
    private void init() {
        Intent intent = getIntent();
        isUpdate = intent.getStringExtra("isUpdate");
        // getSerializableExtra returns null when an extra is absent, so dic, surveyDic and
        // carePlan can each be null after these lines.
        dic = (TaskRequest) getIntent().getSerializableExtra("bookApmtData");
        surveyDic = (ServicesAssessmentSubmitModel) getIntent().getSerializableExtra("surveyDic");
        carePlan = (CarePlan) getIntent().getSerializableExtra("carePlan");
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        raceSpinner = findViewById(R.id.raceSpinner);
        ethinicitySpinner = findViewById(R.id.ethinicitySpinner);
        industrySpinner = findViewById(R.id.industrySpinner);
        physicalDisabilitiesSpinner = findViewById(R.id.physicalDisabilitiesSpinner);
        genderSpinner = findViewById(R.id.genderSpinner);
        sexSpinner = findViewById(R.id.sexSpinner);

        firstNameET = findViewById(R.id.firstNameET);
        lastNameET = findViewById(R.id.lastNameET);
        emailET = findViewById(R.id.emailET);
        labelPasswordLayout = findViewById(R.id.labelPasswordLayout);
        phsicalDisabilitesLayout = findViewById(R.id.phsicalDisabilitesLayout);
        phoneNumberET = findViewById(R.id.phoneNumberET);
        // The pattern has ten "#" slots, one for each digit of a ten-digit number, with the
        // brackets, space and dash as fixed characters.
        phoneNumberET.addTextChangedListener(new PatternedTextWatcher("(###) ###-####"));
        phoneNumberET.setInputType(InputType.TYPE_CLASS_PHONE);
        // setFilters replaces the whole filter array, including any length limit declared in the
        // layout, so "filter" is the only filter on this field.
        phoneNumberET.setFilters(new InputFilter[]{filter});
        mailAddressET = findViewById(R.id.mailAddressET);
        mailAddressET.setOnClickListener(this);
        EmployeeNoET = findViewById(R.id.EmployeeNoET);
        passwordET = findViewById(R.id.passwordET);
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

        confirm_passwordET = findViewById(R.id.confirm_passwordET);
        confirmPasswordLabel = findViewById(R.id.confirmPasswordLabel);
        occupationET = findViewById(R.id.occupationET);
        employerET = findViewById(R.id.employerET);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setOnClickListener(this);
        countryCodePicker = findViewById(R.id.countryCodeET);
        pCountryCodeET = findViewById(R.id.pCountryCodeET);
        registrationHeadingTV = findViewById(R.id.registrationHeadingTV);
        layoutConfirmPwd = findViewById(R.id.layoutConfirmPwd);
        layoutPwd = findViewById(R.id.layoutPwd);
        txtValidation = findViewById(R.id.txtValidation);
        txtEmail = findViewById(R.id.txtEmail);
        motherNameET = findViewById(R.id.motherNameET);

        dayET = findViewById(R.id.dayET);
        monthET = findViewById(R.id.monthET);
        yearET = findViewById(R.id.yearET);

        dayET = findViewById(R.id.dayET);
        dayET.addTextChangedListener(new CustomTextWatcher(dayET));
        monthET = findViewById(R.id.monthET);
        monthET.addTextChangedListener(new CustomTextWatcher(monthET));
        yearET = findViewById(R.id.yearET);
        yearET.addTextChangedListener(new CustomTextWatcher(yearET));

        addAddressET = findViewById(R.id.addAddressET);
        editInsurance = findViewById(R.id.editInsurance);
        editInsurance.setOnClickListener(this);

        confirmEmailET = findViewById(R.id.confirmEmailET);
        txtConfirmEmail = findViewById(R.id.txtConfirmEmail);
        checkOne = findViewById(R.id.checkOne);
        checkTwo = findViewById(R.id.checkTwo);
        pwdInfo = findViewById(R.id.pwdInfo);
        scorllview = findViewById(R.id.scorllview);
        pwdInfo.setOnClickListener(this);
        chronic_condtionsTV = findViewById(R.id.chronic_condtionsTV);
        chronic_condtionsTV.setOnClickListener(this);
        Spannable spannable = new SpannableString(getResources().getString(R.string.chronic_conditions));
        // The black span covers exactly the first string. Because it is SPAN_EXCLUSIVE_EXCLUSIVE,
        // it does not grow over text appended after it, so the link part keeps its own colour.
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chronic_condtionsTV.setText(spannable);

        Spannable spannable1 = new SpannableString(getResources().getString(R.string.symptoms_link));
        spannable1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.seekbar)), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps the spans of both pieces, so the label shows the black lead-in followed by
        // the link-coloured part.
        chronic_condtionsTV.append(spannable1);

        cityET = findViewById(R.id.cityET);
        stateET = findViewById(R.id.stateET);
        zipcodeET = findViewById(R.id.zipcodeET);
        countryET = findViewById(R.id.countryET);

        txtParentName = findViewById(R.id.txtParentName);
        txtParentNumber = findViewById(R.id.txtParentNumber);
        txtParentAddress = findViewById(R.id.txtParentAddress);
        pNameET = findViewById(R.id.pNameET);
        pNumberET = findViewById(R.id.pNumberET);
        pNumberET.addTextChangedListener(new PatternedTextWatcher("(###) ###-####"));
        pNumberET.setInputType(InputType.TYPE_CLASS_PHONE);
        pNumberET.setFilters(new InputFilter[]{filter});
        parentInfoLayout = findViewById(R.id.parentInfoLayout);
        pMailAddressET = findViewById(R.id.pMailAddressET);
        pCityET = findViewById(R.id.pCityET);
        pStateET = findViewById(R.id.pStateET);
        pZipcodeET = findViewById(R.id.pZipcodeET);
        pCountryET = findViewById(R.id.pCountryET);

        personalIdentifiersCV = findViewById(R.id.personalIdentifiersCV);
        middleInitialET = findViewById(R.id.middleInitialET);
        personalIdentifiersRL = findViewById(R.id.personalIdentifiersRL);
        contactInformationRL = findViewById(R.id.contactInformationRL);
        contactInformationTV = findViewById(R.id.contactInformationTV);
        contactInfoCardView = findViewById(R.id.contactInfoCardView);
        patientDemographicsRL = findViewById(R.id.patientDemographicsRL);
        patientDemographicsTV = findViewById(R.id.patientDemographicsTV);
        patientDemographicsCardView = findViewById(R.id.patientDemographicsCardView);
        insuranceDetailsRL = findViewById(R.id.insuranceDetailsRL);
        insuranceDetailsTV = findViewById(R.id.insuranceDetailsTV);
        insuranceDetailsCardView = findViewById(R.id.insuranceDetailsCardView);
        healthInsurancePlanLL = findViewById(R.id.healthInsurancePlanLL);
        healthInsuranceRequiredInfoLL = findViewById(R.id.healthInsuranceRequiredInfoLL);
        cardHolderNameET = findViewById(R.id.cardHolderNameET);
        cardHolderDetailsLL = findViewById(R.id.cardHolderDetailsLL);
        ifSelectInsurancePlanNo_LL = findViewById(R.id.ifSelectInsurancePlanNo_LL);
        ssnCheckBox = findViewById(R.id.ssnCheckBox);
        stateID_CheckBox = findViewById(R.id.stateID_CheckBox);
        dontID_CheckBox = findViewById(R.id.dontID_CheckBox);
        sameHouseHoldCheckbox = findViewById(R.id.sameHouseHoldCheckbox);
        ssnNumberFiledsLL = findViewById(R.id.ssnNumberFiledsLL);
        stateNumberFiledsLL = findViewById(R.id.stateNumberFiledsLL);
        additionalInfoRL = findViewById(R.id.additionalInfoRL);
        additionalInfoTV = findViewById(R.id.additionalInfoTV);
        additionalInfoCardView = findViewById(R.id.additionalInfoCardView);
        medicalRecordNumberET = findViewById(R.id.medicalRecordNumberET);
        ifselectedPrimaryPolicyYes = findViewById(R.id.ifselectedPrimaryPolicyYes);
        groupNumberET = findViewById(R.id.groupNumberET);
        uploadInsrunaceIV = findViewById(R.id.uploadInsrunaceIV);
        uploadInsuranceIMGLayout = findViewById(R.id.uploadInsuranceIMGLayout);
        cardholdermonthET = findViewById(R.id.cardholdermonthET);
        cardholderdayET = findViewById(R.id.cardholderdayET);
        cardholderyearET = findViewById(R.id.cardholderyearET);
        uploadInsuranceIMGLayout.setOnClickListener(this);
        ssnCheckBox.setOnClickListener(this);
        stateID_CheckBox.setOnClickListener(this);
        dontID_CheckBox.setOnClickListener(this);
        cameraImgIV = findViewById(R.id.cameraImgIV);
        insranceImageLL = findViewById(R.id.insranceImageLL);
        ssnLable = findViewById(R.id.ssnLable);
        relationshipSpinner = findViewById(R.id.relationshipSpinner);
        ssnNumberET = findViewById(R.id.ssnNumberET);
        stateIDNumberET = findViewById(R.id.stateIDNumberET);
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
        viewGroup = findViewById(android.R.id.content);
        virtualLearningTV = findViewById(R.id.virtualLearningTV);
        virtualLearningSpinner = findViewById(R.id.virtualLearningSpinner);
        preferredTestingType = findViewById(R.id.preferredTestingType);
        prefferedTestingSpinner = findViewById(R.id.prefferedTestingSpinner);
        testingTypeLayout = findViewById(R.id.testingTypeLayout);
        virtualLearningLayout = findViewById(R.id.virtualLearningLayout);
        atheleteLayout = findViewById(R.id.atheleteLayout);
        confirmEmailLayout = findViewById(R.id.confirmEmailLayout);
        confirmPasswordLayout = findViewById(R.id.confirmPasswordLayout);
        areYouPrimaryPolicyHolderTV = findViewById(R.id.areYouPrimaryPolicyHolderTV);
        pleaseSelectYourIdentification = findViewById(R.id.pleaseSelectYourIdentification);
        mandatoryIVEmail = findViewById(R.id.mandatoryIVEmail);
        doYouHaveInsuranceNoBtn = findViewById(R.id.doYouHaveInsuranceNoBtn);
        doYouHaveInsuranceNoBtn.setOnClickListener(this);
        doYouHaveInsuranceYesBtn = findViewById(R.id.doYouHaveInsuranceYesBtn);
        doYouHaveInsuranceYesBtn.setOnClickListener(this);
        insuranceCardImageLayout = findViewById(R.id.insuranceCardImageLayout);
        areYouPrimaryPolicyHolderYesBtn = findViewById(R.id.areYouPrimaryPolicyHolderYesBtn);
        areYouPrimaryPolicyHolderYesBtn.setOnClickListener(this);
        areYouPrimaryPolicyHolderNoBtn = findViewById(R.id.areYouPrimaryPolicyHolderNoBtn);
        areYouPrimaryPolicyHolderNoBtn.setOnClickListener(this);
        carrierIDTV = findViewById(R.id.carrierIDTV);
        uploadFrontCardImageLL = findViewById(R.id.uploadFrontCardImageLL);
        uploadFrontCardImageLL.setOnClickListener(this);
        frontCardIV = findViewById(R.id.frontCardIV);
        frontCardCameraIV = findViewById(R.id.frontCardCameraIV);
        backCardCameraIV = findViewById(R.id.backCardCameraIV);
        backCardIV = findViewById(R.id.backCardIV);
        selectPrimaryCarrier = findViewById(R.id.selectPrimaryCarrier);
        selectPrimaryCarrier.setOnClickListener(this);
        uploadBackCardImageLL = findViewById(R.id.uploadBackCardImageLL);
        uploadBackCardImageLL.setOnClickListener(this);
        cardHolderLastName = findViewById(R.id.cardHolderLastName);
        insuranceRelationship = findViewById(R.id.insuranceRelationship);
        closeLayout = findViewById(R.id.closeLayout);

        // shows or hides the staff/student fields for the chosen patient type
        patientTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 has no case, so picking it leaves every field as the previous choice
                // set it. The spinner also reports its first item once it is laid out, which
                // leaves the layout's own visibility in place.
                switch (position) {
                    // The ID field is shared. This case relabels it as a staff number, and case 3
                    // relabels it as a student number.
                    case 1:
                        studentIdTV.setVisibility(View.VISIBLE);
                        studentIdTV.setText(getString(R.string.staff_id_no));
                        studentIdNoET.setVisibility(View.VISIBLE);
                        r_u_athleteTV.setVisibility(View.GONE);
                        athleteSpinner.setVisibility(View.GONE);
                        atheleteLayout.setVisibility(View.GONE);
                        virtualLearningSpinner.setVisibility(View.GONE);
                        virtualLearningTV.setVisibility(View.GONE);
                        preferredTestingType.setVisibility(View.GONE);
                        prefferedTestingSpinner.setVisibility(View.GONE);
                        virtualLearningLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        studentIdTV.setVisibility(View.GONE);
                        studentIdNoET.setVisibility(View.GONE);
                        r_u_athleteTV.setVisibility(View.GONE);
                        athleteSpinner.setVisibility(View.GONE);
                        atheleteLayout.setVisibility(View.GONE);
                        virtualLearningSpinner.setVisibility(View.GONE);
                        virtualLearningLayout.setVisibility(View.GONE);
                        virtualLearningTV.setVisibility(View.GONE);
                        preferredTestingType.setVisibility(View.GONE);
                        prefferedTestingSpinner.setVisibility(View.GONE);
                        testingTypeLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                        studentIdTV.setText(getString(R.string.student_id_no));
                        studentIdTV.setVisibility(View.VISIBLE);
                        studentIdNoET.setVisibility(View.VISIBLE);
                        r_u_athleteTV.setVisibility(View.VISIBLE);
                        athleteSpinner.setVisibility(View.VISIBLE);
                        atheleteLayout.setVisibility(View.VISIBLE);
                        virtualLearningSpinner.setVisibility(View.VISIBLE);
                        virtualLearningLayout.setVisibility(View.VISIBLE);
                        virtualLearningTV.setVisibility(View.VISIBLE);
                        preferredTestingType.setVisibility(View.VISIBLE);
                        prefferedTestingSpinner.setVisibility(View.VISIBLE);
                        testingTypeLayout.setVisibility(View.VISIBLE);
                        break;
                    // This case alone also hides the vaccination spinner, its label and the round
                    // note.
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
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Returning false leaves the touch unconsumed, so focus, cursor placement and the keyboard
        // still work as normal.
        phoneNumberET.setOnTouchListener((v, event) -> {
            phoneNumberET.setFilters(new InputFilter[]{filter});
            return false;
        });

        pNumberET.setOnTouchListener((v, event) -> {
            pNumberET.setFilters(new InputFilter[]{filter});
            return false;
        });

        // The preference controller must exist before the session is read and before the
        // presenters below are built, since each presenter receives it.
        sharedPreferenceController = new SharedPreferenceController(this);
        userSession = sharedPreferenceController.getUserSession();
        startAssessmentPresenter = new StartAssessmentPresenterImpl(getApplicationContext(), this, sharedPreferenceController);

        // The stored language is applied before the adapter setup below, so any resources those
        // methods read resolve in that language. Locale.setDefault changes the default for the
        // whole process, not just this screen.
        if (sharedPreferenceController.getLanguage() != null) {
            selectedLanguage = sharedPreferenceController.getLanguage();
            locale = new Locale(selectedLanguage);
            Locale.setDefault(locale);
            config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        initializeIndustryAdapters();
        initializeEthnicityAdapters();
        initializeRaceAdapters();
        initializeMedicalConditions();
        initilizegGenderAdapters();
        initilizePatientTypeAdapters();
        initilizeTestingTypeAdapters();
        initilizegRelationAdapters();
        // These presenters are created after the adapters, so the spinners already hold their
        // items when the presenters are constructed.
        createPatientOnboardPresenter = new CreatePatientOnBoardImpl(this, this, sharedPreferenceController);
        yourAccountInformationActivityPresenter = new YourAccountInformationActivityPresenterImpl(this, this, sharedPreferenceController);

        // isUpdate must be present in the intent, because equals is called on it directly.
        // "registration" prefills from the survey data, and "update" prefills from the stored
        // session. Any other value skips both branches and leaves the form unfilled.
        if (isUpdate.equals("registration")) {

            checkForSchoolLayout();

            // Registration shows the password entry and hides the insurance edit link and the
            // physical-disabilities section.
            passwordET.setVisibility(View.VISIBLE);
            labelPasswordLayout.setVisibility(View.VISIBLE);
            editInsurance.setVisibility(View.GONE);
            phsicalDisabilitesLayout.setVisibility(View.GONE);

            // The survey data is optional. Each of phone, email and name is copied only when it is
            // non-null, and the survey name goes into the first-name field only.
            if (surveyDic != null) {
                if (surveyDic.getPhoneNumber() != null) {
                    // Formatting characters are stripped so only digits go into the field, and the
                    // watcher above lays out its own pattern. For example, "(555) 123-4567"
                    // becomes "5551234567".
                    String phoneNumber = surveyDic.getPhoneNumber().replace("(", "").replace(")", "").replace("-", "").replace(" ", "");
                    phoneNumberET.setText(phoneNumber);
                }
                if (surveyDic.getEmail() != null)
                    emailET.setText(surveyDic.getEmail());
                if (surveyDic.getName() != null)
                    firstNameET.setText(surveyDic.getName());

            }

            String header = getResources().getString(R.string.setUpInfo) + " " + getResources().getString(R.string.accountInformation);
            registrationHeadingTV.setText(header);
        } else if (isUpdate.equals("update")) {
            if (userSession.getInsurance() != null && userSession.getInsurance().getInsuranceId() != null) {
                // The front and back images of the card come from the same insurance-id path. The
                // back one differs only by the isBack=true query. Nothing loads unless both the
                // insurance record and its id exist.
                cardImageUrl = "https://app.example/api/patients/" + userSession.getInsurance().getInsuranceId() + "/insurance/picture";
                backCardInsuranceURL = "https://app.example/api/patients/" + userSession.getInsurance().getInsuranceId() + "/insurance/picture?isBack=true";
                Utils.loadImageFromUrlByHeaderInsuranceImage(getApplicationContext(), cardImageUrl, frontCardCameraIV, frontCardIV);
                Utils.loadImageFromUrlByHeaderInsuranceImage(getApplicationContext(), backCardInsuranceURL, backCardCameraIV, backCardIV);
            }

            // An update hides every password and confirmation field and both consent checkboxes,
            // because only profile data is edited here.
            layoutPwd.setVisibility(View.GONE);
            labelPasswordLayout.setVisibility(View.GONE);
            layoutConfirmPwd.setVisibility(View.GONE);
            confirmPasswordLabel.setVisibility(View.GONE);
            txtValidation.setVisibility(View.GONE);
            confirmEmailET.setVisibility(View.GONE);
            txtConfirmEmail.setVisibility(View.GONE);
            checkOne.setVisibility(View.GONE);
            checkTwo.setVisibility(View.GONE);
            phsicalDisabilitesLayout.setVisibility(View.GONE);
            confirmEmailLayout.setVisibility(View.GONE);
            confirmPasswordLayout.setVisibility(View.GONE);

            setSchoolData();

            // A missing first or last name hides closeLayout. The name field itself is then filled
            // from whatever firstname or lastName already hold.
            if (Utils.checkForNullAndEmptyString(userSession.getFirstName()))
                firstname = userSession.getFirstName();
            else
                closeLayout.setVisibility(View.GONE);
            if (Utils.checkForNullAndEmptyString(userSession.getLastName()))
                lastName = userSession.getLastName();
            else
                closeLayout.setVisibility(View.GONE);

            midalInital = userSession.getMiddleName();
            policyNumber = userSession.getPolicyNumber();
            DateOfBirth = userSession.getDOB();
            occupation = userSession.getOccupation();
            employer = userSession.getEmployer();
            email = userSession.getEmail();
            if (Utils.checkForNullAndEmptyString(userSession.getMobileNumber())) {
                // numbers stored with a "+" carry a two-character country prefix
                if (userSession.getMobileNumber().contains("+")) {
                    // substring(2) drops the first two characters whatever they are. For example,
                    // "+15551234567" becomes "5551234567". Unlike the other branch, any brackets,
                    // dashes or spaces in the rest are kept.
                    phoneNumberET.setText(userSession.getMobileNumber().substring(2));
                } else {
                    String phoneNumber = userSession.getMobileNumber().replace("(", "").replace(")", "").replace("-", "").replace(" ", "");
                    phoneNumberET.setText(phoneNumber);
                }
            }

            if (userSession != null && userSession.getInsurance() != null)
                updateInsuranceUI();

            if (userSession.getLocation() != null) {
                addAddressET.setText(userSession.getLocation().getAddress2());
            }

            firstNameET.setText(firstname);
            lastNameET.setText(lastName);
            EmployeeNoET.setText(empNo);
            emailET.setText(email);
            employerET.setText(employer);
            middleInitialET.setText(midalInital);

            if (userSession != null) {
                if (Utils.checkForNullAndEmptyString(userSession.getParentName())) {
                    pNameET.setText(userSession.getParentName());
                }

                if (Utils.checkForNullAndEmptyString(userSession.getParentPhone())) {
                    // Same rule as the patient's own number: with a "+", the first two characters
                    // are cut. Without one, the formatting characters are stripped.
                    if (userSession.getParentPhone().contains("+"))
                        pNumberET.setText(userSession.getParentPhone().substring(2));
                    else {
                        String phoneNumber = userSession.getParentPhone().replace("(", "").replace(")", "").replace("-", "").replace(" ", "");
                        pNumberET.setText(phoneNumber);
                    }
                }
                if (Utils.checkForNullAndEmptyString(userSession.getParentAddress())) {
                    // parent address is stored as "address,city,state,zipcode,country"
                    parentAddress = userSession.getParentAddress();
                    // String.split drops trailing empty strings, so a stored value like "12 Main
                    // St,Springfield,IL,62701," yields only four items, and items[4] throws
                    // ArrayIndexOutOfBoundsException. The same happens with fewer than five parts.
                    // This runs outside the try block further down, so the exception is not caught
                    // here. A comma inside the street part shifts every later field by one.
                    String[] items = parentAddress.split(",");
                    parentMailingAddress = items[0];
                    parentCity = items[1];
                    parentState = items[2];
                    parentZipcode = items[3];
                    parentCountry = items[4];
                    if (parentMailingAddress != null)
                        pMailAddressET.setText(parentMailingAddress);
                    if (parentCity != null)
                        pCityET.setText(parentCity);
                    if (parentState != null)
                        pStateET.setText(parentState);
                    if (parentZipcode != null)
                        pZipcodeET.setText(parentZipcode);
                    if (parentCountry != null)
                        pCountryET.setText(parentCountry);
                }
            }

            occupationET.setText(occupation);

            // Stored codes map to spinner positions: "M" is 1, "F" is 2 and "O" is 3. Any other
            // code, an empty value or a missing value selects position 0.
            if (Utils.checkForNullAndEmptyString(userSession.getSex())) {
                Sex = userSession.getSex();
                if (Sex.equals("M"))
                    sexSpinner.setSelection(1);
                else if (Sex.equals("F"))
                    sexSpinner.setSelection(2);
                else if (Sex.equals("O"))
                    sexSpinner.setSelection(3);
                else
                    sexSpinner.setSelection(0);
            } else
                sexSpinner.setSelection(0);

            // When the account has a parent id, the email field, its label and its mandatory
            // marker are hidden together.
            if (userSession.getParentId() != null) {
                txtEmail.setVisibility(View.GONE);
                emailET.setVisibility(View.GONE);
                mandatoryIVEmail.setVisibility(View.GONE);
            }

            try {
                if (Utils.checkForNullAndEmptyString(userSession.getPhoneNumber()))
                    phoneNumber = userSession.getMobileNumber();

                if (userSession.getLocation() != null) {
                    MailingAddress = userSession.getLocation().getAddress1();
                    cityET.setText(userSession.getLocation().getCity());
                    stateET.setText(userSession.getLocation().getState());
                    countryET.setText(userSession.getLocation().getCountry());
                    zipcodeET.setText(userSession.getLocation().getZipcode());
                }
                mailAddressET.setText(MailingAddress);
                empNo = userSession.getReferenceNumber();

                String dateString = userSession.getDOB();

                Calendar cal = Calendar.getInstance();
                DateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                format.setTimeZone(Utils.getUserTimeZone(userSession));
                // The date must be in "MM/dd/yyyy" form. For example, "03/07/1990" fills day 7,
                // month 3, year 1990. Parsing a null or differently shaped value throws, the catch
                // below swallows it, and the three date fields stay empty. The mailing address and
                // reference number set earlier in this try have already taken effect by then.
                cal.setTime(format.parse(dateString));
                int year = cal.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so March comes back as 2 and is shifted to 3. The
                // values are written without padding, so day 7 shows as "7", not "07".
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                dayET.setText(String.valueOf(day));
                monthET.setText(String.valueOf(month));
                yearET.setText(String.valueOf(year));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The patient id appears twice in the picture path, and the width parameter asks for a
            // 120-pixel image for the round avatar.
            imagePath = "https://app.example/api/patients/" + userSession.getPatientId() + "/picture/" + userSession.getPatientId() + "?width=120";
            loadProfileImage();
            String header = getResources().getString(R.string.setUpInfo) + " " + getResources().getString(R.string.accountInformation);
            registrationHeadingTV.setText(header);
        }
        ethinicitySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The flag is raised only by a real touch. The selection callback also fires on
                // initial layout and on programmatic setSelection calls, and the flag keeps those
                // from scrolling the page. Returning false lets the spinner still open its
                // drop-down.
                ethnicitySpinnerFocus = true;
                return false;
            }
        });
        ethinicitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Once the user has touched the ethnicity spinner, each choice scrolls the page to
                // the insurance section as the next step.
                if (ethnicitySpinnerFocus) {
                    focusOnView(insuranceDetailsRL);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });
    }

}
