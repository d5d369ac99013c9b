package com.valralio.curapatient.activity;
import android.Manifest;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.valralio.curapatient.enm.EthinicityListChineseSI;
import com.valralio.curapatient.enm.EthinicityListChineseTradtional;
import com.valralio.curapatient.enm.EthinicityListEnglish;
import com.valralio.curapatient.enm.EthinicityListFilipino;
import com.valralio.curapatient.enm.EthinicityListGujarati;
import com.valralio.curapatient.enm.EthinicityListHindi;
import com.valralio.curapatient.enm.EthinicityListJapanese;
import com.valralio.curapatient.enm.EthinicityListKorean;
import com.valralio.curapatient.enm.EthinicityListSpanish;
import com.valralio.curapatient.enm.EthinicityListVietnamese;
import com.valralio.curapatient.enm.GenderListChineseSI;
import com.valralio.curapatient.enm.GenderListChineseTradtional;
import com.valralio.curapatient.enm.GenderListEnglish;
import com.valralio.curapatient.enm.GenderListKorean;
import com.valralio.curapatient.enm.GenderListSpanish;
import com.valralio.curapatient.enm.GenderListVietnamese;
import com.valralio.curapatient.enm.IndustryList;
import com.valralio.curapatient.enm.IndustryListChineseSI;
import com.valralio.curapatient.enm.IndustryListChineseTraditional;
import com.valralio.curapatient.enm.IndustryListFilipino;
import com.valralio.curapatient.enm.IndustryListGujarti;
import com.valralio.curapatient.enm.IndustryListHindi;
import com.valralio.curapatient.enm.IndustryListJapanese;
import com.valralio.curapatient.enm.IndustryListKorean;
import com.valralio.curapatient.enm.IndustryListSpanish;
import com.valralio.curapatient.enm.IndustryListVietnamese;
import com.valralio.curapatient.enm.MedicalConditions;
import com.valralio.curapatient.enm.MedicalConditionsChineseSI;
import com.valralio.curapatient.enm.MedicalConditionsChineseTradtional;
import com.valralio.curapatient.enm.MedicalConditionsKorean;
import com.valralio.curapatient.enm.MedicalConditionsSpanish;
import com.valralio.curapatient.enm.MedicalConditionsVietnamese;
import com.valralio.curapatient.enm.PatientTypeChineseSimplified;
import com.valralio.curapatient.enm.PatientTypeChineseTraditional;
import com.valralio.curapatient.enm.PatientTypeEnglish;
import com.valralio.curapatient.enm.PatientTypeFilipino;
import com.valralio.curapatient.enm.PatientTypeGujarati;
import com.valralio.curapatient.enm.PatientTypeHindi;
import com.valralio.curapatient.enm.PatientTypeJapanese;
import com.valralio.curapatient.enm.PatientTypeKorean;
import com.valralio.curapatient.enm.PatientTypeSpanish;
import com.valralio.curapatient.enm.PatientTypeVI;
import com.valralio.curapatient.enm.RaceListChieneseSI;
import com.valralio.curapatient.enm.RaceListChieneseTradtional;
import com.valralio.curapatient.enm.RaceListEnglish;
import com.valralio.curapatient.enm.RaceListFilipino;
import com.valralio.curapatient.enm.RaceListGujarati;
import com.valralio.curapatient.enm.RaceListHindi;
import com.valralio.curapatient.enm.RaceListJapanese;
import com.valralio.curapatient.enm.RaceListKorean;
import com.valralio.curapatient.enm.RaceListSpanish;
import com.valralio.curapatient.enm.RaceListVietnamese;
import com.valralio.curapatient.enm.RelationChineseTraditional;
import com.valralio.curapatient.enm.RelationListChineseSI;
import com.valralio.curapatient.enm.RelationListKorean;
import com.valralio.curapatient.enm.RelationListSpanish;
import com.valralio.curapatient.enm.RelationListVietnamese;
import com.valralio.curapatient.enm.RelationshipFilipino;
import com.valralio.curapatient.enm.RelationshipGujarati;
import com.valralio.curapatient.enm.RelationshipHindi;
import com.valralio.curapatient.enm.RelationshipListEnglish;
import com.valralio.curapatient.enm.RelationshipListJapanese;
import com.valralio.curapatient.enm.TestingTypeChineseSimplified;
import com.valralio.curapatient.enm.TestingTypeChineseTraditional;
import com.valralio.curapatient.enm.TestingTypeEnglish;
import com.valralio.curapatient.enm.TestingTypeFilipino;
import com.valralio.curapatient.enm.TestingTypeGujarati;
import com.valralio.curapatient.enm.TestingTypeHindi;
import com.valralio.curapatient.enm.TestingTypeJapense;
import com.valralio.curapatient.enm.TestingTypeKorean;
import com.valralio.curapatient.enm.TestingTypeSpanish;
import com.valralio.curapatient.enm.TestingTypeVI;
import com.valralio.curapatient.fragments.BottomDisclosureFragment;
import com.valralio.curapatient.fragments.FragmentInsurancePayerList;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.InsurancePayersList;
import com.valralio.curapatient.model.PatientOnboardRequest;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TaskRequest;
import com.valralio.curapatient.model.UpdateInsurance;
import com.valralio.curapatient.model.UpdatePerformerProfileRequest;
import com.valralio.curapatient.presenter.CreatePatientOnboardPresenter;
import com.valralio.curapatient.presenter.StartAssessmentPresenter;
import com.valralio.curapatient.presenter.YourAccountInformationActivityPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.StartAssessmentView;
import com.valralio.curapatient.view.YourAccountInformationActivityView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The activity registers itself for every callback listed here: clicks, map and location updates,
 * Google API client connection results, the disclosure sheet's continue action, and a selection
 * from the insurance payer list. It also implements the three view interfaces that match its three
 * presenter fields.
 */
