/*
 * Collects a new family member's details on one scrolling form, checks them field by field, and
 * sends them as a PatientOnboardRequest through the family-member presenter, linked to the
 * signed-in account's session. init() binds the views and applies the stored language. It then
 * fills every choice spinner from a per-language enum list and wires listeners whose clicks set
 * the insurance and ID flags that submitRequest later reads. Picked images come back through
 * onActivityResult and are base64-encoded off the main thread into fields that submitRequest
 * attaches. For a COVID-19 testing care plan without signed consent, submission first opens an
 * assessment screen with request code 543 and resubmits when it returns; presenter callbacks then
 * close this screen and several earlier ones held in static fields.
 */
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
import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.valralio.curapatient.presenterImpl.CreatePatientOnBoardImpl;
import com.valralio.curapatient.presenterImpl.FamilymemberPresenterImpl;
import com.valralio.curapatient.presenterImpl.StartAssessmentPresenterImpl;
import com.valralio.curapatient.utils.PatternedTextWatcher;
import com.google.android.gms.location.LocationServices;
import android.Manifest;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.ImageUtils;
import com.valralio.curapatient.model.AdditionalRequest;
import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.model.PatientInfo;
import com.valralio.curapatient.utils.DataUtils;
import com.google.gson.JsonObject;
import java.text.ParseException;
import android.net.Uri;
import android.view.LayoutInflater;
import com.valralio.curapatient.model.AssessmentReportResource;
import com.valralio.curapatient.model.PatientResource;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.valralio.curapatient.model.AssessmentReport;
import com.valralio.curapatient.model.FamilyMember;
import com.valralio.curapatient.model.MobileAssessmentResource;
import com.valralio.curapatient.model.Question;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TeamMember;
import java.util.List;

/**
 * Acts as the view for three presenters, and only a few of their callbacks do work here; the rest
 * are empty. It also receives the disclosure fragment's continue click, which asks for
 * PERMISSIONS, and the payer-list fragment's choice through setInsuranceData.
 */
