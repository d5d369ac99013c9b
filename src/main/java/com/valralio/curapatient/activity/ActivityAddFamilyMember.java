package com.valralio.curapatient.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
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

import com.valralio.curapatient.R;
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
import com.valralio.curapatient.model.UpdateInsurance;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.CreatePatientOnboardPresenter;
import com.valralio.curapatient.presenter.FamilyMemberPresenter;
import com.valralio.curapatient.presenter.StartAssessmentPresenter;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.FamilyMemberView;
import com.valralio.curapatient.view.StartAssessmentView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.hbb20.CountryCodePicker;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Screen for entering a family member's details. It acts as the view for three presenters and as
 * the listener for the disclosure and insurance payer fragments, so their callbacks land on this
 * activity.
 */
public class ActivityAddFamilyMember extends BaseActivity implements View.OnClickListener, FamilyMemberView, StartAssessmentView, CreatePatientView,
        BottomDisclosureFragment.OnContinueClickListener, FragmentInsurancePayerList.OnHeadlineSelectedListener {

    private static final Logger log = LoggerFactory.getLogger(ActivityAddFamilyMember.class);

    /**
     * The tag text does not follow this class's name, so search logs by the string as written.
     */
    private static final String TAG = "YourAccountInformationActivity";

    /**
     * These are static, so they are shared by every instance and outlive any one screen. Values
     * written for one family member stay until overwritten. city, state, country and address start
     * as a single space while zipCode starts empty, so an emptiness check treats the two groups
     * differently.
     */
    public static String city = " ", state = " ", country = " ", address = " ", zipCode = "";
    /**
     * Coordinates are held as strings starting empty. Anything that parses them has to handle the
     * empty value.
     */
    public static String selectedLat = "";
    public static String selectedLong = "";

    private StartAssessmentPresenter startAssessmentPresenter;
    SharedPreferenceController sharedPreferenceController;
    ServicesAssessmentSubmitModel surveyDic;
    String taskId;
    AlertDialog alertDialog;
    AlertDialog.Builder builder;
    View dialogView;
    CircleImageView profileIV;
    TextView cameraImgIV;
    Spinner ethinicitySpinner;
    String formattedString;


    private int age;

    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    BottomDisclosureFragment bottomDisclosureFragment;

    EditText addAddressET,
            cityET,
            stateET,
            zipcodeET,
            phoneNumberET,
            monthET,
            dayET,
            yearET,
            mailAddress,
            employerET,
            occupationET,
            cardHolderLastNameET,
            familycardHolderNameET,
            relationshipET,
            medicalRecordNumberET,
            countryET,
            firstNameET,
            familyMemberemailET,
            lastNameET,
            middleInitialFamilyET;
    TextView fieldsRequiredTV,
            contactInformationTV,
            registrationHeadingTV,
            firstSecRoundNoteTV,
            confirmInformationBtn,
            etaToCompleteTV,
            uploadPhotoTV,
            firstNameTV,
            txtValidation,
            titleTV,
            txtInitial,
            txtParentName,
            txtParentNumber,
            frontCardCameraIV,
            backCardCameraIV,
            txtParentAddress,
            txtEmail, carrierIDTV;

    /**
     * Explicitly null until bound. Code that uses it before binding fails with a
     * NullPointerException.
     */
    TextView totalNumberOfFields = null;
    RelativeLayout familyDemographicsRL, familycontactInformationRL, schoolRelativeLayout,
            personalIdentifiersFamilyRL;
    ImageView expandIV;
    ScrollView scrollView;
    private FusedLocationProviderClient fusedLocationClient;
    private UserSession userSession;

    Spinner sexSpinner, insuranceRelationship, patientTypeSpinner;
    /**
     * Each choice list has one adapter per language, each typed to its own enum. Supporting
     * another language means adding a field to every list group below.
     */
    ArrayAdapter<GenderListEnglish> genderListEnglishArrayAdapter;
    ArrayAdapter<GenderListKorean> genderListKoreanArrayAdapter;
    ArrayAdapter<GenderListVietnamese> genderListVietnameseArrayAdapter;
    ArrayAdapter<GenderListSpanish> genderListSpanishArrayAdapter;
    ArrayAdapter<GenderListChineseTradtional> genderListChineseTradtionalArrayAdapter;
    ArrayAdapter<GenderListChineseSI> genderListChineseSIArrayAdapter;
    String selectedLanguage;
    Spinner raceSpinner;
    ArrayAdapter<RaceListChieneseTradtional> raceAdapterListChieneseTradtional;
    ArrayAdapter<RaceListEnglish> raceAdapterEnglish;
    ArrayAdapter<RaceListKorean> raceAdapterKorean;
    ArrayAdapter<RaceListSpanish> raceAdapterSpanish;
    ArrayAdapter<RaceListVietnamese> raceAdapterVietnamese;
    ArrayAdapter<RaceListChieneseSI> raceAdapterChineseSI;
    ArrayAdapter<RaceListFilipino> raceListFilipinoArrayAdapter;
    ArrayAdapter<RaceListGujarati> raceListGujaratiArrayAdapter;
    ArrayAdapter<RaceListHindi> raceListHindiArrayAdapter;
    ArrayAdapter<RaceListJapanese> raceListJapaneseArrayAdapter;
    ArrayAdapter<EthinicityListEnglish> ethinicityAdapterEnglish;
    ArrayAdapter<EthinicityListVietnamese> ethinicityAdapterVietnamese;
    ArrayAdapter<EthinicityListKorean> ethinicityAdapterKorean;
    ArrayAdapter<EthinicityListSpanish> ethinicityAdapterSpanish;
    ArrayAdapter<EthinicityListChineseSI> ethinicityAdapterChineseSI;
    ArrayAdapter<EthinicityListChineseTradtional> ethinicityListChineseTradtional;
    ArrayAdapter<EthinicityListGujarati> ethinicityListGujaratiArrayAdapter;
    ArrayAdapter<EthinicityListFilipino> ethinicityListFilipinoArrayAdapter;
    ArrayAdapter<EthinicityListHindi> ethinicityListHindiArrayAdapter;
    ArrayAdapter<EthinicityListJapanese> ethinicityListJapaneseArrayAdapter;

    ArrayAdapter<RelationListSpanish> relationListSpanishArrayAdapter;
    ArrayAdapter<RelationListVietnamese> relationListVietnameseArrayAdapter;
    ArrayAdapter<RelationshipListEnglish> relationListEnglishArrayAdapter;
    ArrayAdapter<RelationListKorean> relationListKoreanArrayAdapter;
    ArrayAdapter<RelationChineseTraditional> relationListChineseTradtionalArrayAdapter;
    ArrayAdapter<RelationshipHindi> relationshipHindiArrayAdapter;
    ArrayAdapter<RelationshipFilipino> relationshipFilipinoArrayAdapter;
    ArrayAdapter<RelationListChineseSI> relationListChineseSIArrayAdapter;
    ArrayAdapter<RelationshipGujarati> relationshipGujaratiArrayAdapter;
    ArrayAdapter<RelationshipListJapanese> relationshipListJapaneseArrayAdapter;

    Spinner industrySpinnerAddFaimliyMember;
    ArrayAdapter<IndustryList> industryAdapterEnglish;
    ArrayAdapter<IndustryListChineseTraditional> industryAdapterChineseTraditional;
    ArrayAdapter<IndustryListChineseSI> industryAdapterVietnameseChineseSI;
    ArrayAdapter<IndustryListSpanish> industryAdapterSpanish;
    ArrayAdapter<IndustryListVietnamese> industryAdapterVietnamese;
    ArrayAdapter<IndustryListKorean> industryAdapterKorean;
    ArrayAdapter<IndustryListFilipino> industryListFilipinoArrayAdapter;
    ArrayAdapter<IndustryListHindi> industryListHindiArrayAdapter;
    ArrayAdapter<IndustryListGujarti> industryListGujartiArrayAdapter;
    ArrayAdapter<IndustryListJapanese> industryListJapaneseArrayAdapter;

    TextView ssnLable;


    ArrayAdapter<PatientTypeEnglish> patientTypeEnglishArrayAdapter;
    ArrayAdapter<PatientTypeVI> patientTypeVIArrayAdapter;
    ArrayAdapter<PatientTypeKorean> patientTypeKoreanArrayAdapter;
    ArrayAdapter<PatientTypeSpanish> patientTypeSpanishArrayAdapter;
    ArrayAdapter<PatientTypeChineseSimplified> patientTypeChineseSimplifiedArrayAdapter;
    ArrayAdapter<PatientTypeChineseTraditional> patientTypeChineseTraditionalArrayAdapter;
    ArrayAdapter<PatientTypeHindi> patientTypeHindiArrayAdapter;
    ArrayAdapter<PatientTypeGujarati> patientTypeGujaratiArrayAdapter;
    ArrayAdapter<PatientTypeFilipino> patientTypeFilipinoArrayAdapter;
    ArrayAdapter<PatientTypeJapanese> patientTypeJapaneseArrayAdapter;

    ArrayAdapter<TestingTypeEnglish> testingTypeEnglishArrayAdapter;
    ArrayAdapter<TestingTypeVI> testingTypeVIArrayAdapter;
    ArrayAdapter<TestingTypeKorean> testingTypeKoreanArrayAdapter;
    ArrayAdapter<TestingTypeSpanish> testingTypeSpanishArrayAdapter;
    ArrayAdapter<TestingTypeChineseSimplified> testingTypeChineseSimplifiedArrayAdapter;
    ArrayAdapter<TestingTypeChineseTraditional> testingTypeChineseTraditionalArrayAdapter;
    ArrayAdapter<TestingTypeHindi> testingTypeHindiArrayAdapter;
    ArrayAdapter<TestingTypeGujarati> testingTypeGujaratiArrayAdapter;
    ArrayAdapter<TestingTypeFilipino> testingTypeFilipinoArrayAdapter;
    ArrayAdapter<TestingTypeJapense> testingTypeJapenseArrayAdapter;

    Spinner prefferedTestingSpinner, virtualLearningSpinner, fullyVaccinatedSpinner, athleteSpinner, familyrelationshipSpinner, genderSpinnerAddMember;
    ImageView backIV;
    TextView virtualLearningTV, fullyVaccinatedTV, r_u_athleteTV, preferredTestingType, studentIdTV;
    String replaced_phone;

    LinearLayout healthInsurancePlanLL, uploadInsuranceIMGLayout, healthInsuranceRequiredInfoLL, schoolLayout, insuranceCardImageLayout,
            leariningLayout, testingTypeLayout, patientTypeLayout, etaFields, athletLayout, ssnNumberFiledsLL, llAddPhoto,
            parentInfoLayout, relationshipSpinnerLL, patientDemographicsLL, insranceImageLL, stateNumberFiledsLL, cardHolderDetailsLL,
            cancelLayout, expandLayout, confirmLayout, ifSelectInsurancePlanNo_LL, ifselectedPrimaryPolicyYes;
    LinearLayout uploadFrontCardImageLL, uploadBackCardImageLL;
    RelativeLayout insuranceDetailsRL, layoutInitial;
    EditText studentIdNoET, familycardholdermonthET,
            cardholderdayET, cardholderyearET, stateIDNumberET, ssnNumberET, groupNumberET, motherNameET, motherLastNameET;
    EditText pNameET, pNumberET, pMailAddressET, pCityET, pStateET, pCountryET, pZipcodeET;
    CountryCodePicker countryCodePicker, pCountryCodeET;
    Button areYouPrimaryPolicyHolderYesBtn, areYouPrimaryPolicyHolderNoBtn, doYouHaveInsuranceYesBtn, doYouHaveInsuranceNoBtn;


    CardView familyInfoCardView, familycontactInfoCardView, familyDemographicsCardView;
    ImageView frontCardIV, backCardIV, uploadInsrunaceIV;

    /**
     * Plain string forms of the platform permission names. A typo here is not caught at compile
     * time.
     */
    String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Request code sent with permission requests. Results are matched back by this number, so it
     * must stay distinct from any other request code this activity uses.
     */
    private final int PERMISSIONS_REQUEST = 231;
    /**
     * The front image path starts null while imageType starts empty. Checks on them must use the
     * matching test.
     */
    String insurance_img_path = null, imageType = "";
    /**
     * Stays null until a back-of-card image is chosen.
     */
    String backOfInsuranceCard = null;

    /**
     * 0.0 is a real coordinate, so an unset location cannot be told apart from a point at 0,0 by
     * value alone.
     */
    private double lat = 0.0;
    private double lng = 0.0;
    private String profileImage = null;
    EditText EmployeeNoET;
    String isUpdate = null;
    Configuration config;
    String insurancePayerID = "";
    Locale locale;
    Date date1, date2;
    private PatientOnboardRequest request;
    /**
     * Both insurance answers start false, meaning no answer counts as "no" until a button sets
     * them.
     */
    boolean isInsurancePlanIsChecked = false;
    boolean isPrimaryPolicyHolder = false;
    boolean isConsentSigned;
    ViewGroup viewGroup;
    private CheckBox sameHouseHoldCheckbox, ssnCheckBox, stateID_CheckBox, dontID_CheckBox;

    CarePlan carePlan;
    InsurancePayersList insurancePayersList;
    private UpdateInsurance updateInsurance;
    SimpleDateFormat sdf1;

    /**
     * Static, so the flag is shared across instances and survives the activity being recreated. A
     * stale true from an earlier screen can carry over.
     */
    private static boolean validationValue = false;

    TextView selectPrimaryCarrier;

    String address2 = "";

    FamilyMemberPresenter familyMemberPresenter;
    private CreatePatientOnboardPresenter createPatientOnboardPresenter;

    private CheckBox checkOne, checkTwo;
    /**
     * Starts true, so the identifier choice counts as satisfied before any checkbox is touched.
     */
    boolean isSSNisSTATEiSDONT = true;
    Dialog disclosureDialog = null;

    /**
     * The capital letter N is part of this set, so a typed "N" is rejected as well as the
     * punctuation.
     */
    private String blockCharacterSet = "~+,;-_/(){}[]N#^|$%&*!.";
    // Rejects input that matches one of the blocked characters
    private InputFilter filter = new InputFilter() {
        // The whole inserted text is tested as one substring of blockCharacterSet, not character
        // by character. A single typed "#" or "N" is dropped, and so is a run that sits together
        // in the set, such as "()". Pasted text like "a#" passes because it is not a substring.
        // Deletions arrive as empty source, which is always a substring, so they return "" and are
        // still applied.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Per the InputFilter contract, returning "" replaces the insertion with nothing.
            // Returning null keeps the source as typed.
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    /**
     * The platform creates activities through a public no-argument constructor, so this must stay
     * and take no parameters.
     */
    public ActivityAddFamilyMember() {
    }

    /**
     * The layout is set before init() so that view lookups inside it find their views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family_member);
        // Any exception from init() is caught and reported, and the activity stays open. Fields
        // init() did not reach keep their defaults, such as null views and adapters.
        try {
            init();
        } catch (Exception exception) {
            // The controller is passed as it stands when the failure happens. It can still be null
            // if init() threw before assigning it.
            Utils.recordExceptionDetails(sharedPreferenceController, getApplicationContext());
            FirebaseCrashlytics.getInstance().recordException(exception);
        }

    }

}