public class YourAccountInformationActivity extends BaseActivity implements View.OnClickListener,
        StartAssessmentView, YourAccountInformationActivityView, OnMapReadyCallback,
        GoogleMap.OnMyLocationChangeListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, CreatePatientView,
        BottomDisclosureFragment.OnContinueClickListener,
        FragmentInsurancePayerList.OnHeadlineSelectedListener  {
    private static final String TAG = "YourAccountInformationActivity";

    /**
     * Camera and both external storage permissions are requested as one group. Grant results come
     * back in the same order as this array, so reordering the entries changes which result index
     * belongs to which permission.
     */
    String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private final int PERMISSIONS_REQUEST;
    /**
     * This activity implements YourAccountInformationActivityView, the view interface that goes
     * with this presenter.
     */
    YourAccountInformationActivityPresenter yourAccountInformationActivityPresenter;
    CountryCodePicker countryCodePicker,pCountryCodeET;
    /**
     * This activity implements StartAssessmentView, the view interface that goes with this
     * presenter.
     */
    private StartAssessmentPresenter startAssessmentPresenter;
    AlertDialog alertDialog;
    Configuration config;
    Locale locale;
    SharedPreferenceController sharedPreferenceController;
    CircleImageView profileIV;
    TextView backCardCameraIV,uploadPhotoTV, frontCardCameraIV, cameraImgIV;
    ImageView frontCardIV, backCardIV, backIV;
    LinearLayout llAddPhoto, cancelLayout, closeLayout, confirmLayout, virtualLearningLayout,schoolLayout, parentInfoLayout;
    RelativeLayout schoolRelativeLayout, patientDemographicsRL, personalIdentifiersRL, contactInformationRL, insuranceDetailsRL,
            additionalInfoRL, confirmEmailLayout, confirmPasswordLayout, layoutInitial;
    ScrollView scorllview;
    CardView additionalInfoCardView, contactInfoCardView, insuranceDetailsCardView, patientDemographicsCardView, personalIdentifiersCV;
    View dialogView;
    ViewGroup viewGroup;
    TextView txtConfirmEmail,txtInitial, txtEmail, titleTV, confirmPasswordLabel,txtParentName,txtParentAddress,txtParentNumber;
    TextInputLayout layoutPwd, layoutConfirmPwd;
    EditText confirm_passwordET, emailET, confirmEmailET, cardHolderNameET, cardholdermonthET, cardHolderLastName, cardholderdayET, cardholderyearET,
            EmployeeNoET, stateIDNumberET, groupNumberET,firstNameET, middleInitialET, lastNameET, dayET, monthET, yearET, occupationET, employerET, addAddressET,
            motherNameET, motherLastNameET, pNameET, pMailAddressET, pStateET, pCityET, pZipcodeET, pNumberET, studentIdNoET,
            cityET, countryET, stateET, phoneNumberET, zipcodeET, pCountryET, ssnNumberET, passwordET;
    /**
     * These fields are static, so every instance of this activity shares one copy, and the values
     * outlive the activity. Address, country, state and city start as a single space, not an empty
     * string, so isEmpty() on them returns false until they are trimmed. zipCode is the only one
     * that starts empty.
     */
    public static String address = " ", country = " ", state = " ", city = " ";
    public static String zipCode = "";
    /**
     * This field is static and public, so code outside this activity can reach it. It holds one
     * view at a time: whichever was assigned last.
     */
    public static EditText mailAddressET;
    ImageView mandatoryIVEmail, pwdInfo;
    /**
     * The class declaration makes this activity the fragment's OnContinueClickListener.
     */
    BottomDisclosureFragment bottomDisclosureFragment;
    AlertDialog.Builder builder;
    TextView toolbarTitle, areYouPrimaryPolicyHolderTV, additionalInfoTV, insuranceDetailsTV, contactInformationTV, patientDemographicsTV, fullyVaccinatedTV,
            pleaseSelectYourIdentification, ssnLable, descriptionTV, firstSecRoundNoteTV, preferredTestingType, confirmInformationBtn, registrationHeadingTV,
            chronic_condtionsTV, r_u_athleteTV, carrierIDTV, virtualLearningTV, studentIdTV, confirmTV, editInsurance, selectPrimaryCarrier;
    Spinner genderSpinner, patientTypeSpinner, athleteSpinner, raceSpinner, fullyVaccinatedSpinner, prefferedTestingSpinner, ethinicitySpinner, physicalDisabilitiesSpinner, insuranceRelationship, relationshipSpinner, industrySpinner, sexSpinner, virtualLearningSpinner;
    String url, imageType;
    InsurancePayersList insurancePayersList;
    LinearLayout labelPasswordLayout;
    String password;

    /**
     * Each list below has one adapter per language. Every adapter is typed to the enum of its own
     * language, so switching a spinner to another language means setting that language's adapter,
     * not refilling this one with other items.
     */
    ArrayAdapter<GenderListEnglish> genderListEnglishArrayAdapter;
    ArrayAdapter<GenderListSpanish> genderListSpanishArrayAdapter;
    ArrayAdapter<GenderListKorean> genderListKoreanArrayAdapter;
    ArrayAdapter<GenderListChineseTradtional> genderListChineseTradtionalArrayAdapter;
    ArrayAdapter<GenderListChineseSI> genderListChineseSIArrayAdapter;
    ArrayAdapter<GenderListVietnamese> genderListVietnameseArrayAdapter;

    ArrayAdapter<PatientTypeEnglish> patientTypeEnglishArrayAdapter;
    ArrayAdapter<PatientTypeHindi> patientTypeHindiArrayAdapter;
    ArrayAdapter<PatientTypeFilipino> patientTypeFilipinoArrayAdapter;
    ArrayAdapter<PatientTypeJapanese> patientTypeJapaneseArrayAdapter;
    ArrayAdapter<PatientTypeGujarati> patientTypeGujaratiArrayAdapter;
    ArrayAdapter<PatientTypeSpanish> patientTypeSpanishArrayAdapter;
    ArrayAdapter<PatientTypeKorean> patientTypeKoreanArrayAdapter;
    ArrayAdapter<PatientTypeChineseTraditional> patientTypeChineseTraditionalArrayAdapter;
    ArrayAdapter<PatientTypeChineseSimplified> patientTypeChineseSimplifiedArrayAdapter;
    ArrayAdapter<PatientTypeVI> patientTypeVIArrayAdapter;

    ArrayAdapter<RaceListEnglish> raceAdapterEnglish;
    ArrayAdapter<RaceListSpanish> raceAdapterSpanish;
    ArrayAdapter<RaceListKorean> raceAdapterKorean;
    ArrayAdapter<RaceListChieneseSI> raceAdapterChineseSI;
    ArrayAdapter<RaceListChieneseTradtional> raceAdapterListChieneseTradtional;
    ArrayAdapter<RaceListVietnamese> raceAdapterVietnamese;
    ArrayAdapter<RaceListHindi> raceListHindiArrayAdapter;
    ArrayAdapter<RaceListFilipino> raceListFilipinoArrayAdapter;
    ArrayAdapter<RaceListJapanese> raceListJapaneseArrayAdapter;
    ArrayAdapter<RaceListGujarati> raceListGujaratiArrayAdapter;


    /**
     * Medical conditions and gender have adapters for six languages. Patient type, race, testing
     * type, relationship, industry and ethnicity have ten.
     */
    ArrayAdapter<MedicalConditions> medicalConditionsArrayAdapterENglish;
    ArrayAdapter<MedicalConditionsChineseSI> medicalConditionsChineseSIArrayAdapter;
    ArrayAdapter<MedicalConditionsChineseTradtional> medicalConditionsChineseTradtionalArrayAdapter;
    ArrayAdapter<MedicalConditionsSpanish> medicalConditionsSpanishArrayAdapter;
    ArrayAdapter<MedicalConditionsKorean> medicalConditionsKoreanArrayAdapter;
    ArrayAdapter<MedicalConditionsVietnamese> medicalConditionsVietnameseArrayAdapter;

    ArrayAdapter<TestingTypeEnglish> testingTypeEnglishArrayAdapter;
    ArrayAdapter<TestingTypeSpanish> testingTypeSpanishArrayAdapter;
    ArrayAdapter<TestingTypeKorean> testingTypeKoreanArrayAdapter;
    ArrayAdapter<TestingTypeChineseSimplified> testingTypeChineseSimplifiedArrayAdapter;
    ArrayAdapter<TestingTypeChineseTraditional> testingTypeChineseTraditionalArrayAdapter;
    ArrayAdapter<TestingTypeHindi> testingTypeHindiArrayAdapter;
    ArrayAdapter<TestingTypeFilipino> testingTypeFilipinoArrayAdapter;
    ArrayAdapter<TestingTypeJapense> testingTypeJapenseArrayAdapter;
    ArrayAdapter<TestingTypeGujarati> testingTypeGujaratiArrayAdapter;
    ArrayAdapter<TestingTypeVI> testingTypeVIArrayAdapter;

    ArrayAdapter<RelationListSpanish> relationListSpanishArrayAdapter;
    ArrayAdapter<RelationListKorean> relationListKoreanArrayAdapter;
    ArrayAdapter<RelationListChineseSI> relationListChineseSIArrayAdapter;
    /**
     * This adapter is typed to RelationChineseTraditional. Unlike its neighbours, that enum's name
     * has no "List" in it.
     */
    ArrayAdapter<RelationChineseTraditional> relationListChineseTradtionalArrayAdapter;
    ArrayAdapter<RelationListVietnamese> relationListVietnameseArrayAdapter;
    ArrayAdapter<RelationshipHindi> relationshipHindiArrayAdapter;
    ArrayAdapter<RelationshipFilipino> relationshipFilipinoArrayAdapter;
    ArrayAdapter<RelationshipListJapanese> relationshipListJapaneseArrayAdapter;
    ArrayAdapter<RelationshipGujarati> relationshipGujaratiArrayAdapter;
    /**
     * The English relationship adapter comes last in this group and is typed to
     * RelationshipListEnglish.
     */
    ArrayAdapter<RelationshipListEnglish> relationListEnglishArrayAdapter;


    ArrayAdapter<IndustryList> industryAdapterEnglish;
    ArrayAdapter<IndustryListSpanish> industryAdapterSpanish;
    ArrayAdapter<IndustryListKorean> industryAdapterKorean;
    ArrayAdapter<IndustryListChineseTraditional> industryAdapterChineseTraditional;
    /**
     * This adapter holds IndustryListChineseSI items. IndustryListVietnamese has its own adapter
     * on the next line.
     */
    ArrayAdapter<IndustryListChineseSI> industryAdapterVietnameseChineseSI;
    ArrayAdapter<IndustryListVietnamese> industryAdapterVietnamese;
    ArrayAdapter<IndustryListHindi> industryListHindiArrayAdapter;
    ArrayAdapter<IndustryListFilipino> industryListFilipinoArrayAdapter;
    ArrayAdapter<IndustryListGujarti> industryListGujartiArrayAdapter;
    ArrayAdapter<IndustryListJapanese> industryListJapaneseArrayAdapter;

    ArrayAdapter<EthinicityListEnglish> ethinicityAdapterEnglish;
    ArrayAdapter<EthinicityListSpanish> ethinicityAdapterSpanish;
    ArrayAdapter<EthinicityListKorean> ethinicityAdapterKorean;
    /**
     * This is an adapter, like the rest of this group, and it holds
     * EthinicityListChineseTradtional items.
     */
    ArrayAdapter<EthinicityListChineseTradtional> ethinicityListChineseTradtional;
    ArrayAdapter<EthinicityListChineseSI> ethinicityAdapterChineseSI;
    ArrayAdapter<EthinicityListVietnamese> ethinicityAdapterVietnamese;
    ArrayAdapter<EthinicityListHindi> ethinicityListHindiArrayAdapter;
    ArrayAdapter<EthinicityListFilipino> ethinicityListFilipinoArrayAdapter;
    ArrayAdapter<EthinicityListJapanese> ethinicityListJapaneseArrayAdapter;
    ArrayAdapter<EthinicityListGujarati> ethinicityListGujaratiArrayAdapter;


    Date date1;

    Date date2;

    CarePlan carePlan;
    /**
     * SimpleDateFormat keeps mutable state while it parses and formats. Use this instance from
     * only one thread at a time.
     */
    SimpleDateFormat sdf1;
    ServicesAssessmentSubmitModel surveyDic;
    private TaskRequest dic;
    private UpdatePerformerProfileRequest updatePerformerProfileRequest;
    EditText medicalRecordNumberET;

    private PatientOnboardRequest request;
    /**
     * This activity implements CreatePatientView, the view interface that goes with this
     * presenter.
     */
    private CreatePatientOnboardPresenter createPatientOnboardPresenter;
    private FusedLocationProviderClient fusedLocationClient;
    String imagePath;
    String cardImageUrl;
    String backCardInsuranceURL;
    String insurance_img_path;
    String backInsuranceCardImgPath;
    String firstname;
    String midalInital,policyNumber;
    String lastName;
    String DateOfBirth;
    /**
     * isUpdate is a String, not a boolean. It has to be tested by comparing text, and it is null
     * until it is assigned.
     */
    String Sex,email,phoneNumber,MailingAddress,occupation,employer,mothername,motherlastname,profileImage,newUploadedImage,isUpdate,taskId,selectedLanguage;

    String empNo;
    Button doYouHaveInsuranceYesBtn;
    CheckBox sameHouseHoldCheckbox;
    Button doYouHaveInsuranceNoBtn;
    LinearLayout insuranceCardImageLayout;
    LinearLayout uploadBackCardImageLL;
    LinearLayout uploadFrontCardImageLL;
    LinearLayout insranceImageLL;
    Button areYouPrimaryPolicyHolderYesBtn;
    Button areYouPrimaryPolicyHolderNoBtn;
    LinearLayout ifselectedPrimaryPolicyYes;
    LinearLayout ifSelectInsurancePlanNo_LL;
    TextView txtValidation;
    LinearLayout healthInsurancePlanLL;
    LinearLayout cardHolderDetailsLL;

    LinearLayout healthInsuranceRequiredInfoLL;
    CheckBox stateID_CheckBox;
    CheckBox ssnCheckBox;
    LinearLayout uploadInsuranceIMGLayout;
    LinearLayout ssnNumberFiledsLL;
    LinearLayout stateNumberFiledsLL;
    CheckBox checkOne,checkTwo,dontID_CheckBox;
    LinearLayout testingTypeLayout;
    LinearLayout atheleteLayout;
    LinearLayout phsicalDisabilitesLayout;



    String parentAddress,parentMailingAddress,parentCity,parentState,parentZipcode,parentCountry;

    String insurancePayerID;
    private FragmentManager mFragmentManager;
    /**
     * A FragmentTransaction can be committed only once. Begin a new one from the manager for every
     * later change.
     */
    private FragmentTransaction mFragmentTransaction;
    private UpdateInsurance updateInsurance;
    ImageView uploadInsrunaceIV;
    private Task appointmentTask;
    /**
     * Both flags start as false, the Java default for boolean fields, until they are assigned.
     */
    private boolean isConsentSigned;
    private boolean isPriority;

}