public class ActivityAddFamilyMember extends BaseActivity implements View.OnClickListener, FamilyMemberView, StartAssessmentView, CreatePatientView,
        BottomDisclosureFragment.OnContinueClickListener, FragmentInsurancePayerList.OnHeadlineSelectedListener {

    private static final Logger log = LoggerFactory.getLogger(ActivityAddFamilyMember.class);

    private static final String TAG = "YourAccountInformationActivity";

    /**
     * Public and static, so these values belong to the class rather than to one screen instance
     * and outlive it for the life of the process; any class can read or change them.
     */
    public static String city = " ", state = " ", country = " ", address = " ", zipCode = "";
    public static String selectedLat = "";
    public static String selectedLong = "";

    /**
     * Built in init alongside the other two presenters; each is handed the application context,
     * this activity as its view, and the shared preference controller.
     */
    private StartAssessmentPresenter startAssessmentPresenter;
    /**
     * Source of the user session, the chosen language and the stored PRIORITY value. It is
     * assigned partway through init, so if init throws before that point, onCreate's catch passes
     * it on while it is still null.
     */
    SharedPreferenceController sharedPreferenceController;
    /**
     * Comes from the "surveyDic" intent extra and is replaced by the extra of the same name when
     * request 543 returns with data. submitRequest reads its care plan name and task dictionary
     * when they are present.
     */
    ServicesAssessmentSubmitModel surveyDic;
    String taskId;
    /**
     * These dialog fields are shared by backPressDialog and allowPermissionsAlert. Each call
     * builds a new dialog and overwrites them, so they refer to whichever dialog was built last.
     */
    AlertDialog alertDialog;
    AlertDialog.Builder builder;
    View dialogView;
    CircleImageView profileIV;
    TextView cameraImgIV;
    Spinner ethinicitySpinner;
    String formattedString;


    /**
     * Age in years, recomputed from the birth date fields each time all three hold text; it only
     * steers the parent-info labels.
     */
    private int age;

    /**
     * Fetched anew on every openFragment call and kept only as fields.
     */
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    BottomDisclosureFragment bottomDisclosureFragment;

    /**
     * The member's form fields. In submitRequest, mailAddress supplies the first address line and
     * addAddressET the second. relationshipET is bound, but the relationship sent comes from
     * familyrelationshipSpinner.
     */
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
    /**
     * confirmInformationBtn is a TextView used as the submit control. It is disabled while a
     * request is in flight and enabled again on failure, or when request 543 returns without data.
     */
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

    TextView totalNumberOfFields = null;
    RelativeLayout familyDemographicsRL, familycontactInformationRL, schoolRelativeLayout,
            personalIdentifiersFamilyRL;
    ImageView expandIV;
    ScrollView scrollView;
    /**
     * Created in init from LocationServices. The coordinates sent with a new address come from the
     * session instead.
     */
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Loaded from preferences in init and reloaded in submitRequest after the address lookup.
     * Several reads assume it is non-null, such as the mobile number read in init and the email,
     * patient id and organization id copied into the request.
     */
    private UserSession userSession;

    /**
     * sexSpinner feeds the gender code and its validation, insuranceRelationship feeds the
     * subscriber relationship, and patientTypeSpinner positions 0 to 4 decide which school views
     * are shown.
     */
    Spinner sexSpinner, insuranceRelationship, patientTypeSpinner;
    ArrayAdapter<GenderListEnglish> genderListEnglishArrayAdapter;
    ArrayAdapter<GenderListKorean> genderListKoreanArrayAdapter;
    ArrayAdapter<GenderListVietnamese> genderListVietnameseArrayAdapter;
    ArrayAdapter<GenderListSpanish> genderListSpanishArrayAdapter;
    ArrayAdapter<GenderListChineseTradtional> genderListChineseTradtionalArrayAdapter;
    ArrayAdapter<GenderListChineseSI> genderListChineseSIArrayAdapter;
    /**
     * Language code read from preferences in init. Every adapter initializer branches on it with
     * equals, so the spinner lists follow this value, and so do the per-language enums that the
     * mapping methods try.
     */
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

    /**
     * Industry spinner; getIndustry turns its label back into an English industry value.
     */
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

    /**
     * Spinners whose positions are read directly. Validation treats position 0 as no choice, and
     * position 1 means yes for the vaccinated, athlete and virtual-learning answers.
     */
    Spinner prefferedTestingSpinner, virtualLearningSpinner, fullyVaccinatedSpinner, athleteSpinner, familyrelationshipSpinner, genderSpinnerAddMember;
    ImageView backIV;
    TextView virtualLearningTV, fullyVaccinatedTV, r_u_athleteTV, preferredTestingType, studentIdTV;
    /**
     * Copy of the session's mobile number taken in init; the household checkbox reads the session
     * directly instead.
     */
    String replaced_phone;

    /**
     * Sections whose visibility the click handlers switch. submitRequest and the validators read
     * isShown on some of them, so hiding a section also changes what is checked and sent.
     */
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
     * Runtime permissions requested together from the disclosure dialog and from onContinueClick.
     * The insurance-image tap checks this list with Utils.hasPermissions, while the other image
     * taps use Utils.hasStoragePermissions.
     */
    String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Request code passed with every permission request in this class; onRequestPermissionsResult
     * does not compare it.
     */
    private final int PERMISSIONS_REQUEST = 231;
    /**
     * insurance_img_path holds the front card as base64 text produced by ImageLoadAsynktask and
     * stays null until an image is encoded. imageType names the image a picker result belongs to
     * ("profile", "insurance" or "backCardOfInsurance") and is set just before the picker opens.
     */
    String insurance_img_path = null, imageType = "";
    /**
     * Back of the card as base64 text. It stays null until the back-card picker returns and
     * encoding finishes, and submitRequest attaches it only when it is non-null.
     */
    String backOfInsuranceCard = null;

    private double lat = 0.0;
    private double lng = 0.0;
    /**
     * Profile picture as base64 text; when set, the request carries it as a data URI.
     */
    private String profileImage = null;
    EditText EmployeeNoET;
    /**
     * Value of the "action" intent extra. init calls equals on it without a null check, so
     * starting this screen without that extra makes init throw; checkForSchoolLayout does check
     * for null.
     */
    String isUpdate = null;
    Configuration config;
    /**
     * Internal id of the chosen payer, copied in setInsuranceData; empty means no payer was
     * chosen. The card-holder branch sends it only when it is non-empty, while the other insured
     * branch sends it as is.
     */
    String insurancePayerID = "";
    Locale locale;
    /**
     * Filled by submitRequest. date1 is the member's birth date, date2 is today truncated to
     * midnight, and cardHolderDate is the subscriber's birth date, or null when that text does not
     * parse. checkValidEntries compares them.
     */
    Date date1, date2, cardHolderDate;
    /**
     * Built by submitRequest and kept so that proceedNext can still send it when no assessment is
     * started.
     */
    private PatientOnboardRequest request;
    /**
     * True after the "has insurance" Yes button and false after No. It selects the insured
     * branches when updateInsurance is built and turns on the carrier and policy checks.
     */
    boolean isInsurancePlanIsChecked = false;
    /**
     * Set true by areYouPrimaryPolicyHolderNoBtn, which also shows the card-holder section, and
     * false by the Yes button and by both insurance buttons. When true, the subscriber name,
     * relationship, birth date and policy are required and sent, and the two consent checkboxes
     * are not checked.
     */
    boolean isPrimaryPolicyHolder = false;
    /**
     * Filled from the result of request 543. Once it is true, submitRequest skips the assessment
     * step and sends directly.
     */
    boolean isConsentSigned;
    ViewGroup viewGroup;
    /**
     * The three ID-type checkboxes are kept mutually exclusive by onClick; sameHouseHoldCheckbox
     * copies the account holder's phone and address into the form.
     */
    private CheckBox sameHouseHoldCheckbox, ssnCheckBox, stateID_CheckBox, dontID_CheckBox;

    /**
     * Care plan from the intent. Its content type decides whether the COVID-19 testing path runs
     * on submit and on survey success.
     */
    CarePlan carePlan;
    /**
     * Last payer chosen in the payer-list fragment.
     */
    InsurancePayersList insurancePayersList;
    /**
     * Created fresh on each validated submit and filled by one of five branches before it is
     * wrapped in an AdditionalRequest.
     */
    private UpdateInsurance updateInsurance;
    /**
     * Recreated on every submit; its time zone is changed partway through submitRequest.
     */
    SimpleDateFormat sdf1;

    /**
     * Static, so its value is shared by every instance of this screen. While it is false, each
     * touch on the phone field installs the character filter; the household checkbox resets it to
     * false in both of its states.
     */
    private static boolean validationValue = false;

    /**
     * Shows the chosen payer name. Non-empty text counts as a carrier being chosen, and the text
     * is sent as both company name and payer name.
     */
    TextView selectPrimaryCarrier;

    /**
     * Second address line from the session, kept so it can be joined onto the first line in the
     * mail address field.
     */
    String address2 = "";

    /**
     * Sends the finished request; success and failure come back through addfamilyMemberSuccessfull
     * and addfamilyMemberFail.
     */
    FamilyMemberPresenter familyMemberPresenter;
    private CreatePatientOnboardPresenter createPatientOnboardPresenter;

    /**
     * Consent checkboxes; both must be ticked whenever isPrimaryPolicyHolder is false.
     */
    private CheckBox checkOne, checkTwo;
    /**
     * True at start and after the No-insurance button; false after the Yes-insurance or
     * Yes-primary button. While it is true, submit checks and sends the uninsured ID chosen with
     * the three checkboxes.
     */
    boolean isSSNisSTATEiSDONT = true;
    /**
     * Last disclosure dialog built; the back-key handler dismisses it through this field.
     */
    Dialog disclosureDialog = null;

    /**
     * Characters the phone field's filter drops once it is installed; the set includes the letter
     * N.
     */
    private String blockCharacterSet = "~+,;-_/(){}[]N#^|$%&*!.";
    // Rejects input that matches one of the blocked characters
    private InputFilter filter = new InputFilter() {
        // contains is a substring test on the whole inserted text. A single typed character from
        // the set is dropped, but a multi-character insertion is dropped only when it appears as a
        // run inside the set: "()" is blocked while "(5" passes. Returning null keeps the
        // insertion as typed.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    public ActivityAddFamilyMember() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family_member);
        try {
            init();
        } catch (Exception exception) {
            // Utils.recordExceptionDetails receives the preference controller and the application
            // context before the exception itself goes to Crashlytics.
            Utils.recordExceptionDetails(sharedPreferenceController, getApplicationContext());
            FirebaseCrashlytics.getInstance().recordException(exception);
        }

    }

    /**
     * Order matters here. Views are bound first, then the preference controller, session and
     * presenters. The stored language is applied before any localized text or spinner list is
     * loaded, and listeners come last so they act on filled spinners.
     */
    private void init() {
        Intent intent = getIntent();
        isUpdate = intent.getStringExtra("action");
        // Both extras are Serializable and may be absent, leaving surveyDic and carePlan null;
        // later code checks both for null before use.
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
        // The mask shows digits as "(555) 123-4567". submitRequest strips "(", ")", "-" and spaces
        // to get back "5551234567".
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
        // The same watcher class is attached to day, month and year. It checks which field fired
        // to move focus, and it recomputes the parent labels once all three fields have text.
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
        // pNumberET gets the same mask, but submitRequest builds the parent phone from the
        // member's own number, not from this field.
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

        // Must come before the presenters and the language check, which both read it.
        sharedPreferenceController = new SharedPreferenceController(this);
        userSession = sharedPreferenceController.getUserSession();
        familyMemberPresenter = new FamilymemberPresenterImpl(getApplicationContext(),
                this, sharedPreferenceController);

        startAssessmentPresenter = new StartAssessmentPresenterImpl(getApplicationContext(), this,
                sharedPreferenceController);

        createPatientOnboardPresenter = new CreatePatientOnBoardImpl(getApplicationContext(),
                this, sharedPreferenceController);
        // When a language is stored, the process default locale and this activity's resources
        // switch to it, so strings read afterward, like the heading just below, come out in that
        // language. When none is stored, selectedLanguage stays null.
        if (sharedPreferenceController.getLanguage() != null) {
            selectedLanguage = sharedPreferenceController.getLanguage();
            locale = new Locale(selectedLanguage);
            Locale.setDefault(locale);
            config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());
        }
        // Heading built from two localized strings joined by a space.
        String heading = getResources().getString(R.string.setUpInfo) + " " + getResources().getString(R.string.accountInformation);
        registrationHeadingTV.setText(heading);
        // Each initializer fills one spinner from the enum list for selectedLanguage; a code with
        // no branch leaves that spinner without a new adapter.
        initializeRaceAdapters();
        initializeEthnicityAdapters();
        initializeIndustryAdapters();
        initilizegGenderAdapters();
        initilizegRelationAdapters();
        initilizeInsuranceRelationAdapters();
        initilizePatientTypeAdapters();
        initilizeTestingTypeAdapters();
        // Runs before the listeners are set. For the "familyMember" action it shows or hides the
        // school section based on the saved invitation response.
        checkForSchoolLayout();

        if (isUpdate.equals("familyMember")) {
            if (userSession != null) {
                Utils.checkForNullAndEmptyString(userSession.getEmail());
            }
        }


        // Position 0 leaves visibility unchanged. Position 1 shows the ID labelled for staff and
        // hides the athlete, learning and testing views; position 3 shows the ID labelled for
        // students plus those views; positions 2 and 4 hide the ID and them. Only position 4
        // touches the vaccination views, hiding them, and no case shows them again.
        patientTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        break;
                    // checkValidationForSchoolLayout asks for the ID only while studentIdTV is
                    // shown, so these visibility changes also decide which answers are required.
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
                    // Case 4 leaves the layout containers alone and hides only the inner views,
                    // including the vaccination spinner and its note. Validation then skips the
                    // vaccination answer for this position.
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

        // Reads the session without a null check, unlike the household listener below.
        replaced_phone = userSession.getMobileNumber();
        // While validationValue is false, every touch installs the filter array on the phone field
        // again. Returning false lets the field handle the touch as usual, so focus and cursor
        // placement still happen.
        phoneNumberET.setOnTouchListener((view, motionEvent) -> {
            if (!validationValue) {
                phoneNumberET.setFilters(new InputFilter[]{filter});
            }
            return false;
        });

        // Checking the box copies the account holder's phone and address from the session into the
        // form; unchecking it clears those same fields.
        sameHouseHoldCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (userSession != null) {
                        validationValue = false;
                        phoneNumberET.requestFocus();
                        phoneNumberET.setSelection(phoneNumberET.length());
                        // Only a non-empty mobile number is copied.
                        if (Utils.checkForNullAndEmptyString(userSession.getMobileNumber())) {
                            if (userSession.getMobileNumber().contains("+")) {
                                phoneNumberET.setText(userSession.getMobileNumber().substring(2));
                                // The leading "+1" is dropped and dashes and plus signs are
                                // stripped so the phone mask formats bare digits. For example,
                                // "+1-555-123-4567" becomes "5551234567". This second setText
                                // replaces the text set on the line above.
                                String num = userSession.getMobileNumber().substring(2).replace("-", "").replace("+", "");
                                phoneNumberET.setText(num);
                            } else {
                                // A number with no "+" is copied as stored, and the phone mask
                                // formats it.
                                phoneNumberET.setText(userSession.getMobileNumber());
                            }

                        }

                        if (userSession.getLocation() != null) {
                            // Missing address parts become empty strings. The mail field joins
                            // address1 and address2 with one space, so "12 Main St" and "Apt 4"
                            // give "12 Main St Apt 4"; if both are missing the field holds a
                            // single space.
                            address2 = userSession.getLocation().getAddress2() != null ? userSession.getLocation().getAddress2() : "";

                            mailAddress.setText((userSession.getLocation().getAddress1() != null ? userSession.getLocation().getAddress1() : "") + " " + address2);
                            cityET.setText(userSession.getLocation().getCity() != null ? userSession.getLocation().getCity() : "");
                            stateET.setText(userSession.getLocation().getState() != null ? userSession.getLocation().getState() : "");
                            zipcodeET.setText(userSession.getLocation().getZipcode() != null ? userSession.getLocation().getZipcode() : "");
                            countryET.setText(userSession.getLocation().getCountry() != null ? userSession.getLocation().getCountry() : "");
                        }
                    }
                    // Runs whether or not a session existed, moving the cursor to the second
                    // address line.
                    addAddressET.requestFocus();
                } else {
                    // Clearing the form also resets validationValue, so the next touch installs
                    // the filter again.
                    validationValue = false;
                    phoneNumberET.setText("");
                    // If the phone text reads as a lone "(" after being cleared, it is cleared
                    // again.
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
        // On the keyboard's Next action, the keyboard is hidden and the view scrolls to the
        // demographics section. Returning true for every action means the field consumes all
        // editor actions itself.
        addAddressET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    hideKeyboard();
                    v.clearFocus();
                    focusOnView(familyDemographicsRL);
                }
                return true;
            }
        });

        // The first entry is selected without animation before the listener is attached.
        familyrelationshipSpinner.setSelection(0, false);
        familyrelationshipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Any relationship selection, including the first entry, scrolls to the contact
                // section and focuses the phone field.
                focusOnView(familycontactInformationRL);
                phoneNumberET.requestFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int Id = v.getId();
        switch (Id) {
            case R.id.backIV:
                backPressDialog();
                break;
            // Toggles the ETA fields and turns the arrow 180 degrees while they are open.
            case R.id.expandLayout:
                if (etaFields.isShown()) {
                    etaFields.setVisibility(View.GONE);
                    expandIV.setRotation(0F);
                } else {
                    etaFields.setVisibility(View.VISIBLE);
                    expandIV.setRotation(180F);
                }
                break;
            // Both profile-photo controls do the same thing. imageType is set before the picker
            // opens because onActivityResult and ImageLoadAsynktask use it to decide which view
            // and field receive the result. Without storage permission the disclosure dialog
            // appears and imageType keeps its previous value.
            case R.id.uploadPhotoTV:
                if (Utils.hasStoragePermissions(getApplicationContext())) {
                    imageType = "profile";
                    ImageUtils.openImagePickerDialog(ActivityAddFamilyMember.this);
                } else {
                    disclosureDialog(Constants.STORAGE);
                }
                break;
            case R.id.llAddPhoto:
                if (Utils.hasStoragePermissions(getApplicationContext())) {
                    imageType = "profile";
                    ImageUtils.openImagePickerDialog(ActivityAddFamilyMember.this);
                } else {
                    disclosureDialog(Constants.STORAGE);
                }
                break;
            // Back-card picker; imageType "backCardOfInsurance" routes the result to backCardIV
            // and backOfInsuranceCard.
            case R.id.uploadBackCardImageLL:
                if (Utils.hasStoragePermissions(getApplicationContext())) {
                    imageType = "backCardOfInsurance";
                    ImageUtils.openImagePickerDialog(ActivityAddFamilyMember.this);
                } else {
                    disclosureDialog(Constants.STORAGE);
                }
                break;
            // Front-card picker; imageType "insurance" routes the result to frontCardIV and
            // insurance_img_path.
            case R.id.uploadFrontCardImageLL:
                if (Utils.hasStoragePermissions(getApplicationContext())) {
                    imageType = "insurance";
                    ImageUtils.openImagePickerDialog(ActivityAddFamilyMember.this);
                } else {
                    disclosureDialog(Constants.STORAGE);
                }
                break;
            // The payer list opens in R.id.mainFrame, and a choice made there arrives in
            // setInsuranceData.
            case R.id.selectPrimaryCarrier:
                openFragment(new FragmentInsurancePayerList());
                break;
            // Validation and sending both happen in submitRequest; the control is disabled only
            // once validation passes.
            case R.id.confirmInformationBtn:
                submitRequest();
                break;
            // Yes-primary resets isPrimaryPolicyHolder and hides the card-holder section and the
            // uninsured ID fields. Clearing isSSNisSTATEiSDONT turns off the uninsured ID checks.
            case R.id.areYouPrimaryPolicyHolderYesBtn:
                isPrimaryPolicyHolder = false;
                cardHolderDetailsLL.setVisibility(View.GONE);
                areYouPrimaryPolicyHolderYesBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));
                areYouPrimaryPolicyHolderNoBtn.setBackground(getDrawable(R.drawable.gray_background));
                areYouPrimaryPolicyHolderYesBtn.setTextColor(getResources().getColor(R.color.white_two));
                areYouPrimaryPolicyHolderNoBtn.setTextColor(getResources().getColor(R.color.black));
                ifSelectInsurancePlanNo_LL.setVisibility(View.GONE);
                ssnNumberFiledsLL.setVisibility(View.GONE);
                isSSNisSTATEiSDONT = false;
                break;
            // No-primary sets isPrimaryPolicyHolder and shows the card-holder section, which makes
            // the subscriber details required on submit. isSSNisSTATEiSDONT is left as it was.
            case R.id.areYouPrimaryPolicyHolderNoBtn:
                isPrimaryPolicyHolder = true;
                cardHolderDetailsLL.setVisibility(View.VISIBLE);
                areYouPrimaryPolicyHolderYesBtn.setBackground(getDrawable(R.drawable.gray_background));
                areYouPrimaryPolicyHolderNoBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));
                areYouPrimaryPolicyHolderYesBtn.setTextColor(getResources().getColor(R.color.black));
                areYouPrimaryPolicyHolderNoBtn.setTextColor(getResources().getColor(R.color.white_two));
                ifSelectInsurancePlanNo_LL.setVisibility(View.GONE);
                break;
            // Yes-insurance also resets the primary-holder question to Yes, both in the button
            // colors and in isPrimaryPolicyHolder, so any earlier No answer must be given again.
            // It also hides every uninsured ID section.
            case R.id.doYouHaveInsuranceYesBtn:
                doYouHaveInsuranceYesBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));
                doYouHaveInsuranceNoBtn.setBackground(getDrawable(R.drawable.gray_background));
                doYouHaveInsuranceYesBtn.setTextColor(getResources().getColor(R.color.white));
                doYouHaveInsuranceNoBtn.setTextColor(getResources().getColor(R.color.black));
                insuranceCardImageLayout.setVisibility(View.VISIBLE);
                healthInsuranceRequiredInfoLL.setVisibility(View.VISIBLE);
                cardHolderDetailsLL.setVisibility(View.GONE);
                areYouPrimaryPolicyHolderNoBtn.setBackground(getDrawable(R.drawable.gray_background));
                areYouPrimaryPolicyHolderYesBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));
                areYouPrimaryPolicyHolderNoBtn.setTextColor(getResources().getColor(R.color.black));
                areYouPrimaryPolicyHolderYesBtn.setTextColor(getResources().getColor(R.color.white_two));
                isInsurancePlanIsChecked = true;
                isPrimaryPolicyHolder = false;
                ifSelectInsurancePlanNo_LL.setVisibility(View.GONE);
                isSSNisSTATEiSDONT = false;
                ssnNumberFiledsLL.setVisibility(View.GONE);
                stateNumberFiledsLL.setVisibility(View.GONE);
                break;
            // No-insurance shows the uninsured section and turns the ID checks back on. The ID
            // number row reappears for whichever ID checkbox is still checked, with SSN taking
            // precedence over state ID.
            case R.id.doYouHaveInsuranceNoBtn:
                doYouHaveInsuranceYesBtn.setBackground(getDrawable(R.drawable.gray_background));
                doYouHaveInsuranceNoBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));
                doYouHaveInsuranceYesBtn.setTextColor(getResources().getColor(R.color.black));
                doYouHaveInsuranceNoBtn.setTextColor(getResources().getColor(R.color.white_two));
                healthInsuranceRequiredInfoLL.setVisibility(View.GONE);
                insuranceCardImageLayout.setVisibility(View.GONE);
                ifSelectInsurancePlanNo_LL.setVisibility(View.VISIBLE);
                cardHolderDetailsLL.setVisibility(View.GONE);
                isInsurancePlanIsChecked = false;
                isPrimaryPolicyHolder = false;
                isSSNisSTATEiSDONT = true;
                ssnNumberFiledsLL.setVisibility(View.GONE);
                if (ssnCheckBox.isChecked()) {
                    ssnNumberFiledsLL.setVisibility(View.VISIBLE);
                } else if (stateID_CheckBox.isChecked()) {
                    stateNumberFiledsLL.setVisibility(View.VISIBLE);
                }
                break;
            // The three ID checkboxes act as one choice: ticking one clears the other two and
            // shows only its own number row. Unticking a box runs none of this, so the other boxes
            // and any row already shown stay as they are.
            case R.id.dontID_CheckBox:
                if (dontID_CheckBox.isChecked()) {
                    ssnCheckBox.setChecked(false);
                    stateID_CheckBox.setChecked(false);
                    dontID_CheckBox.setChecked(true);
                    ssnNumberFiledsLL.setVisibility(View.GONE);
                    stateNumberFiledsLL.setVisibility(View.GONE);
                }
                break;
            // State ID shows its own number row and also sets ssnLable to the state ID text.
            case R.id.stateID_CheckBox:
                if (stateID_CheckBox.isChecked()) {
                    stateNumberFiledsLL.setVisibility(View.VISIBLE);
                    ssnNumberFiledsLL.setVisibility(View.GONE);
                    ssnCheckBox.setChecked(false);
                    dontID_CheckBox.setChecked(false);
                    stateID_CheckBox.setChecked(true);
                    ssnLable.setText(getResources().getString(R.string.state_id_number));
                }
                break;
            // SSN shows its row and restores ssnLable to the SSN text.
            case R.id.ssnCheckBox:
                if (ssnCheckBox.isChecked()) {
                    ssnNumberFiledsLL.setVisibility(View.VISIBLE);
                    stateNumberFiledsLL.setVisibility(View.GONE);
                    stateID_CheckBox.setChecked(false);
                    dontID_CheckBox.setChecked(false);
                    ssnCheckBox.setChecked(true);
                    ssnLable.setText(getResources().getString(R.string.ssn_number));

                }
                break;
            // Uses the same imageType as the front-card picker, so its result also lands in
            // frontCardIV; this path checks the full PERMISSIONS list.
            case R.id.uploadInsuranceIMGLayout:
                if (Utils.hasPermissions(this, PERMISSIONS)) {
                    imageType = "insurance";
                    ImageUtils.openImagePickerDialog(ActivityAddFamilyMember.this);
                } else {
                    disclosureDialog(Constants.STORAGE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads every field, maps the sex choice to a one-letter code, strips the phone mask, parses
     * the dates and runs checkValidEntries. Only when that passes does it disable submit, build
     * the request, and then either start the consent assessment or send. Each call rebuilds
     * everything, so the second call after request 543 re-reads the form.
     */
    private void submitRequest() {
        String firstName = "";
        String lastName = "";
        String middleInitial = "";
        String medicalRecordNumber = "";
        String groupNumber = "";
        String ssnNumber = "";
        String stateIdNumber = "";
        String gender = "";
        String primaryCarrier = "";
        String phoneNumber = "";
        String employeeNo = "";
        String mailAddress = "";
        String occupation = "";
        String employer = "";
        String month = "";
        String day = "";
        String year = "";
        String cardHolderDay = "";
        String cardHolderYear = "";
        String cardHolderMonth = "";
        String cardHolderFirstName = "";
        String cardHolderLastName = "";
        String addAddress = "";
        String city = "";
        String state = "";
        String zipcode = "";
        String country = "";
        // Carrier name taken from the payer label's text.
        primaryCarrier = selectPrimaryCarrier.getText().toString().toString();

        firstName = firstNameET.getText().toString().trim();
        lastName = lastNameET.getText().toString().trim();
        middleInitial = middleInitialFamilyET.getText().toString().trim();
        medicalRecordNumber = medicalRecordNumberET.getText().toString().trim();
        groupNumber = groupNumberET.getText().toString().trim();
        ssnNumber = ssnNumberET.getText().toString().trim();
        stateIdNumber = stateIDNumberET.getText().toString().trim();

        // Map the localized sex selection to a gender code
        if (!sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Male") &&
                !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("男性")&&
                !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Masculino")&&
                !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("남성")&&
                !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Nam")&&
                !sexSpinner.getSelectedItem().toString().toString().equalsIgnoreCase("男性")&&
                !sexSpinner.getSelectedItem().toString().equalsIgnoreCase("Lalaki") &&
                !sexSpinner.getSelectedItem().toString().equalsIgnoreCase("પુરુષ")){
            // A choice not in the male list falls through to the female list and then to the other
            // list. For example, "Nữ" gives "F", "Otro" gives "O", and a label found in none of
            // the three lists gives "T".
            if (!sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Female") &&
                    !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("女性")&&
                    !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Mujer")&&
                    !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("여자")&&
                    !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Nữ")&&
                    !sexSpinner.getSelectedItem().toString().toString().equalsIgnoreCase("女性")&&
                    !sexSpinner.getSelectedItem().toString().equalsIgnoreCase("Babae")&&
                    !sexSpinner.getSelectedItem().toString().equalsIgnoreCase("સ્ત્રી")
            ){

                if(!sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Other")&&
                        !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("其他")&&
                        !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Otro")&&
                        !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("다른")&&
                        !sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Khác")&&
                        !sexSpinner.getSelectedItem().toString().toString().equalsIgnoreCase("其他")&&
                        !sexSpinner.getSelectedItem().toString().equalsIgnoreCase("Iba Pa")&&
                        !sexSpinner.getSelectedItem().toString().equalsIgnoreCase("અન્ય")
                ){

                    gender = "T";
                }else {
                    gender = "O";}
            }else {
                gender = "F";}
        }else {
            gender = "M";}

        // The mask characters are removed, so "(555) 123-4567" becomes "5551234567". An empty
        // field gives null, which is never dereferenced: checkValidEntries rejects an empty phone
        // field before reading phoneNumber, and the request is built only after it passes.
        if (Utils.checkForNullAndEmptyString(phoneNumberET.getText().toString())) {
            phoneNumber = phoneNumberET.getText().toString().replace("(", "").replace(")", "").replace("-", "").replace(" ", "");
        } else {
            phoneNumber = null;
        }
        employeeNo = EmployeeNoET.getText().toString().trim();
        mailAddress = this.mailAddress.getText().toString().trim();
        occupation = occupationET.getText().toString().trim();
        employer = employerET.getText().toString().trim();
        // The date parts are not trimmed, unlike most other fields, so checkValidEntries parses
        // them exactly as typed.
        day = dayET.getText().toString();
        month = monthET.getText().toString();
        year = yearET.getText().toString();

        cardHolderDay = cardholderdayET.getText().toString().trim();
        cardHolderMonth = familycardholdermonthET.getText().toString().trim();
        cardHolderYear = cardholderyearET.getText().toString().trim();
        cardHolderFirstName = familycardHolderNameET.getText().toString().trim();
        cardHolderLastName = cardHolderLastNameET.getText().toString().trim();
        // The address fields are read untrimmed.
        addAddress = addAddressET.getText().toString();
        city = cityET.getText().toString();
        state = stateET.getText().toString();
        zipcode = zipcodeET.getText().toString();
        country = countryET.getText().toString();
        familyrelationshipSpinner.getSelectedItem().toString();

        // SimpleDateFormat is lenient by default, so out-of-range parts roll over: "2/30/2000"
        // parses as March 1, 2000. The range check lets month "0" through, and it rolls back to
        // December of the year before.
        sdf1 = new SimpleDateFormat("MM/dd/yyyy");
        Date now = new Date();
        Date today = new Date();

        // A ParseException only prints a stack trace. date1 and date2 then keep whatever they held
        // before, and the time-zone line after a failing parse is skipped.
        try {
            date1 = sdf1.parse(month + "/" + day + "/" + year);
            // Formatting now and parsing it back drops the time of day, giving today at midnight.
            date2 = sdf1.parse(sdf1.format(now));
            // The zone changes only after date1 and the first date2 are parsed. Those two use the
            // device's default zone, while the card-holder date and the second date2 use the
            // user's zone from the session.
            sdf1.setTimeZone(Utils.getUserTimeZone(sharedPreferenceController.getUserSession()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reset so that a parse failure leaves it null, which checkValidEntries rejects on the
        // card-holder path.
        cardHolderDate = null;
        try {
            // The card-holder date goes to its own field and date2 is overwritten with today, so
            // date1 keeps the patient's birth date.
            cardHolderDate = sdf1.parse(cardHolderMonth + "/" + cardHolderDay + "/" + cardHolderYear);
            date2 = sdf1.parse(sdf1.format(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A failed check shows a notice and returns false, and the submit control stays enabled.
        if (checkValidEntries(phoneNumber,
                firstName, lastName, mailAddress,
                day, month, year, city, state, country, zipcode,medicalRecordNumber)) {

            // Disabled before building so that repeated taps cannot send a second request;
            // addfamilyMemberFail and a dataless return from request 543 re-enable it.
            setConfirmInformationBtnDisabled();

            // A new request object is built on every validated submit, so nothing carries over
            // from an earlier attempt beyond what surveyDic and the form fields hold.
            request = new PatientOnboardRequest();

            AdditionalRequest additionalRequest = new AdditionalRequest();

            updateInsurance = new UpdateInsurance();
            // There are five cases, tried in order: insured with the card-holder section open,
            // insured otherwise, then uninsured with state ID, no ID or SSN. When none matches,
            // for example uninsured with no box checked, updateInsurance goes out with nothing
            // set.
            if (isInsurancePlanIsChecked && isPrimaryPolicyHolder) {
                updateInsurance.setGroupNo(groupNumber);
                // Single-digit parts are padded: month "3", day "7" and year "1980" give
                // "03/07/1980".
                if (cardHolderMonth.length() == 1) {
                    cardHolderMonth = "0" + cardHolderMonth;
                }
                if (cardHolderDay.length() == 1) {
                    cardHolderDay = "0" + cardHolderDay;
                }
                updateInsurance.setSubscriberDateOfBirth(cardHolderMonth + "/" + cardHolderDay + "/" + cardHolderYear);
                updateInsurance.setInsuranceCompanyName(primaryCarrier);
                // The payer id is attached only when a payer was picked.
                if (insurancePayerID.length()>0) {
                    updateInsurance.setInsurancePayerId(insurancePayerID);
                }
                updateInsurance.setPayerName(primaryCarrier);
                // Relationship code from the insurance relationship spinner, mapped by
                // getInsuranceRelationship.
                updateInsurance.setRelationshipToSubscriber(getInsuranceRelationship());
                updateInsurance.setSubscriberId(medicalRecordNumber);
                updateInsurance.setSubscriberFirstName(cardHolderFirstName);
                updateInsurance.setSubscriberLastName(cardHolderLastName);
                updateInsurance.setUninsuredState("");
                updateInsurance.setUninsuredIdType("No ID");
                // Images go out as data URIs: the prefix "data:image/png;base64," followed by the
                // encoded text. A side that was never picked is left out.
                if (insurance_img_path!=null) {
                    updateInsurance.setInsuranceCardImage("data:image/png;base64," + insurance_img_path);
                }
                if (backOfInsuranceCard!=null){
                    updateInsurance.setInsuranceCardImageBack("data:image/png;base64," + backOfInsuranceCard);
                }
            } else if (isInsurancePlanIsChecked && !isPrimaryPolicyHolder) {
                // Without the card-holder section, the subscriber names and birth date are not
                // sent, and the relationship is set to an empty string.
                updateInsurance.setGroupNo(groupNumber);
                updateInsurance.setInsuranceCompanyName(primaryCarrier);
                updateInsurance.setPayerName(primaryCarrier);
                updateInsurance.setInsurancePayerId(insurancePayerID);
                updateInsurance.setRelationshipToSubscriber("");
                updateInsurance.setSubscriberId(medicalRecordNumber);
                updateInsurance.setUninsuredIdType("No ID");
                if (insurance_img_path!=null) {
                    updateInsurance.setInsuranceCardImage("data:image/png;base64,"+insurance_img_path);
                }
                if (backOfInsuranceCard!=null){
                    updateInsurance.setInsuranceCardImageBack("data:image/png;base64," + backOfInsuranceCard);
                }
            } else if (isSSNisSTATEiSDONT && stateID_CheckBox.isChecked()) {
                // The uninsured branches blank the insurance fields and send only the ID type and
                // number; the type string here is "State ID".
                updateInsurance.setInsuranceCompanyName("");
                updateInsurance.setGroupNo("");
                updateInsurance.setInsurancePlanName("");
                updateInsurance.setPolicyNumber("");
                updateInsurance.setRelationshipToSubscriber("");
                updateInsurance.setSubscriberId("");
                updateInsurance.setUninsuredIdNumber(stateIdNumber);
                updateInsurance.setUninsuredIdType("State ID");
            } else if (isSSNisSTATEiSDONT && dontID_CheckBox.isChecked()) {
                // "Don't ID" is sent with an empty number.
                updateInsurance.setInsuranceCompanyName("");
                updateInsurance.setGroupNo("");
                updateInsurance.setInsurancePlanName("");
                updateInsurance.setPolicyNumber("");
                updateInsurance.setRelationshipToSubscriber("");
                updateInsurance.setSubscriberId("");
                updateInsurance.setUninsuredIdNumber("");
                updateInsurance.setUninsuredIdType("Don't ID");
            } else if (isSSNisSTATEiSDONT && ssnCheckBox.isChecked()) {
                // "SSN" is sent with the number from ssnNumberET, which checkValidEntries required
                // to be exactly 9 characters long.
                updateInsurance.setInsuranceCompanyName("");
                updateInsurance.setGroupNo("");
                updateInsurance.setInsurancePlanName("");
                updateInsurance.setPolicyNumber("");
                updateInsurance.setRelationshipToSubscriber("");
                updateInsurance.setSubscriberId("");
                updateInsurance.setUninsuredIdNumber(ssnNumber);
                updateInsurance.setUninsuredIdType("SSN");
            }

            // Insurance data travels inside AdditionalRequest, attached to the request before the
            // patient info.
            additionalRequest.setUpdateInsurance(updateInsurance);
            request.setAdditionalRequest(additionalRequest);


            // The care plan name comes from surveyDic when it has one, and is otherwise the fixed
            // "Healthy Adult".
            if (surveyDic!=null && surveyDic.getCareplanName()!=null) {
                request.setCareplanName(surveyDic.getCareplanName());
            }else {
                request.setCareplanName("Healthy Adult");
            }
            // Email, parent patient id and organization come from the signed-in account's session,
            // which links the new member to that account.
            request.setEmail(userSession.getEmail());
            request.setParentPatientId(userSession.getPatientId());
            request.setOrganizationId(userSession.getOrganizationId());

            PatientInfo patientInfo = new PatientInfo();

            // The birth date is padded the same way: "7", "4" and "2010" give "07/04/2010".
            if (month.length()==1) {
                month = "0"+month;
            }
            if (day.length()==1){
                day = "0"+day;
            }
            patientInfo.setBirthday(month + "/" + day + "/" + year);
            patientInfo.setEmployer(employer);
            patientInfo.setFirstName(firstName);
            patientInfo.setGender(gender);
            patientInfo.setEthnicity(getEthnicity());
            patientInfo.setMiddleName(middleInitial);

            // The home address is built from the form; its coordinates come from the session
            // below.
            LocationResource homeAddress = new LocationResource();
            homeAddress.setAddress1(mailAddress);
            homeAddress.setCity(city);
            homeAddress.setCountry(country);
            homeAddress.setState(state);
            homeAddress.setZipcode(zipcode);

            // The fields are joined with commas, for example "12 Main St,Austin,TX,USA,78701", and
            // handed to the lookup.
            String userAddress = mailAddress+","+city+","+state+","+country+","+zipcode;

            Utils.getLatLongFromLocation(userAddress,getApplicationContext(),sharedPreferenceController);
            // The session is read again after the lookup, and whatever GPS coordinates its
            // location then holds are copied onto the new address. The try block catches any
            // exception raised while reading them and leaves the coordinates unset.
            userSession = sharedPreferenceController.getUserSession();

            try {
                if (userSession.getLocation() != null && userSession.getLocation().getGpsLatitude() != null && userSession.getLocation().getGpsLongitude() != null) {
                    homeAddress.setGpsLatitude(userSession.getLocation().getGpsLatitude());
                    homeAddress.setGpsLongitude(userSession.getLocation().getGpsLongitude());
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // The address name is the first name plus " Address", for example "Ana Address".
            homeAddress.setName(firstName + " Address");
            homeAddress.setAddress2(addAddress);
            patientInfo.setHomeNumber(null);
            patientInfo.setIndustry(getIndustry());
            patientInfo.setLastName(lastName);
            patientInfo.setOccupation(occupation);

            // Country code from the picker plus the digits, with any "+" removed: code "1" and
            // "5551234567" give "+15551234567".
            patientInfo.setPhoneNumber("+"+countryCodePicker.getSelectedCountryCode()+phoneNumber.replace("+",""));
            patientInfo.setReferenceNumber(employeeNo);
            patientInfo.setRace(getRace());
            patientInfo.setHomeAddress(homeAddress);
            patientInfo.setParentName(pNameET.getText().toString());
            // The parent phone is built from the same digits and country picker as the member's
            // own phone; pNumberET and pCountryCodeET are not read.
            patientInfo.setParentPhone("+"+countryCodePicker.getSelectedCountryCode()+phoneNumber.replace("+","").trim());
            // The parent address is sent only when its first line has text, as the five parent
            // fields joined by ", ".
            if (Utils.checkForNullAndEmptyString(pMailAddressET.getText().toString())){
                patientInfo.setParentAddress(pMailAddressET.getText().toString()+", "+pCityET.getText().toString()+", "+pStateET.getText().toString()+", "+pCountryET.getText().toString()+", "+pZipcodeET.getText().toString());
            }


            // School answers are sent only while the school section is on screen; isShown is false
            // if this view or any ancestor is hidden.
            if (schoolLayout.isShown()) {
                patientInfo.setPatientType(getPatientType());
                // Position 1 of the vaccinated, athlete and virtual-learning spinners means true;
                // any other position, including 0, sends false.
                if (fullyVaccinatedSpinner.getSelectedItemPosition() == 1) {
                    patientInfo.setFullyVaccinated(true);
                } else {
                    patientInfo.setFullyVaccinated(false);
                }
                // The ID is sent for positions 1 and 3; athlete, virtual learning and testing
                // preference are sent only for 3.
                if (patientTypeSpinner.getSelectedItemPosition() == 1) {
                    patientInfo.setStudentStaffID(studentIdNoET.getText().toString());
                }
                if (patientTypeSpinner.getSelectedItemPosition() == 3) {
                    patientInfo.setStudentStaffID(studentIdNoET.getText().toString());
                    if (athleteSpinner.getSelectedItemPosition() == 1) {
                        patientInfo.setAthlete(true);
                    } else {
                        patientInfo.setAthlete(false);
                    }
                    if (virtualLearningSpinner.getSelectedItemPosition() == 1) {
                        patientInfo.setVirtualLearning(true);
                    } else {
                        patientInfo.setVirtualLearning(false);
                    }
                    patientInfo.setTestingPreference(getTestingTypeSelected());
                }

            }

            request.setPatientInfo(patientInfo);
            // Relationship code mapped from the family relationship spinner.
            request.setRelationship(getRelationship());

            // The task dictionary is passed on only when surveyDic carries one.
            if (surveyDic!=null && surveyDic.getTaskDic()!=null) {
                request.setTaskDic(surveyDic.getTaskDic());
            }
            // A stored PRIORITY value is copied into the request when present.
            if (sharedPreferenceController.getValue("PRIORITY")!=null) {
                request.setPriority(sharedPreferenceController.getValue("PRIORITY"));
            }
            // The profile picture is attached only after ImageLoadAsynktask has filled
            // profileImage; a picture picked but not yet encoded is left out.
            if (profileImage!=null){
                request.setProfileImg("data:image/png;base64,"+profileImage);
            }

            // The content type must equal "COVID-19 TESTING" exactly. Until consent comes back
            // signed, proceedNext runs instead of sending. After request 543 returns with
            // isConsentSigned true, the second submitRequest call sends directly.
            if (carePlan!=null && carePlan.getContentType()!=null && carePlan.getContentType().equals("COVID-19 TESTING") && !isConsentSigned){
                proceedNext();
            }else {
                // Every other case sends the request directly, and the presenter reports back
                // through addfamilyMemberSuccessfull or addfamilyMemberFail.
                familyMemberPresenter.createFamilyMember(request);
            }

        }
    }

    /**
     * Starts the assessment only when the saved invitation response has a surveyId and the care
     * plan is COVID-19 testing; otherwise it sends the request already built.
     */
    private void proceedNext() {
        JsonObject object = DataUtils.getInvitationCodeResponse(getApplicationContext());
        if (carePlan!=null && object!= null && object.get("surveyId")!=null && carePlan.getContentType()!=null && carePlan.getContentType().equals("COVID-19 TESTING")){
            Intent intent1 = new Intent(getApplicationContext(), ActivityServiceAssessments.class);
            // The assessment screen gets the care plan, surveyDic and survey id, plus the
            // organization survey id and name when the invitation response has them.
            intent1.putExtra("action","familyMember");
            intent1.putExtra("assessment","COVID-19TestingAssessment");
            intent1.putExtra("carePlan",carePlan);
            intent1.putExtra("surveyId", object.get("surveyId").getAsString());
            intent1.putExtra("surveyDic", surveyDic);
            // The organization values are optional extras, added only when the response has those
            // keys.
            if (object.has("organizationSurveyId")) {
                intent1.putExtra("organizationSurveyId", object.get("organizationSurveyId").getAsString());
            }
            if (object.has("organizationName")){
                intent1.putExtra("organizationName",object.get("organizationName").getAsString());
            }
            // The submit control stays disabled while the assessment runs; for request 543,
            // onActivityResult either resubmits or re-enables it.
            startActivityForResult(intent1,543);
        }else {
            // Same send as in submitRequest, used when there is no survey id or the care plan is
            // not COVID-19 testing.
            familyMemberPresenter.createFamilyMember(request);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a notice: names, birth date,
     * relationship, phone, address parts, zip, sex, race and ethnicity, then insurance, ID,
     * card-holder or consent, and finally the school answers. Several checks read views directly
     * instead of the values passed in.
     */
    private boolean checkValidEntries(String phoneNumber, String patientFirstName, String patientLastName, String mailAddress, String day, String month, String year, String city, String state, String country, String zipCode, String medicalRecordNumber) {
        // Utils.checkForOnlyCharacters decides what counts as a valid first and last name.
        if (Utils.checkForOnlyCharacters(patientFirstName)) {

            if (Utils.checkForOnlyCharacters(patientLastName)) {

                if (Utils.checkForNullAndEmptyString(day) && Utils.checkForNullAndEmptyString(month) && Utils.checkForNullAndEmptyString(year)) {
                    // parseInt throws on text that is not a number. The check above only rules out
                    // empty text, so day, month and year must hold digits only. For example, month
                    // "13", day "0" or year "1899" are rejected, while month "12", day
                    // "1" and year "1900" pass.
                    if (!(Integer.parseInt(month) > 12 || Integer.parseInt(day) < 1 || Integer.parseInt(year) < 1900)) {
                        // A birth date after today is rejected; today itself passes because
                        // compareTo returns 0.
                        if (!(date1.compareTo(date2) > 0)) {

                            // ArrayAdapter item ids equal positions, so id 0 means the first entry
                            // is still selected.
                            if (familyrelationshipSpinner.getSelectedItemId() != 0) {
                                //Check For phone number
                                if (!Utils.checkForNullAndEmptyString(phoneNumberET.getText().toString())) {
                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_phnno));
                                    return false;
                                } else if (phoneNumber.replace("(", "").replace(")", "").replace("-", "").replace(" ", "").length() != 10) {
                                    // Reached when the stripped number does not have exactly 10
                                    // characters: "5551234567" passes and "555123456" fails.
                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_phnno_length));
                                    return false;
                                } else {
                                    //Check for Mail Address
                                    if (!Utils.checkForNullAndEmptyString(mailAddress)) {
                                        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_mailAddress));
                                        return false;
                                    } else {
                                            //Check for City
                                            if (!Utils.checkForNullAndEmptyString(city)) {
                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.enter_valid_city));
                                                return false;
                                            } else {
                                                //Check for State
                                                if (!Utils.checkForNullAndEmptyString(state)) {
                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.enter_valid_state));
                                                    return false;
                                                } else {
                                                    //Check for Country
                                                    if (!Utils.checkForNullAndEmptyString(country)) {
                                                        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.enter_valid_Country));
                                                        return false;
                                                    } else {
                                                        //Check for ZipCode
                                                        if (!Utils.checkForNullAndEmptyString(zipCode) || zipCode.length() < 5) {
                                                            // An empty value or one shorter than 5 characters
                                                            // fails: "7870" fails, while "78701" and
                                                            // "78701-1234" pass.
                                                            Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.enter_valid_zipcode));
                                                            return false;
                                                        } else {
                                                            // Sex, race and ethnicity each fail while their
                                                            // first entry is selected.
                                                            if (sexSpinner.getSelectedItemId() != 0) {

                                                                if (raceSpinner.getSelectedItemId() != 0) {

                                                                    if (ethinicitySpinner.getSelectedItemId() != 0) {


                                                                        // With insurance, the carrier label must have text
                                                                        // and then the policy number field must too; without
                                                                        // insurance both checks are skipped.
                                                                        if (isInsurancePlanIsChecked) {
                                                                            if (Utils.checkForNullAndEmptyString(selectPrimaryCarrier.getText().toString().trim())) {

                                                                                if ((isInsurancePlanIsChecked && !Utils.checkForNullAndEmptyString(medicalRecordNumberET.getText().toString()))) {
                                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.enter__vpolicy_number));
                                                                                    return false;
                                                                                }
                                                                            } else {
                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.select_primary_Carrier));
                                                                                return false;
                                                                            }


                                                                        }
                                                                        if (isSSNisSTATEiSDONT) {

                                                                            // Only one ID check runs. SSN needs exactly 9
                                                                            // characters and state ID at least 9, so "123456789"
                                                                            // passes both while "12345678" fails both; "No ID"
                                                                            // needs no number.
                                                                            if (ssnCheckBox.isChecked() && !dontID_CheckBox.isChecked()) {
                                                                                if ((ssnNumberET.getText().toString().length() >= 0) && (ssnNumberET.getText().length() == 9)) {

                                                                                } else {
                                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.ssn_must));
                                                                                    return false;

                                                                                }
                                                                            } else if (stateID_CheckBox.isChecked() && (stateIDNumberET.getText().length() < 9)) {
                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.enter_STATE_ID));
                                                                                return false;

                                                                            }
                                                                        }
                                                                            // With the card-holder section open, the following
                                                                            // are required: subscriber first and last names, a
                                                                            // relationship, all three birth date parts, a parsed
                                                                            // date not after today, and a policy number. The
                                                                            // consent boxes are not checked on this path;
                                                                            // otherwise both must be ticked.
                                                                            if (isPrimaryPolicyHolder) {
                                                                                if (!Utils.checkForNullAndEmptyString(familycardHolderNameET.getText().toString())) {
                                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.subscriber_first_name));
                                                                                    return false;
                                                                                } else if (!Utils.checkForNullAndEmptyString(cardHolderLastNameET.getText().toString().trim())) {
                                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.subscriber_last_name));
                                                                                    return false;
                                                                                } else if (insuranceRelationship.getSelectedItemId() == 0) {
                                                                                    // The subscriber relationship must not be the first
                                                                                    // entry.
                                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_Select_relationship));
                                                                                    return false;
                                                                                } else if (!(Utils.checkForNullAndEmptyString(cardholderdayET.getText().toString()) && Utils.checkForNullAndEmptyString(familycardholdermonthET.getText().toString()) && Utils.checkForNullAndEmptyString(cardholderyearET.getText().toString()))) {
                                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_dateOfBirth));
                                                                                    return false;
                                                                                } else if (cardHolderDate == null || cardHolderDate.compareTo(date2) > 0) {
                                                                                    // Also fails when cardHolderDate is null, which
                                                                                    // happens when the subscriber date did not parse.
                                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_Date));
                                                                                    return false;
                                                                                } else if (!Utils.checkForNullAndEmptyString(medicalRecordNumberET.getText().toString())) {
                                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.poilcy_number));
                                                                                    return false;
                                                                                }


                                                                            } else if (!(checkOne.isChecked() && checkTwo.isChecked())) {
                                                                                // Shown when the card-holder section is closed and
                                                                                // either consent box is unticked.
                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_agree_with_terms_to_continue));
                                                                                return false;
                                                                            }
                                                                            // The school answers are checked last and decide the
                                                                            // result when the section is shown.
                                                                            if (schoolLayout.isShown()) {
                                                                                return checkValidationForSchoolLayout();
                                                                            }
                                                                            return true;
                                                                        }
                                                                        else {

                                                                            Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_Ethnicity));
                                                                            return false;
                                                                        }

                                                                    }

                                                                    else {

                                                                        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_race));
                                                                        return false;

                                                                    }
                                                                }
                                                                else {
                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.select_valid_gender));
                                                                    return false;
                                                                }

                                                            }
                                                        }
                                                    }
                                            }
                                        }
                                }
                            } else {
                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_Select_relationship));
                                return false;
                            }
                        } else {
                            Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_Date));
                            return false;
                        }
                    } else {
                        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_dateOfBirth));
                        return false;
                    }

                } else {
                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_dateOfBirth));
                    return false;
                }
            } else {
                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_lastName));
                return false;
            }
        } else {
            Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_firstName));
            return false;
        }
    }

    /**
     * A patient type must be chosen. The ID and athlete answers are required only while their
     * labels are shown, which the patient-type listener controls. Type 3 also needs virtual
     * learning and a testing type, and every type except 4 needs the vaccination answer.
     */
    private boolean checkValidationForSchoolLayout() {
        // Position 0 of the patient type spinner counts as no choice.
        if (patientTypeSpinner.getSelectedItemPosition() == 0) {
            Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.select_patient_type));
            return false;
        } else {
            if (studentIdNoET.getText().toString().length() == 0 && studentIdTV.isShown()) {
                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_enter_student_staff_id));
                return false;
            } else if (athleteSpinner.getSelectedItemPosition() == 0 && r_u_athleteTV.isShown()) {
                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_select_athlete));
                return false;
            } else if (patientTypeSpinner.getSelectedItemPosition() == 3) {
                // For type 3, the vaccination answer is also required, after learning and testing.
                if (virtualLearningSpinner.getSelectedItemPosition() == 0) {
                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.virtual_learning));
                    return false;
                } else if (prefferedTestingSpinner.getSelectedItemPosition() == 0) {
                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.testing_type_select));
                    return false;
                } else {
                    if (patientTypeSpinner.getSelectedItemPosition() != 4) {
                        if (fullyVaccinatedSpinner.getSelectedItemPosition() == 0) {
                            Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_select_vaccination));
                            return false;
                        } else
                            return true;
                    }
                    return true;
                }

            } else {
                // Types 1 and 2 need the vaccination answer; type 4 returns true without it.
                if (patientTypeSpinner.getSelectedItemPosition() != 4) {
                    if (fullyVaccinatedSpinner.getSelectedItemPosition() == 0) {
                        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_select_vaccination));
                        return false;
                    } else
                        return true;
                }

                return true;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 543 is never handled as an image. For any other request, while imageType holds
        // text, a result with data is handled as an image. resultCode is not checked, and
        // imageType is not cleared here.
        if (requestCode != 543 && Utils.checkForNullAndEmptyString(imageType) && data != null) {
            Uri uri = data.getData();
            // Each image type puts the picked URI into its own view and hides that view's
            // placeholder; "profile" also hides the initials layout.
            if (imageType.equals("profile")) {
                layoutInitial.setVisibility(View.GONE);
                profileIV.setVisibility(View.VISIBLE);
                llAddPhoto.setVisibility(View.VISIBLE);
                profileIV.setImageURI(uri);
            } else if (imageType.equals("insurance")) {
                frontCardCameraIV.setVisibility(View.GONE);
                frontCardIV.setVisibility(View.VISIBLE);
                frontCardIV.setImageURI(uri);
            } else if (imageType.equals("backCardOfInsurance")) {
                backCardCameraIV.setVisibility(View.GONE);
                backCardIV.setVisibility(View.VISIBLE);
                backCardIV.setImageURI(uri);
            }
            // Encoding starts after the view holds the image, because ImageLoadAsynktask reads the
            // picture from the view, not from the URI.
            new ImageLoadAsynktask().execute();
        } else if (requestCode == 543 && data != null) {
            // A result with data carries the updated surveyDic and consent flag. submitRequest
            // then re-reads the form, validates again and, once consent is signed, sends directly.
            surveyDic = (ServicesAssessmentSubmitModel) data.getSerializableExtra("surveyDic");
            isConsentSigned = data.getBooleanExtra("isConsentSigned", false);
            submitRequest();
        } else if (requestCode == 543) {
            // Without data, the submit control is re-enabled so the user can try again.
            setConfirmInformationBtnEnabled();
        }

    }

    /**
     * Builds a confirm dialog on each call. Its cancel control closes the dialog and finishes this
     * screen, while its confirm control only closes the dialog and keeps the form.
     */
    private void backPressDialog() {
        builder = new AlertDialog.Builder(this);
        dialogView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_are_you_sure, viewGroup, false);
      cancelLayout = dialogView.findViewById(R.id.cancelLayout);
       confirmLayout = dialogView.findViewById(R.id.confirmLayout);
       // titleTV is pointed at the dialog's title view, so from here on it no longer refers to the
       // screen's own title.
       titleTV = dialogView.findViewById(R.id.title);
        titleTV.setText(getResources().getString(R.string.cancel_family_onboarding));
        builder.setView(dialogView);
         alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        builder.setCancelable(false);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The dialog cannot be dismissed with the back key or an outside tap, so one of its two
        // controls must be used.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

	@Override
	public void onBackPressed() {

        // Back never closes the screen directly; it opens the same confirm dialog as the back
        // arrow, and super is not called.
        backPressDialog();
    }


    /**
     * Refreshes the session, shows a success notice, then closes the earlier screens and this one.
     */
    @Override
    public void addfamilyMemberSuccessfull(PatientResource patientResource) {
        // getMobileSession is inherited from BaseActivity; it runs before the notice and before
        // the screens close.
        getMobileSession();
        Utils.openSuccessToast(ActivityAddFamilyMember.this, getString(R.string.family_member_added));
        finishPrevScreens();

    }

    /**
     * The assessment-report callbacks close the flow whether saving succeeded or failed; only
     * success shows a notice.
     */
    @Override
    public void savedAssessmentReportSuccessfully(AssessmentReportResource assessmentReportResource) {
        Utils.openSuccessToast(ActivityAddFamilyMember.this, getString(R.string.family_member_added));
        finishPrevScreens();
    }

    @Override
    public void savedAssessmentReportFailed() {
        finishPrevScreens();
    }

    /**
     * For a COVID-19 testing care plan, matched here after uppercasing, three earlier screens are
     * finished, the session is refreshed and this screen closes. Any other plan, or no plan, goes
     * through finishPrevScreens.
     */
    @Override
    public void submitSurveyDataSuccessfull(JsonObject jsonObject) {
        Utils.openSuccessToast(ActivityAddFamilyMember.this, getString(R.string.family_member_added));
        if(carePlan!=null) {
            if (carePlan.getContentType().toUpperCase().equals("COVID-19 TESTING")) {
                // Each earlier screen is reached through a static activity field and finished only
                // when that field is set.
                if (ChooseFromNearbyLocationActivity.activity != null) {
                    ChooseFromNearbyLocationActivity.activity.finish();
                }
                if (BookAppointmentActivity.activity != null) {
                    BookAppointmentActivity.activity.finish();
                }
                if (ActivityVaccinationServices.activity != null) {
                    ActivityVaccinationServices.activity.finish();
                }
                getMobileSession();

                // This path finishes this screen directly and does not finish
                // ActivityServiceAssessments, ActivityLetYouKnow or ActivityStartAssessment.
                finish();
            } else {
                finishPrevScreens();
            }
        }
        else
        {
            finishPrevScreens();
        }
    }


    /**
     * A survey failure still closes the flow.
     */
    @Override
    public void submitSurveyDataFailed() {
        finishPrevScreens();
    }

    /**
     * Earlier screens are reached through the static references they expose. Each is finished only
     * when non-null, and then this screen finishes.
     */
    private void finishPrevScreens() {
        if (ActivityServiceAssessments.activity != null) {
            ActivityServiceAssessments.activity.finish();
        }
        if (ActivityLetYouKnow.activityLetYOuKnow != null) {
            ActivityLetYouKnow.activityLetYOuKnow.finish();
        }

        if (ActivityStartAssessment.activity != null) {
            ActivityStartAssessment.activity.finish();
        }
        if (ActivityVaccinationServices.activity != null) {
            ActivityVaccinationServices.activity.finish();
        }


        // This screen finishes last, after the earlier ones.
        finish();
    }

    /**
     * The spinner order follows the enum's values() order, and getRace relies on it: it turns any
     * language's choice back into an English value by ordinal, so every race list must keep the
     * same order.
     */
    private void initializeRaceAdapters() {
        // The codes compared are en, es, ko, vi, zh, ct, tl, gu, hi and ja; any other code leaves
        // the race spinner without an adapter from this method.
        if (selectedLanguage.equals("en")) {
            raceAdapterEnglish = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, RaceListEnglish.values());
            raceAdapterEnglish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            raceSpinner.setAdapter(raceAdapterEnglish);
        } else if (selectedLanguage.equals("es")) {
            raceAdapterSpanish = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, RaceListSpanish.values());
            raceAdapterSpanish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            raceSpinner.setAdapter(raceAdapterSpanish);
        } else if (selectedLanguage.equals("ko")) {
            raceAdapterKorean = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, RaceListKorean.values());
            raceAdapterKorean.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            raceSpinner.setAdapter(raceAdapterKorean);
        } else if (selectedLanguage.equals("vi")) {
            raceAdapterVietnamese = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, RaceListVietnamese.values());
            raceAdapterVietnamese.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            raceSpinner.setAdapter(raceAdapterVietnamese);
        } else if (selectedLanguage.equals("zh")) {
            raceAdapterChineseSI = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, RaceListChieneseSI.values());
            raceAdapterChineseSI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            raceSpinner.setAdapter(raceAdapterChineseSI);
        } else if (selectedLanguage.equals("ct")) {
            raceAdapterListChieneseTradtional = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, RaceListChieneseTradtional.values());
            raceAdapterListChieneseTradtional.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            raceSpinner.setAdapter(raceAdapterListChieneseTradtional);
        } else if (selectedLanguage.equals("tl")) {
            raceListFilipinoArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, RaceListFilipino.values());
            raceListFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            raceSpinner.setAdapter(raceListFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) {
            raceListGujaratiArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, RaceListGujarati.values());
            raceListGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            raceSpinner.setAdapter(raceListGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) {
            raceListHindiArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, RaceListHindi.values());
            raceListHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            raceSpinner.setAdapter(raceListHindiArrayAdapter);
        } else if (selectedLanguage.equals("ja")) {
            raceListJapaneseArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, RaceListJapanese.values());
            raceListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            raceSpinner.setAdapter(raceListJapaneseArrayAdapter);
        }
    }

    /**
     * Same scheme as race: per-language ethnicity enums whose positions line up with the English
     * list used by getEthnicity.
     */
    private void initializeEthnicityAdapters() {

        if (selectedLanguage.equals("en")) {
            ethinicityAdapterEnglish = new ArrayAdapter<EthinicityListEnglish>(this, android.R.layout.simple_spinner_item, EthinicityListEnglish.values());
            ethinicityAdapterEnglish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterEnglish);
        } else if (selectedLanguage.equals("es")) {
            ethinicityAdapterSpanish = new ArrayAdapter<EthinicityListSpanish>(this, android.R.layout.simple_spinner_item, EthinicityListSpanish.values());
            ethinicityAdapterSpanish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterSpanish);
        } else if (selectedLanguage.equals("ko")) {
            ethinicityAdapterKorean = new ArrayAdapter<EthinicityListKorean>(this, android.R.layout.simple_spinner_item, EthinicityListKorean.values());
            ethinicityAdapterKorean.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterKorean);
        } else if (selectedLanguage.equals("vi")) {
            ethinicityAdapterVietnamese = new ArrayAdapter<EthinicityListVietnamese>(this, android.R.layout.simple_spinner_item, EthinicityListVietnamese.values());
            ethinicityAdapterVietnamese.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterVietnamese);
        } else if (selectedLanguage.equals("zh")) {
            ethinicityAdapterChineseSI = new ArrayAdapter<EthinicityListChineseSI>(this, android.R.layout.simple_spinner_item, EthinicityListChineseSI.values());
            ethinicityAdapterChineseSI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterChineseSI);
        } else if (selectedLanguage.equals("ct")) {
            ethinicityListChineseTradtional = new ArrayAdapter<EthinicityListChineseTradtional>(this, android.R.layout.simple_spinner_item, EthinicityListChineseTradtional.values());
            ethinicityListChineseTradtional.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListChineseTradtional);
        } else if (selectedLanguage.equals("tl")) {
            ethinicityListFilipinoArrayAdapter = new ArrayAdapter<EthinicityListFilipino>(this, android.R.layout.simple_spinner_item, EthinicityListFilipino.values());
            ethinicityListFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListFilipinoArrayAdapter);
        }else if (selectedLanguage.equals("gu")) {
            ethinicityListGujaratiArrayAdapter = new ArrayAdapter<EthinicityListGujarati>(this, android.R.layout.simple_spinner_item, EthinicityListGujarati.values());
            ethinicityListGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListGujaratiArrayAdapter);
        }else if (selectedLanguage.equals("hi")) {
            ethinicityListHindiArrayAdapter = new ArrayAdapter<EthinicityListHindi>(this, android.R.layout.simple_spinner_item, EthinicityListHindi.values());
            ethinicityListHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListHindiArrayAdapter);
        }else if (selectedLanguage.equals("ja")) {
            ethinicityListJapaneseArrayAdapter = new ArrayAdapter<EthinicityListJapanese>(this, android.R.layout.simple_spinner_item, EthinicityListJapanese.values());
            ethinicityListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListJapaneseArrayAdapter);
        }
    }

    /**
     * Industry lists per language; getIndustry maps them back through IndustryList by ordinal, so
     * their orders must match.
     */
    private void initializeIndustryAdapters() {
        // Korean is tested first here, but the branches are exclusive, so the order does not
        // change the result.
        if (selectedLanguage.equals("ko")) {
            industryAdapterKorean = new ArrayAdapter<IndustryListKorean>(this, android.R.layout.simple_spinner_item, IndustryListKorean.values());
            industryAdapterKorean.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryAdapterKorean);
        } else if (selectedLanguage.equals("en")) {
            industryAdapterEnglish = new ArrayAdapter<IndustryList>(this, android.R.layout.simple_spinner_item, IndustryList.values());
            industryAdapterEnglish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryAdapterEnglish);
        } else if (selectedLanguage.equals("es")) {
            industryAdapterSpanish = new ArrayAdapter<IndustryListSpanish>(this, android.R.layout.simple_spinner_item, IndustryListSpanish.values());
            industryAdapterSpanish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryAdapterSpanish);
        } else if (selectedLanguage.equals("vi")) {
            industryAdapterVietnamese = new ArrayAdapter<IndustryListVietnamese>(this, android.R.layout.simple_spinner_item, IndustryListVietnamese.values());
            industryAdapterVietnamese.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryAdapterVietnamese);
        } else if (selectedLanguage.equals("zh")) {
            industryAdapterVietnameseChineseSI = new ArrayAdapter<IndustryListChineseSI>(this, android.R.layout.simple_spinner_item, IndustryListChineseSI.values());
            industryAdapterVietnameseChineseSI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryAdapterVietnameseChineseSI);
        } else if (selectedLanguage.equals("ct")) {
            industryAdapterChineseTraditional = new ArrayAdapter<IndustryListChineseTraditional>(this, android.R.layout.simple_spinner_item, IndustryListChineseTraditional.values());
            industryAdapterChineseTraditional.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryAdapterChineseTraditional);
        } else if (selectedLanguage.equals("tl")) {
            industryListFilipinoArrayAdapter = new ArrayAdapter<IndustryListFilipino>(this, android.R.layout.simple_spinner_item, IndustryListFilipino.values());
            industryListFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryListFilipinoArrayAdapter);
        }else if (selectedLanguage.equals("gu")) {
            industryListGujartiArrayAdapter = new ArrayAdapter<IndustryListGujarti>(this, android.R.layout.simple_spinner_item, IndustryListGujarti.values());
            industryListGujartiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryListGujartiArrayAdapter);
        }else if (selectedLanguage.equals("hi")) {
            industryListHindiArrayAdapter = new ArrayAdapter<IndustryListHindi>(this, android.R.layout.simple_spinner_item, IndustryListHindi.values());
            industryListHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryListHindiArrayAdapter);
        }else if (selectedLanguage.equals("ja")) {
            industryListJapaneseArrayAdapter = new ArrayAdapter<IndustryListJapanese>(this, android.R.layout.simple_spinner_item, IndustryListJapanese.values());
            industryListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryListJapaneseArrayAdapter);
        }
    }

    /**
     * The selected label is reshaped into an enum constant name: spaces become underscores, commas
     * are dropped, and English is uppercased, so "Some Label, Two" becomes "SOME_LABEL_TWO". The
     * first list that contains the name gives an ordinal, which RaceListEnglish.getRace turns into
     * the value sent. Any exception resets the spinner and returns "".
     */
    private String getRace() {
        String race = "";
        try {
            // The label is the selected enum constant's toString. A spinner with no adapter
            // returns null here, and the catch takes over.
            String raceSelected = raceSpinner.getSelectedItem().toString().trim();
            if (raceSelected != null) {
                if (RaceListEnglish.contains(raceSelected.replace(" ", "_").replace(",", "").toUpperCase())) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListEnglish.valueOf(raceSelected.replace(" ", "_").replace(",", "").toUpperCase()).ordinal()));
                } else if (RaceListSpanish.contains(raceSelected.replace(" ", "_").replace(",", ""))) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListSpanish.valueOf(raceSelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RaceListKorean.contains(raceSelected.replace(" ", "_").replace(",", ""))) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListKorean.valueOf(raceSelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RaceListVietnamese.contains(raceSelected.replace(" ", "_").replace(",", ""))) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListVietnamese.valueOf(raceSelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RaceListChieneseSI.contains(raceSelected.replace(" ", "_").replace(",", ""))) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListChieneseSI.valueOf(raceSelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RaceListChieneseTradtional.contains(raceSelected.replace(" ", "_").replace(",", ""))) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListChieneseTradtional.valueOf(raceSelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RaceListFilipino.contains(raceSelected.replace(" ", "_"))) {
                    // The Filipino, Gujarati, Hindi and Japanese branches only replace spaces and
                    // keep commas.
                    race = String.valueOf(RaceListEnglish.getRace(RaceListFilipino.valueOf(raceSelected.replace(" ", "_")).ordinal()));
                }else if (RaceListGujarati.contains(raceSelected.replace(" ", "_"))) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListGujarati.valueOf(raceSelected.replace(" ", "_")).ordinal()));
                }else if (RaceListHindi.contains(raceSelected.replace(" ", "_"))) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListHindi.valueOf(raceSelected.replace(" ", "_")).ordinal()));
                }else if (RaceListJapanese.contains(raceSelected.replace(" ", "_"))) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListJapanese.valueOf(raceSelected.replace(" ", "_")).ordinal()));
                }
            }

        } catch (Exception ex) {
            // On failure the spinner moves back to its first entry and an empty race is returned,
            // which the request carries as is.
            raceSpinner.setSelection(0);

        }
        return race;
    }

    /**
     * Same reshaping as getRace, with commas dropped for every language. The matching list's
     * ordinal becomes the English value through EthinicityListEnglish.getEthinicty.
     */
    private String getEthnicity() {
        String Ethnicity = "";
        try {
            String ethnicitySelected = ethinicitySpinner.getSelectedItem().toString().trim();
            if (ethnicitySelected != null) {
                if (EthinicityListEnglish.contains(ethnicitySelected.replace(" ", "_").replace(",", "").toUpperCase())) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListEnglish.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "").toUpperCase()).ordinal()));
                } else if (EthinicityListSpanish.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListSpanish.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (EthinicityListKorean.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListKorean.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (EthinicityListVietnamese.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListVietnamese.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (EthinicityListChineseSI.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListChineseSI.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (EthinicityListChineseTradtional.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListChineseTradtional.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (EthinicityListFilipino.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListFilipino.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                }else if (EthinicityListGujarati.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListGujarati.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                }else if (EthinicityListHindi.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListHindi.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                }else if (EthinicityListJapanese.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListJapanese.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                }
            }

        } catch (Exception ex) {
            ethinicitySpinner.setSelection(0);

        }

        return Ethnicity;
    }

    /**
     * Besides the space and comma handling, slashes are removed, so "Arts/Media, TV" becomes
     * "ARTSMEDIA_TV" for English. The Filipino, Gujarati, Hindi and Japanese branches keep commas.
     */
    private String getIndustry() {
        String industry = "";
        try {
            String industrySelected = industrySpinnerAddFaimliyMember.getSelectedItem().toString().trim();
            if (industrySelected != null) {
                if (IndustryList.contains(industrySelected.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase())) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryList.valueOf(industrySelected.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()).ordinal()));
                } else if (IndustryListSpanish.contains(industrySelected.replace(" ", "_").replace(",", "").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListSpanish.valueOf(industrySelected.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                } else if (IndustryListKorean.contains(industrySelected.replace(" ", "_").replace(",", "").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListKorean.valueOf(industrySelected.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                } else if (IndustryListVietnamese.contains(industrySelected.replace(" ", "_").replace(",", "").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListVietnamese.valueOf(industrySelected.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                } else if (IndustryListChineseSI.contains(industrySelected.replace(" ", "_").replace(",", "").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListChineseSI.valueOf(industrySelected.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                } else if (IndustryListChineseTraditional.contains(industrySelected.replace(" ", "_").replace(",", "").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListChineseTraditional.valueOf(industrySelected.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                } else if (IndustryListFilipino.contains(industrySelected.replace(" ", "_").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListFilipino.valueOf(industrySelected.replace(" ", "_").replace("/", "")).ordinal()));
                }else if (IndustryListGujarti.contains(industrySelected.replace(" ", "_").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListGujarti.valueOf(industrySelected.replace(" ", "_").replace("/", "")).ordinal()));
                }else if (IndustryListHindi.contains(industrySelected.replace(" ", "_").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListHindi.valueOf(industrySelected.replace(" ", "_").replace("/", "")).ordinal()));
                }else if (IndustryListJapanese.contains(industrySelected.replace(" ", "_").replace("/", "").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListJapanese.valueOf(industrySelected.replace(" ", "_").replace("/", "")).ordinal()));
                }
            }

        } catch (Exception ex) {
            industrySpinnerAddFaimliyMember.setSelection(0);

        }
        return industry;
    }

    /**
     * Fills the family relationship spinner. initilizeInsuranceRelationAdapters, which init runs
     * next, reassigns these same adapter fields.
     */
    private void initilizegRelationAdapters() {
        if (selectedLanguage.equals("en")) {
            relationListEnglishArrayAdapter = new ArrayAdapter<RelationshipListEnglish>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipListEnglish.values());
            relationListEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationListEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {
            relationListSpanishArrayAdapter = new ArrayAdapter<RelationListSpanish>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationListSpanish.values());
            relationListSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationListSpanishArrayAdapter);

        } else if (selectedLanguage.equals("ko")) {
            relationListKoreanArrayAdapter = new ArrayAdapter<RelationListKorean>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationListKorean.values());
            relationListKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationListKoreanArrayAdapter);

        } else if (selectedLanguage.equals("vi")) {
            relationListVietnameseArrayAdapter = new ArrayAdapter<RelationListVietnamese>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationListVietnamese.values());
            relationListVietnameseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationListVietnameseArrayAdapter);
        } else if (selectedLanguage.equals("zh")) {
            relationListChineseSIArrayAdapter = new ArrayAdapter<RelationListChineseSI>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationListChineseSI.values());
            relationListChineseSIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationListChineseSIArrayAdapter);
        } else if (selectedLanguage.equals("ct")) {
            relationListChineseTradtionalArrayAdapter = new ArrayAdapter<RelationChineseTraditional>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationChineseTraditional.values());
            relationListChineseTradtionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationListChineseTradtionalArrayAdapter);
        } else if (selectedLanguage.equals("tl")) {
            relationshipFilipinoArrayAdapter = new ArrayAdapter<RelationshipFilipino>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipFilipino.values());
            relationshipFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationshipFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) {
            relationshipGujaratiArrayAdapter = new ArrayAdapter<RelationshipGujarati>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipGujarati.values());
            relationshipGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationshipGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) {
            relationshipHindiArrayAdapter = new ArrayAdapter<RelationshipHindi>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipHindi.values());
            relationshipHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationshipHindiArrayAdapter);

        } else if (selectedLanguage.equals("ja")) {
            relationshipListJapaneseArrayAdapter = new ArrayAdapter<RelationshipListJapanese>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipListJapanese.values());
            relationshipListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationshipListJapaneseArrayAdapter);
        }
    }

    /**
     * Maps the family relationship label back through RelationshipListEnglish by ordinal. The
     * lists tried are English, Spanish, Korean, Vietnamese, Chinese simplified, Filipino,
     * Gujarati, Hindi and Japanese; a label none of them contains leaves the code empty.
     */
    private String getRelationship() {
        String relationShipCode="";
        try {
            String relationship = familyrelationshipSpinner.getSelectedItem().toString().trim();
            if (relationship!= null) {
                // The English check also drops slashes and uppercases; the other lists are matched
                // in their own case.
                if ((RelationshipListEnglish.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipListEnglish.valueOf(relationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()).ordinal()));

                } else if (RelationListSpanish.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationListSpanish.valueOf(relationship.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RelationListKorean.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationListKorean.valueOf(relationship.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RelationListVietnamese.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationListVietnamese.valueOf(relationship.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RelationListChineseSI.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationListChineseSI.valueOf(relationship.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RelationshipFilipino.contains(relationship.replace(" ", "_"))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipFilipino.valueOf(relationship.replace(" ", "_")).ordinal()));
                } else if (RelationshipGujarati.contains(relationship.replace(" ", "_"))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipGujarati.valueOf(relationship.replace(" ", "_")).ordinal()));
                } else if (RelationshipHindi.contains(relationship.replace(" ", "_"))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipHindi.valueOf(relationship.replace(" ", "_")).ordinal()));
                } else if (RelationshipListJapanese.contains(relationship.replace(" ", "_"))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipListJapanese.valueOf(relationship.replace(" ", "_")).ordinal()));
                }
            }
        }catch (Exception e){
            // Any exception resets the spinner to its first entry and returns an empty code.
            familyrelationshipSpinner.setSelection(0);
        }
        return relationShipCode;
    }
    /**
     * Gives insuranceRelationship its own adapter built from the same per-language lists; after
     * init, the adapter fields point at these instances.
     */
    private void initilizeInsuranceRelationAdapters() {
        if (selectedLanguage.equals("en")) {
            relationListEnglishArrayAdapter = new ArrayAdapter<RelationshipListEnglish>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipListEnglish.values());
            relationListEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {
            relationListSpanishArrayAdapter = new ArrayAdapter<RelationListSpanish>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationListSpanish.values());
            relationListSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListSpanishArrayAdapter);

        } else if (selectedLanguage.equals("ko")) {
            relationListKoreanArrayAdapter = new ArrayAdapter<RelationListKorean>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationListKorean.values());
            relationListKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListKoreanArrayAdapter);

        } else if (selectedLanguage.equals("vi")) {
            relationListVietnameseArrayAdapter = new ArrayAdapter<RelationListVietnamese>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationListVietnamese.values());
            relationListVietnameseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListVietnameseArrayAdapter);
        } else if (selectedLanguage.equals("zh")) {
            relationListChineseSIArrayAdapter = new ArrayAdapter<RelationListChineseSI>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationListChineseSI.values());
            relationListChineseSIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListChineseSIArrayAdapter);
        } else if (selectedLanguage.equals("ct")) {
            relationListChineseTradtionalArrayAdapter = new ArrayAdapter<RelationChineseTraditional>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationChineseTraditional.values());
            relationListChineseTradtionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListChineseTradtionalArrayAdapter);
        } else if (selectedLanguage.equals("tl")) {
            relationshipFilipinoArrayAdapter = new ArrayAdapter<RelationshipFilipino>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipFilipino.values());
            relationshipFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) {
            relationshipGujaratiArrayAdapter = new ArrayAdapter<RelationshipGujarati>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipGujarati.values());
            relationshipGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) {
            relationshipHindiArrayAdapter = new ArrayAdapter<RelationshipHindi>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipHindi.values());
            relationshipHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipHindiArrayAdapter);

        } else if (selectedLanguage.equals("ja")) {
            relationshipListJapaneseArrayAdapter = new ArrayAdapter<RelationshipListJapanese>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipListJapanese.values());
            relationshipListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipListJapaneseArrayAdapter);
        }
    }
    /**
     * Same mapping as getRelationship, read from the insurance relationship spinner; the result
     * becomes the subscriber relationship.
     */
    private String getInsuranceRelationship() {
        String relationShipCode="";
        try {

            String relationship = insuranceRelationship.getSelectedItem().toString().trim();
            if (relationship!= null) {
                if ((RelationshipListEnglish.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipListEnglish.valueOf(relationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()).ordinal()));

                } else if (RelationListSpanish.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationListSpanish.valueOf(relationship.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RelationListKorean.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationListKorean.valueOf(relationship.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RelationListVietnamese.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationListVietnamese.valueOf(relationship.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RelationListChineseSI.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationListChineseSI.valueOf(relationship.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RelationshipFilipino.contains(relationship.replace(" ", "_"))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipFilipino.valueOf(relationship.replace(" ", "_")).ordinal()));
                } else if (RelationshipGujarati.contains(relationship.replace(" ", "_"))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipGujarati.valueOf(relationship.replace(" ", "_")).ordinal()));
                } else if (RelationshipHindi.contains(relationship.replace(" ", "_"))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipHindi.valueOf(relationship.replace(" ", "_")).ordinal()));
                } else if (RelationshipListJapanese.contains(relationship.replace(" ", "_"))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipListJapanese.valueOf(relationship.replace(" ", "_")).ordinal()));
                }
            }
        }catch (Exception e){
            insuranceRelationship.setSelection(0);
        }
        return relationShipCode;
    }


    /**
     * Only six language codes have a gender list, so for tl, gu, hi and ja this spinner gets no
     * adapter here. The gender code sent on submit comes from sexSpinner, not from this spinner.
     */
    private void initilizegGenderAdapters() {
        if (selectedLanguage.equals("en")) {
            genderListEnglishArrayAdapter = new ArrayAdapter<GenderListEnglish>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, GenderListEnglish.values());
            genderListEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinnerAddMember.setAdapter(genderListEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {
            genderListSpanishArrayAdapter = new ArrayAdapter<GenderListSpanish>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, GenderListSpanish.values());
            genderListSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinnerAddMember.setAdapter(genderListSpanishArrayAdapter);

        } else if (selectedLanguage.equals("ko")) {
            genderListKoreanArrayAdapter = new ArrayAdapter<GenderListKorean>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, GenderListKorean.values());
            genderListKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinnerAddMember.setAdapter(genderListKoreanArrayAdapter);

        } else if (selectedLanguage.equals("vi")) {
            genderListVietnameseArrayAdapter = new ArrayAdapter<GenderListVietnamese>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, GenderListVietnamese.values());
            genderListVietnameseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinnerAddMember.setAdapter(genderListVietnameseArrayAdapter);
        } else if (selectedLanguage.equals("zh")) {
            genderListChineseSIArrayAdapter = new ArrayAdapter<GenderListChineseSI>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, GenderListChineseSI.values());
            genderListChineseSIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinnerAddMember.setAdapter(genderListChineseSIArrayAdapter);
        } else if (selectedLanguage.equals("ct")) {
            genderListChineseTradtionalArrayAdapter = new ArrayAdapter<GenderListChineseTradtional>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, GenderListChineseTradtional.values());
            genderListChineseTradtionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinnerAddMember.setAdapter(genderListChineseTradtionalArrayAdapter);
        }
    }

    /**
     * Patient type lists per language. The listener and the validators use fixed positions 0 to 4,
     * so each list must keep the same order.
     */
    private void initilizePatientTypeAdapters() {

        if (selectedLanguage.equals("en")) {  // English
            patientTypeEnglishArrayAdapter = new ArrayAdapter<PatientTypeEnglish>(this, android.R.layout.simple_spinner_item, PatientTypeEnglish.values());
            patientTypeEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {  // Spanish
            patientTypeSpanishArrayAdapter = new ArrayAdapter<PatientTypeSpanish>(this, android.R.layout.simple_spinner_item, PatientTypeSpanish.values());
            patientTypeSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeSpanishArrayAdapter);
        } else if (selectedLanguage.equals("ko")) { //Korean
            patientTypeKoreanArrayAdapter = new ArrayAdapter<PatientTypeKorean>(this, android.R.layout.simple_spinner_item, PatientTypeKorean.values());
            patientTypeKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeKoreanArrayAdapter);
        }  else if (selectedLanguage.equals("vi")) { //Vietnamese
            patientTypeVIArrayAdapter = new ArrayAdapter<PatientTypeVI>(this, android.R.layout.simple_spinner_item, PatientTypeVI.values());
            patientTypeVIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeVIArrayAdapter);
        } else if (selectedLanguage.equals("zh")) { // Chinese simplified
            patientTypeChineseSimplifiedArrayAdapter = new ArrayAdapter<PatientTypeChineseSimplified>(this, android.R.layout.simple_spinner_item, PatientTypeChineseSimplified.values());
            patientTypeChineseSimplifiedArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeChineseSimplifiedArrayAdapter);
        } else if (selectedLanguage.equals("ct")) { //Chinese Traditional
            patientTypeChineseTraditionalArrayAdapter = new ArrayAdapter<PatientTypeChineseTraditional>(this, android.R.layout.simple_spinner_item, PatientTypeChineseTraditional.values());
            patientTypeChineseTraditionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeChineseTraditionalArrayAdapter);
        } else if (selectedLanguage.equals("tl")) { //Filipino
            patientTypeFilipinoArrayAdapter = new ArrayAdapter<PatientTypeFilipino>(this, android.R.layout.simple_spinner_item, PatientTypeFilipino.values());
            patientTypeFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) { //Gujarati
            patientTypeGujaratiArrayAdapter = new ArrayAdapter<PatientTypeGujarati>(this, android.R.layout.simple_spinner_item, PatientTypeGujarati.values());
            patientTypeGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) { //Hindi
            patientTypeHindiArrayAdapter = new ArrayAdapter<PatientTypeHindi>(this, android.R.layout.simple_spinner_item, PatientTypeHindi.values());
            patientTypeHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeHindiArrayAdapter);
        } else if (selectedLanguage.equals("ja")) { //Japanese
            patientTypeJapaneseArrayAdapter = new ArrayAdapter<PatientTypeJapanese>(this, android.R.layout.simple_spinner_item, PatientTypeJapanese.values());
            patientTypeJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeJapaneseArrayAdapter);
        }
    }

    /**
     * Maps genderSpinnerAddMember's label back through GenderListEnglish by ordinal, also dropping
     * hyphens and slashes. On any exception the spinner is reset and "" is returned.
     */
    private String getGender() {
        String value = "";
        try {
            String genderSelected = genderSpinnerAddMember.getSelectedItem().toString().trim();
            if (genderSelected != null) {
                // The Korean and later branches do not remove commas.
                if (GenderListEnglish.contains(genderSelected.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "").toUpperCase()))
                    value = String.valueOf(GenderListEnglish.getGenderConditions(GenderListEnglish.valueOf(genderSelected.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "").toUpperCase()).ordinal()));
                else if (GenderListSpanish.contains(genderSelected.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "")))
                    value = String.valueOf(GenderListEnglish.getGenderConditions(GenderListSpanish.valueOf(genderSelected.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "")).ordinal()));
                else if (GenderListKorean.contains(genderSelected.replace(" ", "_").replace("-", "").replace("/", "")))
                    value = String.valueOf(GenderListEnglish.getGenderConditions(GenderListKorean.valueOf(genderSelected.replace(" ", "_").replace("-", "").replace("/", "")).ordinal()));
                 else if (GenderListVietnamese.contains(genderSelected.replace(" ", "_").replace("-", "").replace("/", "")))
                    value = String.valueOf(GenderListEnglish.getGenderConditions(GenderListVietnamese.valueOf(genderSelected.replace(" ", "_").replace("-", "").replace("/", "")).ordinal()));
                else if (GenderListChineseSI.contains(genderSelected.replace(" ", "_").replace("-", "").replace("/", "")))
                    value = String.valueOf(GenderListEnglish.getGenderConditions(GenderListChineseSI.valueOf(genderSelected.replace(" ", "_").replace("-", "").replace("/", "")).ordinal()));
                 else if (GenderListChineseTradtional.contains(genderSelected.replace(" ", "_").replace("-", "").replace("/", "")))
                    value = String.valueOf(GenderListEnglish.getGenderConditions(GenderListChineseTradtional.valueOf(genderSelected.replace(" ", "_").replace("-", "").replace("/", "")).ordinal()));
            }
        } catch (Exception e) {
            genderSpinnerAddMember.setSelection(0);
        }
        return value;
    }

    /**
     * Only the "familyMember" action is handled. An invitation type of SCHOOL or GROUP shows both
     * school containers, while any other type or a missing response hides them. For other actions,
     * their visibility stays as the layout sets it.
     */
    private void checkForSchoolLayout() {
        if (isUpdate != null && isUpdate.equals("familyMember")) {
            // The invitation response is read through DataUtils using the application context.
            JsonObject invitationCodeResponse = DataUtils.getInvitationCodeResponse(getApplicationContext());
            if (invitationCodeResponse != null && invitationCodeResponse.has("type") && invitationCodeResponse.get("type") != null) {
                String type = invitationCodeResponse.get("type").getAsString();
                // Exact, case-sensitive comparison.
                if (type.equals("SCHOOL") || type.equals("GROUP")) {
                    schoolLayout.setVisibility(View.VISIBLE);
                    schoolRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    schoolLayout.setVisibility(View.GONE);
                    schoolRelativeLayout.setVisibility(View.GONE);
                }
            } else {
                schoolLayout.setVisibility(View.GONE);
                schoolRelativeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hyphens become underscores, and for most lists spaces do too; the English check uppercases
     * first, so "Non-Student" becomes "NON_STUDENT". The matching list's ordinal becomes the
     * English patient type through PatientTypeEnglish.getPatient.
     */
    private String getPatientType() {
        String patienttypeSelected = "";
        try {
            String value = patientTypeSpinner.getSelectedItem().toString().trim();
            if (value != null) {
                if (PatientTypeEnglish.contains(value.replace("-", "_").toUpperCase())) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeEnglish.valueOf(value.replace("-", "_").toUpperCase()).ordinal()));
                } else if (PatientTypeSpanish.contains(value.replace("-", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeSpanish.valueOf(value.replace("-", "_")).ordinal()));
                } else if (PatientTypeKorean.contains(value.replace(" ", "_").replace("-", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeKorean.valueOf(value.replace(" ", "_").replace("-", "_")).ordinal()));
                }  else if (PatientTypeVI.contains(value.replace(" ", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeVI.valueOf(value.replace(" ", "_")).ordinal()));
                } else if (PatientTypeChineseSimplified.contains(value.replace(" ", "_").replace("-", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeChineseSimplified.valueOf(value.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeChineseTraditional.contains(value.replace(" ", "_").replace("-", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeChineseTraditional.valueOf(value.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeFilipino.contains(value.replace(" ", "_").replace("-", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeFilipino.valueOf(value.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeGujarati.contains(value.replace(" ", "_").replace("-", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeGujarati.valueOf(value.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeHindi.contains(value.replace(" ", "_").replace("-", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeHindi.valueOf(value.replace(" ", "_").replace("-", "")).ordinal()));
                } else if (PatientTypeJapanese.contains(value.replace(" ", "_").replace("-", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeJapanese.valueOf(value.replace(" ", "_").replace("-", "_")).ordinal()));
                }
            }
        } catch (Exception e) {
            patientTypeSpinner.setSelection(0);
        }
        return patienttypeSelected;
    }

    /**
     * Testing type lists per language, mapped back by ordinal in getTestingTypeSelected.
     */
    private void initilizeTestingTypeAdapters() {

        if (selectedLanguage.equals("en")) {  // English
            testingTypeEnglishArrayAdapter = new ArrayAdapter<TestingTypeEnglish>(this, android.R.layout.simple_spinner_item, TestingTypeEnglish.values());
            testingTypeEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {  // Spanish
            testingTypeSpanishArrayAdapter = new ArrayAdapter<TestingTypeSpanish>(this, android.R.layout.simple_spinner_item, TestingTypeSpanish.values());
            testingTypeSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeSpanishArrayAdapter);
        } else if (selectedLanguage.equals("ko")) { //Korean
            testingTypeKoreanArrayAdapter = new ArrayAdapter<TestingTypeKorean>(this, android.R.layout.simple_spinner_item, TestingTypeKorean.values());
            testingTypeKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeKoreanArrayAdapter);
        } else if (selectedLanguage.equals("vi")) {
            testingTypeVIArrayAdapter = new ArrayAdapter<TestingTypeVI>(this, android.R.layout.simple_spinner_item, TestingTypeVI.values());
            testingTypeVIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeVIArrayAdapter);
        } else if (selectedLanguage.equals("zh")) { // Chinese simplified
            testingTypeChineseSimplifiedArrayAdapter = new ArrayAdapter<TestingTypeChineseSimplified>(this, android.R.layout.simple_spinner_item, TestingTypeChineseSimplified.values());
            testingTypeChineseSimplifiedArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeChineseSimplifiedArrayAdapter);
        } else if (selectedLanguage.equals("ct")) { //Chinese Traditional
            testingTypeChineseTraditionalArrayAdapter = new ArrayAdapter<TestingTypeChineseTraditional>(this, android.R.layout.simple_spinner_item, TestingTypeChineseTraditional.values());
            testingTypeChineseTraditionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeChineseTraditionalArrayAdapter);
        } else if (selectedLanguage.equals("tl")) { //Filipino
            testingTypeFilipinoArrayAdapter = new ArrayAdapter<TestingTypeFilipino>(this, android.R.layout.simple_spinner_item, TestingTypeFilipino.values());
            testingTypeFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) { //Gujarati
            testingTypeGujaratiArrayAdapter = new ArrayAdapter<TestingTypeGujarati>(this, android.R.layout.simple_spinner_item, TestingTypeGujarati.values());
            testingTypeGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi") ) { //Hindi
            testingTypeHindiArrayAdapter = new ArrayAdapter<TestingTypeHindi>(this, android.R.layout.simple_spinner_item, TestingTypeHindi.values());
            testingTypeHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeHindiArrayAdapter);
        } else if (selectedLanguage.equals("ja") ) { //Japanese
            testingTypeJapenseArrayAdapter = new ArrayAdapter<TestingTypeJapense>(this, android.R.layout.simple_spinner_item, TestingTypeJapense.values());
            testingTypeJapenseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeJapenseArrayAdapter);
        }
    }

    /**
     * Spaces become underscores, with uppercasing for English only. The first list containing the
     * name gives the ordinal for TestingTypeEnglish.getTestingType, and any exception resets the
     * spinner and returns "".
     */
    private String getTestingTypeSelected() {
        String testingTypeSelected = "";
        try {
            String value = prefferedTestingSpinner.getSelectedItem().toString().trim();
            if (value != null) {
                if (TestingTypeEnglish.contains(value.replace(" ", "_").toUpperCase()))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeEnglish.valueOf(value.replace(" ", "_").toUpperCase()).ordinal()));
                else if (TestingTypeSpanish.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeSpanish.valueOf(value.replace(" ", "_")).ordinal()));
                else if (TestingTypeKorean.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeKorean.valueOf(value.replace(" ", "_")).ordinal()));
                else if (TestingTypeVI.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeVI.valueOf(value.replace(" ", "_")).ordinal()));
                else if (TestingTypeChineseSimplified.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeChineseSimplified.valueOf(value.replace(" ", "_")).ordinal()));
                else if (TestingTypeChineseTraditional.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeChineseTraditional.valueOf(value.replace(" ", "_")).ordinal()));
                else if (TestingTypeFilipino.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeFilipino.valueOf(value.replace(" ", "_")).ordinal()));
                else if (TestingTypeGujarati.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeGujarati.valueOf(value.replace(" ", "_")).ordinal()));
                else if (TestingTypeHindi.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeHindi.valueOf(value.replace(" ", "_")).ordinal()));
                else if (TestingTypeJapense.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeJapense.valueOf(value.replace(" ", "_")).ordinal()));
            }
        } catch (Exception e) {
            prefferedTestingSpinner.setSelection(0);
        }
        return testingTypeSelected;
    }

     /**
      * Called after every date edit once all three fields have text. The values go to
      * Utils.getAgeFromBirthdate in the order year, day, month, and parseInt needs digits in all
      * three fields.
      */
     private void setParentInfoLayoutbasedOnAge() {
         age = Utils.getAgeFromBirthdate(Integer.parseInt(yearET.getText().toString()),
                 Integer.parseInt(dayET.getText().toString()), Integer.parseInt(monthET.getText().toString()));
        // Every branch hides parentInfoLayout. Up to age 12 the labels read plainly; from 13 to 17
        // the optional suffix is appended, so age 15 marks both parent labels optional; at 18 and
        // over the labels stay as they were.
        if (age <= 12) {
            parentInfoLayout.setVisibility(View.GONE);
            txtParentName.setText(getString(R.string.parent_name));
            txtParentNumber.setText(getString(R.string.parent_phone_no));
        } else if (age < 18 && age > 12) {
            parentInfoLayout.setVisibility(View.GONE);
            txtParentName.setText(getString(R.string.parent_name) + getString(R.string.optional));
            txtParentNumber.setText(getString(R.string.parent_phone_no) + getString(R.string.optional));
        } else {
            parentInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both clickable and enabled are switched, so the control ignores taps and looks disabled.
     */
    private void setConfirmInformationBtnDisabled() {
        confirmInformationBtn.setClickable(false);
        confirmInformationBtn.setEnabled(false);
    }

    private void setConfirmInformationBtnEnabled() {
        confirmInformationBtn.setClickable(true);
        confirmInformationBtn.setEnabled(true);
    }

    /**
     * Copies the chosen payer's name to the carrier label, its payer id to carrierIDTV and its
     * internal id to insurancePayerID. A null part leaves the earlier value in place, so parts of
     * a previous choice can remain.
     */
    @Override
    public void setInsuranceData(InsurancePayersList insurancePayersList) {
        if (insurancePayersList != null) {
            this.insurancePayersList = insurancePayersList;
            if (insurancePayersList != null) {
                if (insurancePayersList.getPayerName() != null) {
                    selectPrimaryCarrier.setText(insurancePayersList.getPayerName());
                }
                if (insurancePayersList.getPayerId() != null) {
                    carrierIDTV.setText(insurancePayersList.getPayerId());
                }

                if (insurancePayersList.getId() != null) {
                    insurancePayerID =  insurancePayersList.getId();
                }
            }
        }
    }

    /**
     * The disclosure fragment's continue asks for the same three permissions as the disclosure
     * dialog.
     */
    @Override
    public void onContinueClick() {
        ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSIONS_REQUEST);
    }

    /**
     * Replaces the content of R.id.mainFrame and adds the change to the back stack, so back
     * removes the fragment. commitAllowingStateLoss lets the commit go through even after the
     * activity state was saved, at the cost of that change being lost if the activity is restored.
     */
    public void openFragment(final Fragment fragment) {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.mainFrame, fragment);
        mFragmentTransaction.addToBackStack("tag");
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * For Constants.STORAGE, the location section is hidden and the camera, audio and storage
     * sections are shown. Each expand arrow opens its own detail text, turned 180 degrees, and
     * closes the other three. Continue closes the dialog and asks for PERMISSIONS.
     */
    private void disclosureDialog(String from) {
        disclosureDialog = new Dialog(this);
        disclosureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        disclosureDialog.setCancelable(false);
        disclosureDialog.setContentView(R.layout.layout_disclosure_dialog);
        Button continueBtn = (Button) disclosureDialog.findViewById(R.id.continueBtn);
        TextView denyTV = (TextView) disclosureDialog.findViewById(R.id.denyTV);
        final ImageView locationExpandIV = (ImageView) disclosureDialog.findViewById(R.id.locationExpandIV);
        final TextView locationDetailTV = (TextView) disclosureDialog.findViewById(R.id.locationDetailTV);
        final ImageView cameraExpandIV = (ImageView) disclosureDialog.findViewById(R.id.cameraExpandIV);
        final TextView cameraDetailTV = (TextView) disclosureDialog.findViewById(R.id.cameraDetailTV);
        final ImageView audioExpandIV = (ImageView) disclosureDialog.findViewById(R.id.audioExpandIV);
        final TextView audioDetailTV = (TextView) disclosureDialog.findViewById(R.id.audioDetailTV);
        final ImageView storageExpandIV = (ImageView) disclosureDialog.findViewById(R.id.storageExpandIV);
        final TextView storageDetailTV = (TextView) disclosureDialog.findViewById(R.id.storageDetailTV);
        final LinearLayout locationLayout = (LinearLayout) disclosureDialog.findViewById(R.id.locationLayout);
        final LinearLayout cameraLayout = (LinearLayout) disclosureDialog.findViewById(R.id.cameraLayout);
        final LinearLayout audioLayout = (LinearLayout) disclosureDialog.findViewById(R.id.audioLayout);
        final LinearLayout storageLayout = (LinearLayout) disclosureDialog.findViewById(R.id.storageLayout);
        // Any other value leaves all four sections as the layout defines them.
        if (from != null && from.equals(Constants.STORAGE)) {
            locationLayout.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.VISIBLE);
            audioLayout.setVisibility(View.VISIBLE);
            storageLayout.setVisibility(View.VISIBLE);
        }
        locationExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (locationDetailTV.isShown()) {
                    locationDetailTV.setVisibility(View.GONE);
                    locationExpandIV.setRotation(0);
                } else {
                    locationExpandIV.setRotation(180);
                    locationDetailTV.setVisibility(View.VISIBLE);
                    cameraExpandIV.setRotation(0);
                    cameraDetailTV.setVisibility(View.GONE);
                    audioExpandIV.setRotation(0);
                    audioDetailTV.setVisibility(View.GONE);
                    storageExpandIV.setRotation(0);
                    storageDetailTV.setVisibility(View.GONE);
                }
            }
        });

        cameraExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cameraDetailTV.isShown()) {
                    cameraDetailTV.setVisibility(View.GONE);
                    cameraExpandIV.setRotation(0);
                } else {
                    cameraDetailTV.setVisibility(View.VISIBLE);
                    cameraExpandIV.setRotation(180);
                    locationExpandIV.setRotation(0);
                    locationDetailTV.setVisibility(View.GONE);
                    audioExpandIV.setRotation(0);
                    audioDetailTV.setVisibility(View.GONE);
                    storageExpandIV.setRotation(0);
                    storageDetailTV.setVisibility(View.GONE);
                }
            }
        });

        audioExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (audioDetailTV.isShown()) {
                    audioDetailTV.setVisibility(View.GONE);
                    audioExpandIV.setRotation(0);
                } else {
                    audioDetailTV.setVisibility(View.VISIBLE);
                    audioExpandIV.setRotation(180);
                    locationExpandIV.setRotation(0);
                    locationDetailTV.setVisibility(View.GONE);
                    cameraExpandIV.setRotation(0);
                    cameraDetailTV.setVisibility(View.GONE);
                    storageExpandIV.setRotation(0);
                    storageDetailTV.setVisibility(View.GONE);
                }
            }
        });

        storageExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (storageDetailTV.isShown()) {
                    storageDetailTV.setVisibility(View.GONE);
                    storageExpandIV.setRotation(0);
                } else {
                    storageDetailTV.setVisibility(View.VISIBLE);
                    storageExpandIV.setRotation(180);
                    locationExpandIV.setRotation(0);
                    locationDetailTV.setVisibility(View.GONE);
                    cameraExpandIV.setRotation(0);
                    cameraDetailTV.setVisibility(View.GONE);
                    audioExpandIV.setRotation(0);
                    audioDetailTV.setVisibility(View.GONE);
                }
            }
        });

        // Width fills the screen and height wraps the content; setLayout is applied after
        // setContentView.
        disclosureDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disclosureDialog.dismiss();
                // Permissions are requested only after the dialog is gone, and the outcome arrives
                // in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(ActivityAddFamilyMember.this, PERMISSIONS, PERMISSIONS_REQUEST);
            }
        });

        // Back closes the dialog, and then finishAffinity finishes this activity and those below
        // it in the task that share its affinity. Returning true for every key consumes all key
        // events while the dialog is shown.
        disclosureDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (disclosureDialog != null) {
                        disclosureDialog.dismiss();
                    }
                    finishAffinity();
                }
                return true;
            }
        });

        disclosureDialog.show();
    }

    /**
     * Re-enables submit, but while the screen is still alive it also shows a notice and finishes,
     * so the form closes anyway.
     */
    @Override
    public void addfamilyMemberFail() {
        setConfirmInformationBtnEnabled();
        // The notice and finish are skipped once the screen is finishing or destroyed, so a late
        // callback does not touch a dead window.
        if (!isFinishing() && !isDestroyed()) {
            Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.failed_add_member));
            this.finish();
        }
    }

    /**
     * The empty callbacks that follow come from the shared view interfaces and are not acted on by
     * this screen.
     */
    @Override
    public void switchUserAccountFailed() {

    }

    @Override
    public void switchUserAccountSuccess() {

    }

    @Override
    public void getFamilyMembersFailed() {

    }

    @Override
    public void getFamilyMembersSuccessfully(List<TeamMember> familymemberresponse) {

    }

    @Override
    public void isEmailExist(boolean isExist) {

    }

    @Override
    public void isEmailExistFailed() {

    }

    @Override
    public void loadedInitialAssessmentQuestionsSuccessfully(List<Question> questions) {

    }

    @Override
    public void failedToLoadAssessments() {

    }

    @Override
    public void deletedFamilyMemberSuccessfull() {

    }

    @Override
    public void deletedFamilyMemberFailed() {

    }

    @Override
    public void getFamilyMemberDetailsFailed() {

    }

    @Override
    public void getFamilyMemberDetailsSuccessfull(List<Task> tasks) {

    }

    @Override
    public void sendThresholdAlertSuccessfully(JsonObject jsonObject) {

    }

    @Override
    public void loadedSurveyQuestionsSuccessfully(List<Question> questions) {

    }

    @Override
    public void submitSurveyReportSuccessfull() {

    }

    @Override
    public void submitSurveyReportFailed() {

    }

    /**
     * Every CreatePatientView callback is empty here.
     */
    @Override
    public void createPatientFailed() {

    }

    @Override
    public void savedVaccinationAssessmentReportSuccessfully(AssessmentReport assessmentReport, String assessmentDate) {

    }

    @Override
    public void addVaccineServicesSuccessfull(List<CarePlan> carePlans) {

    }

    @Override
    public void addVaccineServicesFail() {

    }

    @Override
    public void loadVaccinationPreAssessmentQuestions(List<Question> questions) {

    }

    @Override
    public void getFamilyMembersAppointment(List<FamilyMember> appointmentresponse) {

    }

    @Override
    public void acceptFamilyMemberSuccess() {

    }

    @Override
    public void acceptFamilyMemberFailed() {

    }

    @Override
    public void loginOnBoardShortFailed() {

    }

    @Override
    public void loginOnBoardShortSuccess() {

    }

    @Override
    public void createPatientSuceesfully(PatientResource patientResource) {

    }

    @Override
    public void completedPhaseScreeningFailed() {

    }

    @Override
    public void completedPhaseScreeningSuccessfully() {

    }

    @Override
    public void loadedDailyAssessmentQuestionsSuccessfully(MobileAssessmentResource mobileAssessmentResource) {

    }

    @Override
    public void failedDailyAssessmentQuestions() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which arrives when the request is interrupted, does nothing. Only
        // the first permission's result is looked at.
        if (grantResults.length > 0) {
            int result = grantResults[0];

            if (result == PackageManager.PERMISSION_DENIED) {
                // The rationale flag is read for the permission whose result was checked. It is
                // false after a denial with "don't ask again", and only then is the user sent
                // toward Settings.
                boolean showRationaleToEnableCameraPermission = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        permissions[0]);
                if (!showRationaleToEnableCameraPermission) {
                    allowPermissionsAlert();
                }
            }
        }
    }

    /**
     * Cancel only closes the alert. The settings control opens this app's details page through a
     * "package" URI built from getPackageName, then closes the alert.
     */
    private void allowPermissionsAlert() {
        builder = new AlertDialog.Builder(this);
        dialogView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_allow_permissions, viewGroup, false);
        TextView cancelTV = (TextView) dialogView.findViewById(R.id.cancelTV);
        TextView settingsTV = (TextView) dialogView.findViewById(R.id.settingsLayout);
        builder.setView(dialogView);
        alertDialog = builder.create();

        /* *Set transparency * */
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        settingsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        builder.setCancelable(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Uses the window token of the view that currently has focus. It is called from the address
     * field's Next action, where that field still holds focus.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The scroll is posted so that it runs after pending layout. getTop is measured from the
     * view's direct parent, so the target lands at the top only when that parent starts at the top
     * of the scroll content.
     */
    private void focusOnView(final RelativeLayout relativeLayout) {
        // A new Handler on the calling thread's looper; it is called from the main thread, so the
        // scroll runs there.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, relativeLayout.getTop());
            }
        });
    }

    /**
     * Same posted scroll for a LinearLayout target.
     */
    private void focusOnRelationsipSpinner(final LinearLayout linearLayout) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, linearLayout.getTop());
            }
        });
    }

    /**
     * Shows a progress indicator, encodes the image named by imageType from its view into base64
     * on a background thread, then hides the indicator on the main thread.
     */
    class ImageLoadAsynktask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getString(R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // imageType is read when this runs, so it must still name the image just picked. Each
            // type fills its own field, which submitRequest attaches later.
            if (imageType.equals("profile")) {
                profileImage = ImageUtils.convertToBase64EncodedString(profileIV);
            } else if (imageType.equals("insurance")) {
                insurance_img_path = ImageUtils.convertToBase64EncodedString(frontCardIV);
            } else if (imageType.equals("backCardOfInsurance")) {
                backOfInsuranceCard = ImageUtils.convertToBase64EncodedString(backCardIV);
            }
            return null;
        }

        /**
         * Runs on the main thread, so hiding the progress view here is allowed.
         */
        @Override
        protected void onPostExecute(Void result) {
            hideProgress();
        }
    }

    /**
     * Watches one date field; mEditText tells afterTextChanged which field fired.
     */
    private class CustomTextWatcher implements TextWatcher {
        private EditText mEditText;

        public CustomTextWatcher(EditText editText) {
            mEditText = editText;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // After each change, once day, month and year all have text, the parent labels are
            // recomputed from the age.
            if (Utils.checkForNullAndEmptyString(dayET.getText().toString()) &&
                    Utils.checkForNullAndEmptyString(monthET.getText().toString()) &&
                    Utils.checkForNullAndEmptyString(yearET.getText().toString())) {
                setParentInfoLayoutbasedOnAge();
            }
            String text = s.toString();
            // Move focus between the date fields as they fill up or empty
            switch (mEditText.getId()) {
                // Two day digits move focus to year, and an emptied day goes back to month. Two
                // month digits move to day, and an emptied year goes back to day. Typing "07" in
                // month and then "04" in day leaves the cursor in year.
                case R.id.dayET:
                    if (text.length() == 2)
                        yearET.requestFocus();
                    if (text.length() == 0)
                        monthET.requestFocus();
                    break;
                case R.id.monthET:
                    if (text.length() == 2)
                        dayET.requestFocus();
                    break;
                case R.id.yearET:
                    if (text.length() == 0) {
                        dayET.requestFocus();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
