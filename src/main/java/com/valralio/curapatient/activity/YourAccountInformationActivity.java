/*
 * Collects or edits a patient's account details on one form: identity, birth date, contact and
 * address, demographics, school fields, insurance or an uninsured ID, and photos. The "isUpdate"
 * intent extra picks the mode: "registration" builds a PatientOnboardRequest, and "update" builds
 * an UpdatePerformerProfileRequest for the signed-in patient. Spinners show per-language enum
 * lists chosen by the saved language code, and saved values and selections move between languages
 * through matching ordinals. Confirming runs submitRequest, which validates, builds the request
 * and calls a presenter. View callbacks then chain the e-mail check, an optional assessment
 * screen, account creation, login, survey submission and MainActivity.
 */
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
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import com.valralio.curapatient.R;
import com.valralio.curapatient.model.UserSession;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.AdapterView;
import com.valralio.curapatient.presenterImpl.CreatePatientOnBoardImpl;
import com.valralio.curapatient.presenterImpl.StartAssessmentPresenterImpl;
import com.valralio.curapatient.presenterImpl.YourAccountInformationActivityPresenterImpl;
import com.valralio.curapatient.utils.PatternedTextWatcher;
import com.valralio.curapatient.utils.Utils;
import com.google.android.gms.location.LocationServices;
import java.text.DateFormat;
import java.util.Calendar;
import com.valralio.curapatient.enm.PrimaryCarrier;
import android.view.Gravity;
import com.valralio.curapatient.fragments.FragmentStartInsurance;
import com.valralio.curapatient.utils.Constants;
import com.github.xizzhu.simpletooltip.ToolTip;
import com.github.xizzhu.simpletooltip.ToolTipView;
import com.valralio.curapatient.model.AdditionalRequest;
import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.model.PatientInfo;
import com.valralio.curapatient.model.UpdatePersonalInfo;
import java.text.ParseException;
import java.util.HashMap;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.utils.DataUtils;
import com.google.gson.JsonObject;
import java.util.Iterator;
import androidx.fragment.app.Fragment;
import com.valralio.curapatient.model.AssessmentReport;
import com.valralio.curapatient.model.AssessmentReportResource;
import com.google.gson.Gson;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import com.valralio.curapatient.model.MobileAssessmentResource;
import com.valralio.curapatient.model.Question;
import com.google.android.gms.common.ConnectionResult;
import java.util.List;

/**
 * The activity is the view for three presenters and also the listener for the disclosure sheet and
 * the insurance payer list. The map, location and Google API connection callbacks it declares have
 * empty bodies, as do several assessment callbacks near the end, so none of them changes the
 * screen.
 */
public class YourAccountInformationActivity extends BaseActivity implements View.OnClickListener,
        StartAssessmentView, YourAccountInformationActivityView, OnMapReadyCallback,
        GoogleMap.OnMyLocationChangeListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, CreatePatientView,
        BottomDisclosureFragment.OnContinueClickListener,
        FragmentInsurancePayerList.OnHeadlineSelectedListener  {
    private static final String TAG = "YourAccountInformationActivity";

    /**
     * Requested as one group by onContinueClick with PERMISSIONS_REQUEST and by
     * checkAndRequestStoragePermission with STORAGE_PERMISSIONS_REQUEST.
     * onRequestPermissionsResult does not tell the two request codes apart. It reads only the
     * first entry's result, which is the camera permission in the order listed here.
     */
    String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Sends the edited profile in update mode through updateAccountInformation. The success reply
     * arrives in updatedProfileInformationSuccessfully, which reloads the session and closes the
     * screen.
     */
    YourAccountInformationActivityPresenter yourAccountInformationActivityPresenter;
    /**
     * countryCodePicker belongs to the patient phone and pCountryCodeET to the parent phone.
     * submitRequest reads both only while building the registration phone values.
     */
    CountryCodePicker countryCodePicker,pCountryCodeET;
    /**
     * Used only on the fallback path of loadedMobileSessionSuccessfully, where a report stored in
     * preferences is saved when the survey cannot be submitted.
     */
    private StartAssessmentPresenter startAssessmentPresenter;
    /**
     * Shared by backPressDialog and allowPermissionsAlert, so it always refers to the dialog
     * opened most recently, and each click handler dismisses that one.
     */
    AlertDialog alertDialog;
    Configuration config;
    /**
     * Built from the saved language code in init, and again before the insurance editor opens, so
     * resource strings read afterwards come from that language.
     */
    Locale locale;
    /**
     * Source of the user session, the saved language code, the "PRIORITY" value, and pictures or
     * reports that other screens leave under fixed keys such as "galleryImg" and
     * "assessmentReport".
     */
    SharedPreferenceController sharedPreferenceController;
    CircleImageView profileIV;
    TextView backCardCameraIV,uploadPhotoTV, frontCardCameraIV, cameraImgIV;
    ImageView frontCardIV, backCardIV, backIV;
    LinearLayout llAddPhoto, cancelLayout, closeLayout, confirmLayout, virtualLearningLayout,schoolLayout, parentInfoLayout;
    RelativeLayout schoolRelativeLayout, patientDemographicsRL, personalIdentifiersRL, contactInformationRL, insuranceDetailsRL,
            additionalInfoRL, confirmEmailLayout, confirmPasswordLayout, layoutInitial;
    ScrollView scorllview;
    CardView additionalInfoCardView, contactInfoCardView, insuranceDetailsCardView, patientDemographicsCardView, personalIdentifiersCV;
    /**
     * Reused by backPressDialog and allowPermissionsAlert to hold the layout inflated for the
     * current dialog. viewGroup is the content root, passed as parent without attaching, so the
     * inflated layout gets proper layout parameters.
     */
    View dialogView;
    ViewGroup viewGroup;
    TextView txtConfirmEmail,txtInitial, txtEmail, titleTV, confirmPasswordLabel,txtParentName,txtParentAddress,txtParentNumber;
    TextInputLayout layoutPwd, layoutConfirmPwd;
    /**
     * monthET, dayET and yearET hold the birth date as separate numbers, which submitRequest
     * zero-pads and joins as month/day/year. The three cardholder fields do the same for the
     * policy holder's birth date.
     */
    EditText confirm_passwordET, emailET, confirmEmailET, cardHolderNameET, cardholdermonthET, cardHolderLastName, cardholderdayET, cardholderyearET,
            EmployeeNoET, stateIDNumberET, groupNumberET,firstNameET, middleInitialET, lastNameET, dayET, monthET, yearET, occupationET, employerET, addAddressET,
            motherNameET, motherLastNameET, pNameET, pMailAddressET, pStateET, pCityET, pZipcodeET, pNumberET, studentIdNoET,
            cityET, countryET, stateET, phoneNumberET, zipcodeET, pCountryET, ssnNumberET, passwordET;
    /**
     * These are static, so one copy is shared by every instance of this activity and stays after
     * the activity closes. In submitRequest, locals named city, state, zipCode and country shadow
     * these names.
     */
    public static String address = " ", country = " ", state = " ", city = " ";
    public static String zipCode = "";
    /**
     * A static reference to a view of this activity. onResume points it at the current instance's
     * view, and onDestroy clears it only when it still holds this instance's view, so a newer
     * instance's reference is left in place.
     */
    public static EditText mailAddressET;
    ImageView mandatoryIVEmail, pwdInfo;
    BottomDisclosureFragment bottomDisclosureFragment;
    AlertDialog.Builder builder;
    TextView toolbarTitle, areYouPrimaryPolicyHolderTV, additionalInfoTV, insuranceDetailsTV, contactInformationTV, patientDemographicsTV, fullyVaccinatedTV,
            pleaseSelectYourIdentification, ssnLable, descriptionTV, firstSecRoundNoteTV, preferredTestingType, confirmInformationBtn, registrationHeadingTV,
            chronic_condtionsTV, r_u_athleteTV, carrierIDTV, virtualLearningTV, studentIdTV, confirmTV, editInsurance, selectPrimaryCarrier;
    Spinner genderSpinner, patientTypeSpinner, athleteSpinner, raceSpinner, fullyVaccinatedSpinner, prefferedTestingSpinner, ethinicitySpinner, physicalDisabilitiesSpinner, insuranceRelationship, relationshipSpinner, industrySpinner, sexSpinner, virtualLearningSpinner;
    /**
     * Set to "profile" or "insurance" when CameraActivity is launched. It records which kind of
     * picture the pending result belongs to.
     */
    String imageType;
    /**
     * The last payer chosen in FragmentInsurancePayerList, stored by setInsuranceData together
     * with the carrier text fields.
     */
    InsurancePayersList insurancePayersList;
    LinearLayout labelPasswordLayout;
    /**
     * Kept after submitRequest so that createPatientSuceesfully can log the new account in with
     * the same password the patient typed.
     */
    String password;

    /**
     * There is one adapter field per language for each list. Each initialize method creates only
     * the one that matches selectedLanguage, so the others stay null for the life of the screen.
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
    ArrayAdapter<RelationChineseTraditional> relationListChineseTradtionalArrayAdapter;
    ArrayAdapter<RelationListVietnamese> relationListVietnameseArrayAdapter;
    ArrayAdapter<RelationshipHindi> relationshipHindiArrayAdapter;
    ArrayAdapter<RelationshipFilipino> relationshipFilipinoArrayAdapter;
    ArrayAdapter<RelationshipListJapanese> relationshipListJapaneseArrayAdapter;
    ArrayAdapter<RelationshipGujarati> relationshipGujaratiArrayAdapter;
    ArrayAdapter<RelationshipListEnglish> relationListEnglishArrayAdapter;


    ArrayAdapter<IndustryList> industryAdapterEnglish;
    ArrayAdapter<IndustryListSpanish> industryAdapterSpanish;
    ArrayAdapter<IndustryListKorean> industryAdapterKorean;
    ArrayAdapter<IndustryListChineseTraditional> industryAdapterChineseTraditional;
    ArrayAdapter<IndustryListChineseSI> industryAdapterVietnameseChineseSI;
    ArrayAdapter<IndustryListVietnamese> industryAdapterVietnamese;
    ArrayAdapter<IndustryListHindi> industryListHindiArrayAdapter;
    ArrayAdapter<IndustryListFilipino> industryListFilipinoArrayAdapter;
    ArrayAdapter<IndustryListGujarti> industryListGujartiArrayAdapter;
    ArrayAdapter<IndustryListJapanese> industryListJapaneseArrayAdapter;

    ArrayAdapter<EthinicityListEnglish> ethinicityAdapterEnglish;
    ArrayAdapter<EthinicityListSpanish> ethinicityAdapterSpanish;
    ArrayAdapter<EthinicityListKorean> ethinicityAdapterKorean;
    ArrayAdapter<EthinicityListChineseTradtional> ethinicityListChineseTradtional;
    ArrayAdapter<EthinicityListChineseSI> ethinicityAdapterChineseSI;
    ArrayAdapter<EthinicityListVietnamese> ethinicityAdapterVietnamese;
    ArrayAdapter<EthinicityListHindi> ethinicityListHindiArrayAdapter;
    ArrayAdapter<EthinicityListFilipino> ethinicityListFilipinoArrayAdapter;
    ArrayAdapter<EthinicityListJapanese> ethinicityListJapaneseArrayAdapter;
    ArrayAdapter<EthinicityListGujarati> ethinicityListGujaratiArrayAdapter;


    /**
     * The birth date parsed from the three date fields by submitRequest. Both validation methods
     * compare it with date2, so a failed parse leaves the earlier value in place, or null on the
     * first submit.
     */
    Date date1;

    /**
     * Today's date with the time cut to midnight, made by formatting and re-parsing the current
     * moment with the same pattern. A birth date of today therefore compares equal and passes the
     * "not in the future" checks.
     */
    Date date2;

    /**
     * The cardholder birth date, parsed in submitRequest even when no cardholder is needed. It is
     * compared with date2 only when the cardholder section applies.
     */
    Date cardholderDate;

    /**
     * The invitation care plan from the intent. In isEmailExist, a content type of "COVID-19
     * TESTING" sends registration through ActivityServiceAssessments before the account is
     * created.
     */
    CarePlan carePlan;
    SimpleDateFormat sdf1;
    /**
     * Survey answers passed in by the previous screen. In registration they prefill the name,
     * e-mail and phone, and they are replaced by the copy the assessment screen returns under
     * request code 543.
     */
    ServicesAssessmentSubmitModel surveyDic;
    /**
     * Booking data from the "bookApmtData" extra. When present, it is attached to the onboarding
     * request and to the fallback assessment report.
     */
    private TaskRequest dic;
    /**
     * Built in update mode and kept in a field so that isEmailExist can send it after a changed
     * e-mail has been checked for an existing account.
     */
    private UpdatePerformerProfileRequest updatePerformerProfileRequest;
    EditText medicalRecordNumberET;

    /**
     * Plays the same role for registration: it is built before the e-mail check and sent later,
     * either from isEmailExist or from the second pass of submitRequest.
     */
    private PatientOnboardRequest request;
    private CreatePatientOnboardPresenter createPatientOnboardPresenter;
    private FusedLocationProviderClient fusedLocationClient;

    /**
     * The reference number loaded from the session in update mode.
     */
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
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private UpdateInsurance updateInsurance;
    ImageView uploadInsrunaceIV;

    /**
     * The request code sent with PERMISSIONS when the disclosure sheet's continue callback fires.
     */
    private final int PERMISSIONS_REQUEST = 231;
    private boolean isPriority = false;
    /**
     * False until the assessment screen returns with "isConsentSigned" set to true. While it is
     * false, submitRequest starts with the e-mail check; once it is true, submitRequest creates
     * the patient directly.
     */
    private boolean isConsentSigned = false;
    /**
     * The profile picture address, built from the patient id in update mode and loaded by
     * loadProfileImage.
     */
    String imagePath = "";
    /**
     * The front and back insurance card picture addresses, built from the session's insurance id
     * in update mode and loaded into the card image views.
     */
    String cardImageUrl = "";
    String backCardInsuranceURL = "";
    /**
     * The front and back card pictures from CameraActivity, held as single-line Base64 text and
     * null until one is taken on this screen. submitRequest sends each with a
     * "data:image/png;base64," prefix.
     */
    String insurance_img_path = null;
    String backInsuranceCardImgPath = null;
    /**
     * True after the "has insurance" answer, after the "Yes" policy-holder answer, or when
     * updateInsuranceUI finds a saved company name. It makes the carrier and policy number
     * required and selects the insured branches in submitRequest.
     */
    boolean isInsurancePlanIsChecked = false;
    /**
     * True only after the "No" answer to the policy-holder question, or when saved subscriber
     * details are complete. It shows the cardholder name, relationship, birth date and policy
     * number, makes them required, and adds the subscriber fields to the request.
     */
    boolean isPrimaryPolicyHolder = false;
    /**
     * True when the uninsured identification path is active: after the "no insurance" answer,
     * after ticking an ID checkbox, and always after updateInsuranceUI. It makes picking an ID
     * type, and that type's number, required.
     */
    boolean isSSNisSTATEiSDONT = true;
    String firstname="";
    String midalInital="";
    String policyNumber="";
    String lastName = "";
    String DateOfBirth = "15/12/2000";
    String Sex = "";
    String email = "";
    String phoneNumber = "";
    String MailingAddress ="";
    String occupation ="";
    String employer ="";
    String mothername ="";
    String motherlastname ="";
    /**
     * The profile picture from CameraActivity as single-line Base64 text. Null means no new
     * picture, and in that case neither request carries an image.
     */
    String profileImage = null;
    String newUploadedImage = null;
    /**
     * The mode string from the intent, "registration" or "update". init, submitRequest and several
     * callbacks compare it with equals, so it must be non-null.
     */
    String isUpdate = null;
    /**
     * The id of the first assessment task whose name contains "initial", found in
     * createPatientSuceesfully and attached to the fallback assessment report.
     */
    String taskId = null;
    Dialog disclosureDialog = null;
    /**
     * The language code that decides which enum list each spinner shows. It defaults to "en" and
     * is replaced by the saved language when one exists; en, es, ko, vi, zh, ct, tl, gu, hi and ja
     * are recognised by the adapter setup.
     */
    String selectedLanguage ="en";
    /**
     * Pieces of the stored parent address, split in init from the comma-joined string that
     * submitRequest writes.
     */
    String parentAddress = null;
    String parentMailingAddress = null;
    String parentCity =  null;
    String parentState = null;
    String parentZipcode = null;
    String parentCountry = null;
    /**
     * Opened in WebViewActivity when the chronic conditions text is tapped.
     */
    String url = "https://covid19.ca.gov/symptoms-and-risks/#higher-risk";
    /**
     * The payer record id from setInsuranceData, empty until a payer is picked. Registration
     * always sends it, while the update cardholder branch sends it only when it is non-empty.
     */
    String insurancePayerID = "";
    /**
     * Loaded from shared preferences in init and reloaded in submitRequest after geocoding. Many
     * reads in update mode assume it is non-null.
     */
    private UserSession userSession = null;
    /**
     * The last task of type APPOINTMENT seen before the scan in createPatientSuceesfully stopped.
     */
    private Task appointmentTask = null;
    /**
     * Computed from the birth date fields by setParentInfoLayoutbasedOnAge, and 0 until all three
     * fields hold text. Both validation methods require a parent name and number whenever it is 12
     * or less.
     */
    private int age = 0;
    /**
     * Checked as one string: the filter blocks an insertion only when the whole inserted text
     * appears in this string as a substring, not when it merely contains one of these characters.
     */
    private String blockCharacterSet = "~+,;-_/(){}[]N#^|$%&*!.";
    /**
     * The request code used when the disclosure dialog's continue button asks for PERMISSIONS.
     */
    private final int STORAGE_PERMISSIONS_REQUEST = 200;

    // Drops input that is found in blockCharacterSet
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A typed "-" is found in the set and replaced by "", while pasting "12" passes. A
            // deletion arrives as an empty source, which is always contained, and returning ""
            // still deletes. Returning null accepts the source unchanged.
            if (source != null && blockCharacterSet.contains("" + source)) {
                return "";
            }
            return null;
        }
    };

    boolean sexSpinnerFocus = false;
    boolean raceSpinnerFocus = false;
    /**
     * ethnicitySpinnerFocus turns true on the first touch of the ethnicity spinner, which lets its
     * listener tell a user choice from the selections made during setup.
     */
    boolean ethnicitySpinnerFocus = false;

    /**
     * Fresco is initialised before setContentView inflates the layout. Any exception from init is
     * sent to Crashlytics and swallowed, which leaves the screen open with only the setup that ran
     * before the failure.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.activity_registration);
        try {
            init();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * The order matters. Views are looked up first, then the session and language are read, then
     * the adapters are built (each one also restores the saved choice), then the presenters are
     * made, and finally the mode branch fills the fields. The adapters depend on selectedLanguage
     * and the session, so they must come after those reads.
     */
    private void init() {
        Intent intent = getIntent();
        isUpdate = intent.getStringExtra("isUpdate");
        // Each extra may be missing, which leaves its field null. dic and surveyDic are used only
        // behind null checks, and carePlan is checked in isEmailExist.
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
        // The watcher shapes input to the "(###) ###-####" pattern. Every reader of this field
        // strips "(", ")", "-" and spaces before using the digits.
        phoneNumberET.addTextChangedListener(new PatternedTextWatcher("(###) ###-####"));
        phoneNumberET.setInputType(InputType.TYPE_CLASS_PHONE);
        // The touch listener set further down applies the same filter again on every touch.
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

        // All of these taps go to onClick, which switches on the view id.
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
        // Each date field gets its own watcher, so the watcher knows which field changed. It moves
        // focus in month, day, year order and recomputes the age once all three fields hold text.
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
        // The label is built from two strings: the chronic conditions text in black, followed by
        // the symptoms link text in the seekbar colour. A tap anywhere on the label opens the page
        // through onClick.
        Spannable spannable = new SpannableString(getResources().getString(R.string.chronic_conditions));
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chronic_condtionsTV.setText(spannable);

        Spannable spannable1 = new SpannableString(getResources().getString(R.string.symptoms_link));
        spannable1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.seekbar)), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
                switch (position) {
                    // Position 1 is staff, the position setSchoolData selects for "staff". Only
                    // the ID field stays, labelled as a staff number, and the athlete, virtual
                    // learning and testing rows are hidden.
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
                    // Position 2 is non-staff. The ID, athlete, virtual learning and testing rows
                    // all go, and because checkValidationForSchoolLayout checks those rows only
                    // while they are shown, nothing more is required.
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
                    // Position 3 is student, the only type for which
                    // checkValidationForSchoolLayout also demands a virtual learning answer and a
                    // testing preference.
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
                    // Position 4 is public. It also hides the vaccination question and its note,
                    // which matches checkValidationForSchoolLayout skipping the vaccination check
                    // for position 4. Position 0 changes nothing.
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

        // Re-applies the character filter each time the field is touched. Returning false lets the
        // touch continue to focus and cursor handling as usual.
        phoneNumberET.setOnTouchListener((v, event) -> {
            phoneNumberET.setFilters(new InputFilter[]{filter});
            return false;
        });

        pNumberET.setOnTouchListener((v, event) -> {
            pNumberET.setFilters(new InputFilter[]{filter});
            return false;
        });

        // The session must be loaded before the adapter setup below, because each restore method
        // reads the saved choice from it.
        sharedPreferenceController = new SharedPreferenceController(this);
        userSession = sharedPreferenceController.getUserSession();
        startAssessmentPresenter = new StartAssessmentPresenterImpl(getApplicationContext(), this, sharedPreferenceController);

        // Applies the saved language to the resources, so the strings read later in init come from
        // it. Without a saved language, the current locale and the "en" lists are kept.
        if (sharedPreferenceController.getLanguage() != null) {
            selectedLanguage = sharedPreferenceController.getLanguage();
            locale = new Locale(selectedLanguage);
            Locale.setDefault(locale);
            config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        // Each initializer picks the enum list for selectedLanguage, sets the adapter, and then
        // restores the saved value, so a spinner position always equals the enum ordinal of its
        // entry.
        initializeIndustryAdapters();
        initializeEthnicityAdapters();
        initializeRaceAdapters();
        initializeMedicalConditions();
        initilizegGenderAdapters();
        initilizePatientTypeAdapters();
        initilizeTestingTypeAdapters();
        initilizegRelationAdapters();
        // Both presenters report back through this activity's view callbacks, which carry the
        // registration and update flows forward.
        createPatientOnboardPresenter = new CreatePatientOnBoardImpl(this, this, sharedPreferenceController);
        yourAccountInformationActivityPresenter = new YourAccountInformationActivityPresenterImpl(this, this, sharedPreferenceController);

        // Registration: the password rows stay visible, insurance editing is hidden, and the
        // school section depends on the invitation type.
        if (isUpdate.equals("registration")) {

            checkForSchoolLayout();

            passwordET.setVisibility(View.VISIBLE);
            labelPasswordLayout.setVisibility(View.VISIBLE);
            editInsurance.setVisibility(View.GONE);
            phsicalDisabilitesLayout.setVisibility(View.GONE);

            // Prefills from the survey, so the patient need not retype their name, e-mail and
            // phone.
            if (surveyDic != null) {
                if (surveyDic.getPhoneNumber() != null) {
                    // Strips the formatting, so "(555) 123-4567" becomes "5551234567".
                    String phoneNumber = surveyDic.getPhoneNumber().replace("(", "").replace(")", "").replace("-", "").replace(" ", "");
                    phoneNumberET.setText(phoneNumber);
                }
                if (surveyDic.getEmail() != null)
                    emailET.setText(surveyDic.getEmail());
                if (surveyDic.getName() != null)
                    firstNameET.setText(surveyDic.getName());

            }

            // Both modes show the same heading, made of two strings joined by a space.
            String header = getResources().getString(R.string.setUpInfo) + " " + getResources().getString(R.string.accountInformation);
            registrationHeadingTV.setText(header);
        } else if (isUpdate.equals("update")) {
            // Card pictures are fetched only when the session holds an insurance id. The back
            // picture uses the same path with an isBack flag.
            if (userSession.getInsurance() != null && userSession.getInsurance().getInsuranceId() != null) {
                cardImageUrl = "https://app.example/api/patients/" + userSession.getInsurance().getInsuranceId() + "/insurance/picture";
                backCardInsuranceURL = "https://app.example/api/patients/" + userSession.getInsurance().getInsuranceId() + "/insurance/picture?isBack=true";
                Utils.loadImageFromUrlByHeaderInsuranceImage(getApplicationContext(), cardImageUrl, frontCardCameraIV, frontCardIV);
                Utils.loadImageFromUrlByHeaderInsuranceImage(getApplicationContext(), backCardInsuranceURL, backCardCameraIV, backCardIV);
            }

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

            // When the stored first or last name is missing, closeLayout is hidden, and the name
            // field then keeps an empty string.
            if (Utils.checkForNullAndEmptyString(userSession.getFirstName()))
                firstname = userSession.getFirstName();
            else
                closeLayout.setVisibility(View.GONE);
            if (Utils.checkForNullAndEmptyString(userSession.getLastName()))
                lastName = userSession.getLastName();
            else
                closeLayout.setVisibility(View.GONE);

            // These may be null, and setText(null) shows an empty field.
            midalInital = userSession.getMiddleName();
            policyNumber = userSession.getPolicyNumber();
            DateOfBirth = userSession.getDOB();
            occupation = userSession.getOccupation();
            employer = userSession.getEmployer();
            email = userSession.getEmail();
            if (Utils.checkForNullAndEmptyString(userSession.getMobileNumber())) {
                // numbers stored with a "+" carry a two-character country prefix
                if (userSession.getMobileNumber().contains("+")) {
                    phoneNumberET.setText(userSession.getMobileNumber().substring(2));
                } else {
                    String phoneNumber = userSession.getMobileNumber().replace("(", "").replace(")", "").replace("-", "").replace(" ", "");
                    phoneNumberET.setText(phoneNumber);
                }
            }

            // Puts the saved insurance answers, ID type, numbers and cardholder details on screen,
            // and sets the three insurance flags to match them.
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
                    // The limit of -1 keeps trailing empty strings, so a stored value like "12 Main
                    // St,Springfield,IL,62701," yields five items with an empty country. Fewer than
                    // five parts still make items[4] throw ArrayIndexOutOfBoundsException.
                    // This runs outside the try block further down, so the exception is not caught
                    // here. A comma inside the street part shifts every later field by one.
                    String[] items = parentAddress.split(",", -1);
                    parentMailingAddress = items[0];
                    parentCity = items[1];
                    parentState = items[2];
                    parentZipcode = items[3];
                    parentCountry = items[4];
                    // Each part from split is a non-null string, possibly empty, so each field is
                    // set, and it shows empty text when that part was blank.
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

            // Stored codes map to sex spinner positions: "M" to 1, "F" to 2, "O" to 3, and
            // anything else or nothing to 0, the unselected entry that validation rejects.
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

            // Accounts with a parent id have the e-mail row hidden.
            if (userSession.getParentId() != null) {
                txtEmail.setVisibility(View.GONE);
                emailET.setVisibility(View.GONE);
                mandatoryIVEmail.setVisibility(View.GONE);
            }

            // If the birth date fails to parse, the error is only logged. The date fields then
            // stay empty and the patient must type the date.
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

                // The stored birth date is read with pattern MM/dd/yyyy in US format and the
                // user's time zone. For "03/07/1990" the fields become month 3, day 7 and year
                // 1990; Calendar months count from 0, hence the +1.
                String dateString = userSession.getDOB();

                Calendar cal = Calendar.getInstance();
                DateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                format.setTimeZone(Utils.getUserTimeZone(userSession));
                cal.setTime(format.parse(dateString));
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // Setting the three fields fires each CustomTextWatcher. Only the last call, on
                // the year, sees all fields filled, and it computes the age and the parent
                // section.
                dayET.setText(String.valueOf(day));
                monthET.setText(String.valueOf(month));
                yearET.setText(String.valueOf(year));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The profile picture address is built from the patient id with a width of 120, and
            // loadProfileImage loads it without caches.
            imagePath = "https://app.example/api/patients/" + userSession.getPatientId() + "/picture/" + userSession.getPatientId() + "?width=120";
            loadProfileImage();
            String header = getResources().getString(R.string.setUpInfo) + " " + getResources().getString(R.string.accountInformation);
            registrationHeadingTV.setText(header);
        }
        // Marks the ethnicity spinner as touched. Returning false lets the spinner open as usual.
        ethinicitySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ethnicitySpinnerFocus = true;
                return false;
            }
        });
        // Scrolls to the insurance section after a user choice. Selections made during setup also
        // reach this listener, but the flag is still false for them, so they do not scroll.
        ethinicitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (ethnicitySpinnerFocus) {
                    focusOnView(insuranceDetailsRL);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });
    }

    /**
     * Picks the industry enum list for selectedLanguage, shows each constant's toString in the
     * spinner, and then restores the saved industry.
     */
    private void initializeIndustryAdapters() {

        if (selectedLanguage.equals("ko")) {
            industryAdapterKorean = new ArrayAdapter<IndustryListKorean>(this,
                    android.R.layout.simple_spinner_item, IndustryListKorean.values());
            industryAdapterKorean.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryAdapterKorean);
        } else if (selectedLanguage.equals("en")) {
            industryAdapterEnglish = new ArrayAdapter<IndustryList>(this,
                    android.R.layout.simple_spinner_item, IndustryList.values());
            industryAdapterEnglish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryAdapterEnglish);
        } else if (selectedLanguage.equals("es")) {
            industryAdapterSpanish = new ArrayAdapter<IndustryListSpanish>(this,
                    android.R.layout.simple_spinner_item, IndustryListSpanish.values());
            industryAdapterSpanish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryAdapterSpanish);
        } else if (selectedLanguage.equals("vi")) {
            industryAdapterVietnamese = new ArrayAdapter<IndustryListVietnamese>(this,
                    android.R.layout.simple_spinner_item, IndustryListVietnamese.values());
            industryAdapterVietnamese.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryAdapterVietnamese);
        } else if (selectedLanguage.equals("zh")) {
            industryAdapterVietnameseChineseSI = new ArrayAdapter<IndustryListChineseSI>(this,
                    android.R.layout.simple_spinner_item, IndustryListChineseSI.values());
            industryAdapterVietnameseChineseSI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryAdapterVietnameseChineseSI);
        } else if (selectedLanguage.equals("ct")) {
            industryAdapterChineseTraditional = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, IndustryListChineseTraditional.values());
            industryAdapterChineseTraditional.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryAdapterChineseTraditional);
        } else if (selectedLanguage.equals("tl")) {
            industryListFilipinoArrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, IndustryListFilipino.values());
            industryListFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryListFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) {
            industryListGujartiArrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, IndustryListGujarti.values());
            industryListGujartiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryListGujartiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) {
            industryListHindiArrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, IndustryListHindi.values());
            industryListHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryListHindiArrayAdapter);
        } else if (selectedLanguage.equals("ja")) {
            industryListJapaneseArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, IndustryListJapanese.values());
            industryListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryListJapaneseArrayAdapter);
        }

        // Restoring comes after the adapter is set, because the saved value becomes a position in
        // that adapter.
        setIndustrySpinnerData();
    }

    // Selects the saved industry by matching it against each language's list and using its position.
    private void setIndustrySpinnerData(){

        int startIndex = 0;

        try {
            String industryVal = userSession.getIndustry();
            if (industryVal != null) {
                // Normalises the stored text to the way constant names are written: spaces become
                // underscores, and commas and slashes are dropped, so "Arts, Media/Design" is
                // looked up as "Arts_MediaDesign". The English list also upper-cases it. The first
                // list that contains the name wins, and its ordinal becomes the position.
                if (IndustryListKorean.contains(industryVal.replace(" ", "_").replace(",", "")
                        .replace("/", ""))) {
                    startIndex = IndustryListKorean.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "").replace("/", "")).ordinal();
                } else if (IndustryList.contains(industryVal.replace(" ", "_")
                        .replace(",", "").replace("/", "").toUpperCase())) {
                    startIndex = IndustryList.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "").replace("/", "").toUpperCase()).ordinal();
                } else if (IndustryListSpanish.contains(industryVal.replace(" ", "_")
                        .replace(",", "").replace("/", ""))) {
                    startIndex = IndustryListSpanish.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "").replace("/", "")).ordinal();
                } else if (IndustryListVietnamese.contains(industryVal.replace(" ", "_")
                        .replace(",", "").replace("/", ""))) {
                    startIndex = IndustryListVietnamese.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "").replace("/", "")).ordinal();
                } else if (IndustryListChineseSI.contains(industryVal.replace(" ", "_")
                        .replace(",", "").replace("/", ""))) {
                    startIndex = IndustryListChineseSI.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "").replace("/", "")).ordinal();
                } else if (IndustryListChineseTraditional.contains(industryVal.replace(" ", "_")
                        .replace(",", "").replace("/", ""))) {
                    startIndex = IndustryListChineseTraditional.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "").replace("/", "")).ordinal();
                } else if (IndustryListFilipino.contains(industryVal.replace(" ", "_")
                        .replace(",", ""))) {
                    // The Filipino, Gujarati and Hindi lookups keep slashes, and the Japanese
                    // lookup keeps commas, so these lists are matched against less-normalised
                    // text.
                    startIndex = IndustryListFilipino.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "")).ordinal();
                } else if (IndustryListGujarti.contains(industryVal.replace(" ", "_")
                        .replace(",", ""))) {
                    startIndex = IndustryListGujarti.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "")).ordinal();
                } else if (IndustryListHindi.contains(industryVal.replace(" ", "_")
                        .replace(",", ""))) {
                    startIndex = IndustryListHindi.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "")).ordinal();
                } else if (IndustryListJapanese.contains(industryVal.replace(" ", "_")
                        .replace("/", ""))) {
                    startIndex = IndustryListJapanese.valueOf(industryVal.replace(" ", "_")
                            .replace("/", "")).ordinal();
                }
                // Reached only with a non-null stored value. When no list contains it, position 0
                // stays.
                industrySpinner.setSelection(startIndex);
            }
        }catch (Exception e){
            // An exception from any lookup, including a null session, resets the spinner to its
            // first entry.
            industrySpinner.setSelection(0);
        }
    }

    /**
     * Picks the ethnicity list for selectedLanguage and then restores the saved value.
     */
    private void initializeEthnicityAdapters() {
        if (selectedLanguage.equals("en")) {
            ethinicityAdapterEnglish = new ArrayAdapter<EthinicityListEnglish>(this,
                    android.R.layout.simple_spinner_item, EthinicityListEnglish.values());
            ethinicityAdapterEnglish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterEnglish);
        } else if (selectedLanguage.equals("es")) {
            ethinicityAdapterSpanish = new ArrayAdapter<EthinicityListSpanish>(this,
                    android.R.layout.simple_spinner_item, EthinicityListSpanish.values());
            ethinicityAdapterSpanish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterSpanish);
        } else if (selectedLanguage.equals("ko")) {
            ethinicityAdapterKorean = new ArrayAdapter<EthinicityListKorean>(this,
                    android.R.layout.simple_spinner_item, EthinicityListKorean.values());
            ethinicityAdapterKorean.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterKorean);
        } else if (selectedLanguage.equals("vi")) {
            ethinicityAdapterVietnamese = new ArrayAdapter<EthinicityListVietnamese>(this,
                    android.R.layout.simple_spinner_item, EthinicityListVietnamese.values());
            ethinicityAdapterVietnamese.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterVietnamese);
        } else if (selectedLanguage.equals("zh")) {
            ethinicityAdapterChineseSI = new ArrayAdapter<EthinicityListChineseSI>(this,
                    android.R.layout.simple_spinner_item, EthinicityListChineseSI.values());
            ethinicityAdapterChineseSI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterChineseSI);
        }else if (selectedLanguage.equals("ct")) {
            ethinicityListChineseTradtional = new ArrayAdapter<EthinicityListChineseTradtional>(this,
                    android.R.layout.simple_spinner_item, EthinicityListChineseTradtional.values());
            ethinicityListChineseTradtional.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListChineseTradtional);
        } else if (selectedLanguage.equals("tl")) {
            ethinicityListFilipinoArrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, EthinicityListFilipino.values());
            ethinicityListFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) {
            ethinicityListGujaratiArrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, EthinicityListGujarati.values());
            ethinicityListGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) {
            ethinicityListHindiArrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, EthinicityListHindi.values());
            ethinicityListHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListHindiArrayAdapter);
        } else if (selectedLanguage.equals("ja")) {
            ethinicityListJapaneseArrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, EthinicityListJapanese.values());
            ethinicityListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListJapaneseArrayAdapter);
        }
        setEthinictySpinnerData();
    }

    // Selects the saved ethnicity by matching it against each language's list and using its position.
    private void setEthinictySpinnerData(){

        int startIndex = 0;
        try {
            String ethnicityVal = userSession.getEthnicity();
            if(ethnicityVal != null) {
                // A stored "Not Sure, Maybe" is tried as "NOT_SURE_MAYBE" against the English list
                // and as "Not_Sure_Maybe" against the others. The first list that contains it
                // supplies the ordinal.
                if (EthinicityListEnglish.contains(ethnicityVal.replace(" ", "_").replace(",", "").toUpperCase())) {
                    startIndex = EthinicityListEnglish.valueOf(ethnicityVal.replace(" ", "_").replace(",", "").toUpperCase()).ordinal();
                } else if (EthinicityListSpanish.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListSpanish.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                } else if (EthinicityListKorean.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListKorean.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                } else if (EthinicityListVietnamese.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListVietnamese.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                } else if (EthinicityListChineseSI.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListChineseSI.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                } else if (EthinicityListChineseTradtional.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListChineseTradtional.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                } else if (EthinicityListFilipino.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListFilipino.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                } else if (EthinicityListGujarati.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListGujarati.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                } else if (EthinicityListHindi.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListHindi.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                } else if (EthinicityListJapanese.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListJapanese.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                }
                ethinicitySpinner.setSelection(startIndex);
            }
        }catch (Exception e){
            ethinicitySpinner.setSelection(0);
        }
    }

    // Maps the selected ethnicity in any language to its English value by position.
    private String getEthnicity(){
        // Holds the result; it stays empty when nothing matches or a lookup throws.
        String ethnicitityText = "";
        try {
            // A spinner with no selection returns null here, so toString throws, and the catch
            // returns an empty string after resetting the selection.
            String ethnicityVal = ethinicitySpinner.getSelectedItem().toString().trim();
            if (ethnicityVal != null) {
                if (EthinicityListEnglish.contains(ethnicityVal.replace(" ", "_").replace(",", "").toUpperCase())) {
                    // The ordinal of the selected constant, from whichever list matched, is passed
                    // to EthinicityListEnglish.getEthinicty. Every language therefore yields the
                    // value at the same English position, which holds only while all language
                    // lists keep the same order.
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListEnglish.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "").toUpperCase()).ordinal()
                            ));
                } else if (EthinicityListSpanish.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListSpanish.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                } else if (EthinicityListKorean.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListKorean.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                } else if (EthinicityListVietnamese.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListVietnamese.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                } else if (EthinicityListChineseSI.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListChineseSI.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                } else if (EthinicityListChineseTradtional.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListChineseTradtional.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                } else if (EthinicityListFilipino.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListFilipino.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                } else if (EthinicityListGujarati.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListGujarati.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                } else if (EthinicityListHindi.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListHindi.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                } else if (EthinicityListJapanese.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListJapanese.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                }
            }
        }catch (Exception e){
            // Any lookup failure resets the spinner to position 0, and the method returns an empty
            // string.
            ethinicitySpinner.setSelection(0);
        }
        return ethnicitityText;
    }

    /**
     * Turns the selected race, from any language list, into what RaceListEnglish.getRace gives for
     * the same ordinal. It returns an empty string when nothing matches or the lookup throws.
     */
    private String getRace() {
        String raceSelectedItem = "";
        try {
            String value = raceSpinner.getSelectedItem().toString().trim();
            if (value != null) {
                // English is matched upper-cased, with spaces turned to underscores and commas
                // removed. The Spanish, Korean, Vietnamese and both Chinese lists drop commas but
                // keep case, and the last four lists only swap spaces for underscores.
                if (RaceListEnglish.contains(value.replace(" ", "_").replace(",", "").toUpperCase()))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListEnglish.valueOf(value.replace(" ", "_").replace(",", "").toUpperCase()).ordinal()));
                else if (RaceListSpanish.contains(value.replace(" ", "_").replace(",", "")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListSpanish.valueOf(value.replace(" ", "_").replace(",", "")).ordinal()));
                else if (RaceListKorean.contains(value.replace(" ", "_").replace(",", "")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListKorean.valueOf(value.replace(" ", "_").replace(",", "")).ordinal()));
                else if (RaceListVietnamese.contains(value.replace(" ", "_").replace(",", "")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListVietnamese.valueOf(value.replace(" ", "_").replace(",", "")).ordinal()));
                else if (RaceListChieneseSI.contains(value.replace(" ", "_").replace(",", "")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListChieneseSI.valueOf(value.replace(" ", "_").replace(",", "")).ordinal()));
                else if (RaceListChieneseTradtional.contains(value.replace(" ", "_").replace(",", "")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListChieneseTradtional.valueOf(value.replace(" ", "_").replace(",", "")).ordinal()));
                else if (RaceListFilipino.contains(value.replace(" ", "_")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListFilipino.valueOf(value.replace(" ", "_")).ordinal()));
                else if (RaceListGujarati.contains(value.replace(" ", "_")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListGujarati.valueOf(value.replace(" ", "_")).ordinal()));
                else if (RaceListHindi.contains(value.replace(" ", "_")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListHindi.valueOf(value.replace(" ", "_")).ordinal()));
                else if (RaceListJapanese.contains(value.replace(" ", "_")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListJapanese.valueOf(value.replace(" ", "_")).ordinal()));
            }
        } catch (Exception e) {
            // A failure also resets the spinner to its first entry, which validation treats as no
            // choice.
            raceSpinner.setSelection(0);
        }
        return raceSelectedItem;
    }

    /**
     * Turns the selected industry into what IndustryList.getIndustry gives for the same ordinal,
     * trying the English list first. It returns an empty string when no list matches.
     */
    private String getIndustry() {
        String industrySelectedItem = "";
        try {
            String value = industrySpinner.getSelectedItem().toString().trim();
            if (value != null) {
                // A selected "Food/Drink" is tried as "FOODDRINK" against English and as
                // "FoodDrink" against the other lists.
                if (IndustryList.contains(value.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryList.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()).ordinal()));
                else if (IndustryListSpanish.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListSpanish.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (IndustryListKorean.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListKorean.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (IndustryListVietnamese.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListVietnamese.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (IndustryListChineseSI.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListChineseSI.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (IndustryListChineseTraditional.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListChineseTraditional.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (IndustryListFilipino.contains(value.replace(" ", "_").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListFilipino.valueOf(value.replace(" ", "_").replace("/", "")).ordinal()));
                else if (IndustryListGujarti.contains(value.replace(" ", "_").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListGujarti.valueOf(value.replace(" ", "_").replace("/", "")).ordinal()));
                else if (IndustryListHindi.contains(value.replace(" ", "_").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListHindi.valueOf(value.replace(" ", "_").replace("/", "")).ordinal()));
                else if (IndustryListJapanese.contains(value.replace(" ", "_").replace("/", "").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListJapanese.valueOf(value.replace(" ", "_").replace("/", "")).ordinal()));
            }
        } catch (Exception e) {
            industrySpinner.setSelection(0);
        }
        return industrySelectedItem;
    }

    /**
     * Builds the race adapter for selectedLanguage and restores the saved race.
     */
    private void initializeRaceAdapters() {
        if (selectedLanguage.equals("en")) {
            raceAdapterEnglish  =  new ArrayAdapter<RaceListEnglish>(this, android.R.layout.simple_spinner_item,
                    RaceListEnglish.values());
            raceAdapterEnglish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            raceSpinner.setAdapter(raceAdapterEnglish);
        } else if (selectedLanguage.equals("es")) {
            raceAdapterSpanish  =  new ArrayAdapter<RaceListSpanish>(this, android.R.layout.simple_spinner_item,
                    RaceListSpanish.values());
            raceAdapterSpanish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            raceSpinner.setAdapter(raceAdapterSpanish);
        } else if (selectedLanguage.equals("ko")) {
            raceAdapterKorean  =  new ArrayAdapter<RaceListKorean>(this, android.R.layout.simple_spinner_item,
                    RaceListKorean.values());
            raceAdapterKorean.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            raceSpinner.setAdapter(raceAdapterKorean);
        } else if (selectedLanguage.equals("vi")) {
            raceAdapterVietnamese  =  new ArrayAdapter<RaceListVietnamese>(this, android.R.layout.simple_spinner_item,
                    RaceListVietnamese.values());
            raceAdapterVietnamese.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            raceSpinner.setAdapter(raceAdapterVietnamese);
        } else if (selectedLanguage.equals("zh")) {
            raceAdapterChineseSI  =  new ArrayAdapter<RaceListChieneseSI>(this, android.R.layout.simple_spinner_item,
                    RaceListChieneseSI.values());
            raceAdapterChineseSI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            raceSpinner.setAdapter(raceAdapterChineseSI);
        } else if (selectedLanguage.equals("ct")) {
            raceAdapterListChieneseTradtional  =  new ArrayAdapter<RaceListChieneseTradtional>(this, android.R.layout.simple_spinner_item,
                    RaceListChieneseTradtional.values());
            raceAdapterListChieneseTradtional.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            raceSpinner.setAdapter(raceAdapterListChieneseTradtional);
        } else if (selectedLanguage.equals("tl")) {
            raceListFilipinoArrayAdapter  =  new ArrayAdapter<RaceListFilipino>(this, android.R.layout.simple_spinner_item,
                    RaceListFilipino.values());
            raceListFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            raceSpinner.setAdapter(raceListFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) {
            raceListGujaratiArrayAdapter  =  new ArrayAdapter<RaceListGujarati>(this, android.R.layout.simple_spinner_item,
                    RaceListGujarati.values());
            raceListGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            raceSpinner.setAdapter(raceListGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) {
            raceListHindiArrayAdapter  =  new ArrayAdapter<RaceListHindi>(this, android.R.layout.simple_spinner_item,
                    RaceListHindi.values());
            raceListHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            raceSpinner.setAdapter(raceListHindiArrayAdapter);
        } else if (selectedLanguage.equals("ja")) {
            raceListJapaneseArrayAdapter  =  new ArrayAdapter<RaceListJapanese>(this, android.R.layout.simple_spinner_item,
                    RaceListJapanese.values());
            raceListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            raceSpinner.setAdapter(raceListJapaneseArrayAdapter);
        }
        setRaceSpinnerData();
    }

    /**
     * Finds the saved race in the first language list that contains it and selects that ordinal.
     * With no saved race, the spinner keeps its first entry.
     */
    private void setRaceSpinnerData() {
        try {
            String raceValue = userSession.getRace();
            if (raceValue != null) {
                int raceIndex = 0;
                if (RaceListEnglish.contains(raceValue.replace(" ", "_").replace(",", "").toUpperCase()))
                    raceIndex = RaceListEnglish.valueOf(raceValue.replace(" ", "_").replace(",", "").toUpperCase()).ordinal();
                else if (RaceListSpanish.contains(raceValue.replace(" ", "_").replace(",", "")))
                    raceIndex = RaceListSpanish.valueOf(raceValue.replace(" ", "_").replace(",", "")).ordinal();
                else if (RaceListKorean.contains(raceValue.replace(" ", "_").replace(",", "")))
                    raceIndex = RaceListKorean.valueOf(raceValue.replace(" ", "_").replace(",", "")).ordinal();
                else if (RaceListVietnamese.contains(raceValue.replace(" ", "_").replace(",", "")))
                    raceIndex = RaceListVietnamese.valueOf(raceValue.replace(" ", "_").replace(",", "")).ordinal();
                else if (RaceListChieneseSI.contains(raceValue.replace(" ", "_").replace(",", "")))
                    raceIndex = RaceListChieneseSI.valueOf(raceValue.replace(" ", "_").replace(",", "")).ordinal();
                else if (RaceListChieneseTradtional.contains(raceValue.replace(" ", "_").replace(",", "")))
                    raceIndex = RaceListChieneseTradtional.valueOf(raceValue.replace(" ", "_").replace(",", "")).ordinal();
                else if (RaceListFilipino.contains(raceValue.replace(" ", "_")))
                    raceIndex = RaceListFilipino.valueOf(raceValue.replace(" ", "_")).ordinal();
                else if (RaceListGujarati.contains(raceValue.replace(" ", "_")))
                    raceIndex = RaceListGujarati.valueOf(raceValue.replace(" ", "_")).ordinal();
                else if (RaceListHindi.contains(raceValue.replace(" ", "_")))
                    raceIndex = RaceListHindi.valueOf(raceValue.replace(" ", "_")).ordinal();
                else if (RaceListJapanese.contains(raceValue.replace(" ", "_")))
                    raceIndex = RaceListJapanese.valueOf(raceValue.replace(" ", "_")).ordinal();
                raceSpinner.setSelection(raceIndex);
            }
        } catch (Exception e) {
            raceSpinner.setSelection(0);
        }
    }

    /**
     * Only six language codes are handled here. For tl, gu, hi and ja, this method sets no adapter
     * on the medical conditions spinner before trying to restore the saved value.
     */
    private void initializeMedicalConditions() {
        if (selectedLanguage.equals("en")) {
            medicalConditionsArrayAdapterENglish  =  new ArrayAdapter<MedicalConditions>(this, android.R.layout.simple_spinner_item,
                    MedicalConditions.values());
            medicalConditionsArrayAdapterENglish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            physicalDisabilitiesSpinner.setAdapter(medicalConditionsArrayAdapterENglish);
        } else if (selectedLanguage.equals("es")) {
            medicalConditionsSpanishArrayAdapter  =  new ArrayAdapter<MedicalConditionsSpanish>(this, android.R.layout.simple_spinner_item,
                    MedicalConditionsSpanish.values());
            medicalConditionsSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            physicalDisabilitiesSpinner.setAdapter(medicalConditionsSpanishArrayAdapter);
        } else if (selectedLanguage.equals("vi")) {
            medicalConditionsVietnameseArrayAdapter  =  new ArrayAdapter<MedicalConditionsVietnamese>(this, android.R.layout.simple_spinner_item,
                    MedicalConditionsVietnamese.values());
            medicalConditionsVietnameseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            physicalDisabilitiesSpinner.setAdapter(medicalConditionsVietnameseArrayAdapter);
        } else if (selectedLanguage.equals("ko")) {
            medicalConditionsKoreanArrayAdapter  =  new ArrayAdapter<MedicalConditionsKorean>(this, android.R.layout.simple_spinner_item,
                    MedicalConditionsKorean.values());
            medicalConditionsKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            physicalDisabilitiesSpinner.setAdapter(medicalConditionsKoreanArrayAdapter);
        } else if (selectedLanguage.equals("zh")) {
            medicalConditionsChineseSIArrayAdapter  =  new ArrayAdapter<MedicalConditionsChineseSI>(this, android.R.layout.simple_spinner_item,
                    MedicalConditionsChineseSI.values());
            medicalConditionsChineseSIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            physicalDisabilitiesSpinner.setAdapter(medicalConditionsChineseSIArrayAdapter);
        } else if (selectedLanguage.equals("ct")) {
            medicalConditionsChineseTradtionalArrayAdapter  =  new ArrayAdapter<MedicalConditionsChineseTradtional>(this, android.R.layout.simple_spinner_item,
                    MedicalConditionsChineseTradtional.values());
            medicalConditionsChineseTradtionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            physicalDisabilitiesSpinner.setAdapter(medicalConditionsChineseTradtionalArrayAdapter);
        }
        setMedicalConditions();
    }

    /**
     * Turns the selected medical condition into the English value for the same ordinal. Only the
     * update request sends it; registration sends the fixed text "No".
     */
    private String getMedicalConditions() {
        String medicalSelectedItem = "";
        try {
            String value = physicalDisabilitiesSpinner.getSelectedItem().toString().trim();
            if (value != null) {
                if (MedicalConditions.contains(value.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()))
                    medicalSelectedItem = String.valueOf(MedicalConditions.getMedicalConditions(MedicalConditions.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()).ordinal()));
                else if (MedicalConditionsSpanish.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    medicalSelectedItem = String.valueOf(MedicalConditions.getMedicalConditions(MedicalConditionsSpanish.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (MedicalConditionsVietnamese.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    medicalSelectedItem = String.valueOf(MedicalConditions.getMedicalConditions(MedicalConditionsVietnamese.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (MedicalConditionsKorean.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    medicalSelectedItem = String.valueOf(MedicalConditions.getMedicalConditions(MedicalConditionsKorean.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (MedicalConditionsChineseSI.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    medicalSelectedItem = String.valueOf(MedicalConditions.getMedicalConditions(MedicalConditionsChineseSI.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (MedicalConditionsChineseTradtional.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    medicalSelectedItem = String.valueOf(MedicalConditions.getMedicalConditions(MedicalConditionsChineseTradtional.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
            }
        } catch (Exception e) {
            physicalDisabilitiesSpinner.setSelection(0);
        }
        return medicalSelectedItem;
    }

    /**
     * Reads the conditions from a fresh session copy.
     */
    private void setMedicalConditions(){
        try {
            String medicalConditions =  sharedPreferenceController.getUserSession().getMedicalConditions();
            int medicalConditionPosition = 0;
            if(medicalConditions != null) {
                // The English list is matched after upper-casing only, without the space and comma
                // changes applied for the other languages.
                if (MedicalConditions.contains(medicalConditions.toUpperCase()))
                    medicalConditionPosition = MedicalConditions.valueOf(medicalConditions.toUpperCase()).ordinal();
                else if (MedicalConditionsSpanish.contains(medicalConditions.replace(" ", "_").replace(",", "")))
                    medicalConditionPosition = MedicalConditionsSpanish.valueOf(medicalConditions.replace(" ", "_").replace(",", "")).ordinal();
                else if (MedicalConditionsVietnamese.contains(medicalConditions.replace(" ", "_").replace(",", "")))
                    medicalConditionPosition = MedicalConditionsVietnamese.valueOf(medicalConditions.replace(" ", "_").replace(",", "")).ordinal();
                else if (MedicalConditionsKorean.contains(medicalConditions.replace(" ", "_").replace(",", "")))
                    medicalConditionPosition = MedicalConditionsKorean.valueOf(medicalConditions.replace(" ", "_").replace(",", "")).ordinal();
                else if (MedicalConditionsChineseSI.contains(medicalConditions.replace(" ", "_").replace(",", "")))
                    medicalConditionPosition = MedicalConditionsChineseSI.valueOf(medicalConditions.replace(" ", "_").replace(",", "")).ordinal();
                else if (MedicalConditionsChineseTradtional.contains(medicalConditions.replace(" ", "_").replace(",", "")))
                    medicalConditionPosition = MedicalConditionsChineseTradtional.valueOf(medicalConditions.replace(" ", "_").replace(",", "")).ordinal();
                physicalDisabilitiesSpinner.setSelection(medicalConditionPosition);
            }
        }catch (Exception e){
            physicalDisabilitiesSpinner.setSelection(0);
        }
    }

    /**
     * As with medical conditions, only six language codes get a gender adapter here.
     */
    private void initilizegGenderAdapters() {
        if (selectedLanguage.equals("en")) {
            genderListEnglishArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, GenderListEnglish.values());
            genderListEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinner.setAdapter(genderListEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {
            genderListSpanishArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, GenderListSpanish.values());
            genderListSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinner.setAdapter(genderListSpanishArrayAdapter);
        } else if(selectedLanguage.equals("ko")) {
            genderListKoreanArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, GenderListKorean.values());
            genderListKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinner.setAdapter(genderListKoreanArrayAdapter);
        } else if(selectedLanguage.equals("vi")) {
            genderListVietnameseArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, GenderListVietnamese.values());
            genderListVietnameseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinner.setAdapter(genderListVietnameseArrayAdapter);
        } else if(selectedLanguage.equals("zh")) {
            genderListChineseSIArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, GenderListChineseSI.values());
            genderListChineseSIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinner.setAdapter(genderListChineseSIArrayAdapter);
        } else if(selectedLanguage.equals("ct")) {
            genderListChineseTradtionalArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, GenderListChineseTradtional.values());
            genderListChineseTradtionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinner.setAdapter(genderListChineseTradtionalArrayAdapter);
        }
        setGenderSpinnerData();
    }

    private String getGender() {
        String gender = "";
        try{
            String genderType = genderSpinner.getSelectedItem().toString().trim();
            if(genderType != null) {
                if (GenderListEnglish.contains(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "").toUpperCase())) {
                    gender = String.valueOf(GenderListEnglish.getGenderConditions(GenderListEnglish.valueOf(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "").toUpperCase()).ordinal()));
                } else if (GenderListSpanish.contains(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", ""))) {
                    gender = String.valueOf(GenderListEnglish.getGenderConditions(GenderListSpanish.valueOf(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "")).ordinal()));
                } else if (GenderListKorean.contains(genderType.replace(" ", "_").replace("-", "").replace("/", ""))) {
                    gender = String.valueOf(GenderListEnglish.getGenderConditions(GenderListKorean.valueOf(genderType.replace(" ", "_").replace("-", "").replace("/", "")).ordinal()));
                } else if (GenderListVietnamese.contains(genderType.replace(" ", "_").replace("-", "").replace("/", ""))) {
                    gender = String.valueOf(GenderListEnglish.getGenderConditions(GenderListVietnamese.valueOf(genderType.replace(" ", "_").replace("-", "").replace("/", "")).ordinal()));
                } else if (GenderListChineseSI.contains(genderType.replace(" ", "_").replace("-", "").replace("/", ""))) {
                    gender = String.valueOf(GenderListEnglish.getGenderConditions(GenderListChineseSI.valueOf(genderType.replace(" ", "_").replace("-", "").replace("/", "")).ordinal()));
                } else if (GenderListChineseTradtional.contains(genderType.replace(" ", "_").replace("-", "").replace("/", ""))) {
                    gender = String.valueOf(GenderListEnglish.getGenderConditions(GenderListChineseTradtional.valueOf(genderType.replace(" ", "_").replace("-", "").replace("/", "")).ordinal()));
                }
            }
        }catch (Exception e){
            genderSpinner.setSelection(0);
        }
        return gender;
    }

    /**
     * Restores the saved gender identity from a fresh session copy.
     */
    private void setGenderSpinnerData() {
        try {

            String genderType = sharedPreferenceController.getUserSession().getGenderIdentity();
            int genderPosition = 0;
            if (genderType != null) {

                // Dashes and slashes are removed along with commas, and English is also
                // upper-cased, so "Non-Binary" is looked up as "NONBINARY".
                if (GenderListEnglish.contains(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "").toUpperCase())) {
                    genderPosition = GenderListEnglish.valueOf(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "").toUpperCase()).ordinal();
                } else if (GenderListSpanish.contains(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", ""))) {
                    genderPosition = GenderListSpanish.valueOf(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "")).ordinal();
                } else if (GenderListKorean.contains(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", ""))) {
                    genderPosition = GenderListKorean.valueOf(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "")).ordinal();
                } else if (GenderListVietnamese.contains(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", ""))) {
                    genderPosition = GenderListVietnamese.valueOf(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "")).ordinal();
                } else if (GenderListChineseSI.contains(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", ""))) {
                    genderPosition = GenderListChineseSI.valueOf(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "")).ordinal();
                } else if (GenderListChineseTradtional.contains(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", ""))) {
                    genderPosition = GenderListChineseTradtional.valueOf(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "")).ordinal();
                }
                genderSpinner.setSelection(genderPosition);
            }
        }catch (Exception e){
            genderSpinner.setSelection(0);
        }
    }

    /**
     * Builds the patient type adapter for selectedLanguage and restores the saved type. The
     * listener in init and setSchoolData treat positions 1 to 4 as staff, non-staff, student and
     * public.
     */
    private void initilizePatientTypeAdapters() {

        if (selectedLanguage.equals("en")) {
            patientTypeEnglishArrayAdapter = new ArrayAdapter<PatientTypeEnglish>(this, android.R.layout.simple_spinner_item, PatientTypeEnglish.values());
            patientTypeEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {
            patientTypeSpanishArrayAdapter = new ArrayAdapter<PatientTypeSpanish>(this, android.R.layout.simple_spinner_item, PatientTypeSpanish.values());
            patientTypeSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeSpanishArrayAdapter);
        } else if(selectedLanguage.equals("ko")) {
            patientTypeKoreanArrayAdapter = new ArrayAdapter<PatientTypeKorean>(this, android.R.layout.simple_spinner_item, PatientTypeKorean.values());
            patientTypeKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeKoreanArrayAdapter);
        } else if(selectedLanguage.equals("vi")) {
            patientTypeVIArrayAdapter = new ArrayAdapter<PatientTypeVI>(this, android.R.layout.simple_spinner_item, PatientTypeVI.values());
            patientTypeVIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeVIArrayAdapter);
        } else if(selectedLanguage.equals("zh")) {
            patientTypeChineseSimplifiedArrayAdapter = new ArrayAdapter<PatientTypeChineseSimplified>(this, android.R.layout.simple_spinner_item, PatientTypeChineseSimplified.values());
            patientTypeChineseSimplifiedArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeChineseSimplifiedArrayAdapter);
        } else if(selectedLanguage.equals("ct")) {
            patientTypeChineseTraditionalArrayAdapter = new ArrayAdapter<PatientTypeChineseTraditional>(this, android.R.layout.simple_spinner_item, PatientTypeChineseTraditional.values());
            patientTypeChineseTraditionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeChineseTraditionalArrayAdapter);
        } else if(selectedLanguage.equals("tl")) {
            patientTypeFilipinoArrayAdapter = new ArrayAdapter<PatientTypeFilipino>(this, android.R.layout.simple_spinner_item, PatientTypeFilipino.values());
            patientTypeFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeFilipinoArrayAdapter);
        } else if(selectedLanguage.equals("gu")) {
            patientTypeGujaratiArrayAdapter = new ArrayAdapter<PatientTypeGujarati>(this, android.R.layout.simple_spinner_item, PatientTypeGujarati.values());
            patientTypeGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeGujaratiArrayAdapter);
        }else if(selectedLanguage.equals("hi")) {
            patientTypeHindiArrayAdapter = new ArrayAdapter<PatientTypeHindi>(this, android.R.layout.simple_spinner_item, PatientTypeHindi.values());
            patientTypeHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeHindiArrayAdapter);
        }else if(selectedLanguage.equals("ja")) {
            patientTypeJapaneseArrayAdapter = new ArrayAdapter<PatientTypeJapanese>(this, android.R.layout.simple_spinner_item, PatientTypeJapanese.values());
            patientTypeJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeJapaneseArrayAdapter);
        }
        sePatientType();
    }

    /**
     * Finds the saved patient type in the first language list that contains it and selects that
     * ordinal. In update mode, setSchoolData sets the position again afterwards.
     */
    private void sePatientType() {
        try {
            String patientTypeData = sharedPreferenceController.getUserSession().getPatientType();
            int patientTyoePosition = 0;
            if (patientTypeData != null) {
                // For English, "Non-Staff" loses its dash and becomes "NONSTAFF" before the
                // lookup. For Spanish, a dash becomes an underscore instead.
                if (PatientTypeEnglish.contains(patientTypeData.replace(" ", "_").replace("-", "").replace("-", "_").toUpperCase()))
                    patientTyoePosition = PatientTypeEnglish.valueOf(patientTypeData.replace(" ", "_").replace("-", "").replace("-", "_").toUpperCase()).ordinal();
                else if (PatientTypeSpanish.contains(patientTypeData.replace(" ", "_").replace("-", "_")))
                    patientTyoePosition = PatientTypeSpanish.valueOf(patientTypeData.replace(" ", "_").replace("-", "_")).ordinal();
                else if (PatientTypeKorean.contains(patientTypeData.replace(" ", "_")))
                    patientTyoePosition = PatientTypeKorean.valueOf(patientTypeData.replace(" ", "_")).ordinal();
                else if (PatientTypeVI.contains(patientTypeData.replace(" ", "_")))
                    patientTyoePosition = PatientTypeVI.valueOf(patientTypeData.replace(" ", "_")).ordinal();
                else if (PatientTypeChineseSimplified.contains(patientTypeData.replace(" ", "_").replace("-", "")))
                    patientTyoePosition = PatientTypeChineseSimplified.valueOf(patientTypeData.replace(" ", "_").replace("-", "")).ordinal();
                else if (PatientTypeChineseTraditional.contains(patientTypeData.replace(" ", "_").replace("-", "")))
                    patientTyoePosition = PatientTypeChineseTraditional.valueOf(patientTypeData.replace(" ", "_").replace("-", "")).ordinal();
                else if (PatientTypeFilipino.contains(patientTypeData.replace(" ", "_").replace("-", "")))
                    patientTyoePosition = PatientTypeFilipino.valueOf(patientTypeData.replace(" ", "_").replace("-", "")).ordinal();
                else if (PatientTypeGujarati.contains(patientTypeData.replace(" ", "_").replace("-", "")))
                    patientTyoePosition = PatientTypeGujarati.valueOf(patientTypeData.replace(" ", "_").replace("-", "")).ordinal();
                else if (PatientTypeHindi.contains(patientTypeData.replace(" ", "_")))
                    patientTyoePosition = PatientTypeHindi.valueOf(patientTypeData.replace(" ", "_")).ordinal();
                else if (PatientTypeJapanese.contains(patientTypeData.replace(" ", "_").replace("-", "")))
                    patientTyoePosition = PatientTypeJapanese.valueOf(patientTypeData.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "").toUpperCase()).ordinal();
                patientTypeSpinner.setSelection(patientTyoePosition);
            }
        }catch (Exception e){
            patientTypeSpinner.setSelection(0);
        }
    }

    /**
     * Turns the selected patient type into PatientTypeEnglish.getPatient for the same ordinal.
     * Both requests carry this value when the school section is visible.
     */
    private String getPatientType() {
        String patientType = "";
        try {
            String patType = patientTypeSpinner.getSelectedItem().toString().trim();
            if (patType != null) {
                // English only turns dashes into underscores before upper-casing, so "Non-Staff"
                // is looked up here as "NON_STAFF".
                if (PatientTypeEnglish.contains(patType.replace("-", "_").toUpperCase())) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeEnglish.valueOf(patType.replace("-", "_").toUpperCase()).ordinal()));
                } else if (PatientTypeSpanish.contains(patType.replace("-", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeSpanish.valueOf(patType.replace("-", "_")).ordinal()));
                } else if (PatientTypeKorean.contains(patType.replace(" ", "_").replace("-", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeKorean.valueOf(patType.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeVI.contains(patType.replace(" ", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeVI.valueOf(patType.replace(" ", "_")).ordinal()));
                } else if (PatientTypeChineseSimplified.contains(patType.replace(" ", "_").replace("-", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeChineseSimplified.valueOf(patType.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeChineseTraditional.contains(patType.replace(" ", "_").replace("-", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeChineseTraditional.valueOf(patType.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeFilipino.contains(patType.replace(" ", "_").replace("-", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeFilipino.valueOf(patType.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeGujarati.contains(patType.replace(" ", "_").replace("-", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeGujarati.valueOf(patType.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeHindi.contains(patType.replace(" ", "_").replace("-", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeHindi.valueOf(patType.replace(" ", "_").replace("-", "")).ordinal()));
                } else if (PatientTypeJapanese.contains(patType.replace(" ", "_").replace("-", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeJapanese.valueOf(patType.replace(" ", "_").replace("-", "_")).ordinal()));
                }
            }
        } catch (Exception ex) {
            patientTypeSpinner.setSelection(0);
        }
        return patientType;
    }

    /**
     * Builds the preferred testing type adapter for selectedLanguage and restores the saved
     * preference.
     */
    private void initilizeTestingTypeAdapters() {
        if (selectedLanguage.equals("en")) {
            testingTypeEnglishArrayAdapter = new ArrayAdapter<TestingTypeEnglish>(this, android.R.layout.simple_spinner_item, TestingTypeEnglish.values());
            testingTypeEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {
            testingTypeSpanishArrayAdapter = new ArrayAdapter<TestingTypeSpanish>(this, android.R.layout.simple_spinner_item, TestingTypeSpanish.values());
            testingTypeSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeSpanishArrayAdapter);
        } else if (selectedLanguage.equals("ko")) {
            testingTypeKoreanArrayAdapter = new ArrayAdapter<TestingTypeKorean>(this, android.R.layout.simple_spinner_item, TestingTypeKorean.values());
            testingTypeKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeKoreanArrayAdapter);
        } else if (selectedLanguage.equals("vi")) {
            testingTypeVIArrayAdapter = new ArrayAdapter<TestingTypeVI>(this, android.R.layout.simple_spinner_item, TestingTypeVI.values());
            testingTypeVIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeVIArrayAdapter);
        } else if (selectedLanguage.equals("zh")) {
            testingTypeChineseSimplifiedArrayAdapter = new ArrayAdapter<TestingTypeChineseSimplified>(this, android.R.layout.simple_spinner_item, TestingTypeChineseSimplified.values());
            testingTypeChineseSimplifiedArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeChineseSimplifiedArrayAdapter);
        } else if (selectedLanguage.equals("ct")) {
            testingTypeChineseTraditionalArrayAdapter = new ArrayAdapter<TestingTypeChineseTraditional>(this, android.R.layout.simple_spinner_item, TestingTypeChineseTraditional.values());
            testingTypeChineseTraditionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeChineseTraditionalArrayAdapter);
        } else if (selectedLanguage.equals("tl")) {
            testingTypeFilipinoArrayAdapter = new ArrayAdapter<TestingTypeFilipino>(this, android.R.layout.simple_spinner_item, TestingTypeFilipino.values());
            testingTypeFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) {
            testingTypeGujaratiArrayAdapter = new ArrayAdapter<TestingTypeGujarati>(this, android.R.layout.simple_spinner_item, TestingTypeGujarati.values());
            testingTypeGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) {
            testingTypeHindiArrayAdapter = new ArrayAdapter<TestingTypeHindi>(this, android.R.layout.simple_spinner_item, TestingTypeHindi.values());
            testingTypeHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeHindiArrayAdapter);
        } else if (selectedLanguage.equals("ja")) {
            testingTypeJapenseArrayAdapter = new ArrayAdapter<TestingTypeJapense>(this, android.R.layout.simple_spinner_item, TestingTypeJapense.values());
            testingTypeJapenseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeJapenseArrayAdapter);
        }
        setTestingType();
    }

    // Matches the stored testing preference against each language's names to find the spinner position.
    private void setTestingType() {
        try {
            String testingType = sharedPreferenceController.getUserSession().getTestingPreference();
            if (testingType != null) {
                int position = 0;
                // Spaces become underscores before each lookup, and English is also upper-cased.
                // With no match, position 0 is selected.
                if (TestingTypeEnglish.contains(testingType.replace(" ", "_").replace("-", "").toUpperCase())) {
                    position = TestingTypeEnglish.valueOf(testingType.replace(" ", "_").toUpperCase()).ordinal();
                } else if (TestingTypeSpanish.contains(testingType.replace(" ", "_"))) {
                    position = TestingTypeSpanish.valueOf(testingType.replace(" ", "_")).ordinal();
                } else if (TestingTypeKorean.contains(testingType.replace(" ", "_"))) {
                    position = TestingTypeKorean.valueOf(testingType.replace(" ", "_")).ordinal();
                } else if (TestingTypeVI.contains(testingType.replace(" ", "_"))) {
                    position = TestingTypeVI.valueOf(testingType.replace(" ", "_")).ordinal();
                } else if (TestingTypeChineseSimplified.contains(testingType.replace(" ", "_"))) {
                    position = TestingTypeChineseSimplified.valueOf(testingType.replace(" ", "_")).ordinal();
                } else if (TestingTypeChineseTraditional.contains(testingType.replace(" ", "_"))) {
                    position = TestingTypeChineseTraditional.valueOf(testingType.replace(" ", "_")).ordinal();
                } else if (TestingTypeFilipino.contains(testingType.replace(" ", "_"))) {
                    position = TestingTypeFilipino.valueOf(testingType.replace(" ", "_")).ordinal();
                } else if (TestingTypeGujarati.contains(testingType.replace(" ", "_"))) {
                    position = TestingTypeGujarati.valueOf(testingType.replace(" ", "_")).ordinal();
                } else if (TestingTypeHindi.contains(testingType.replace(" ", "_"))) {
                    position = TestingTypeHindi.valueOf(testingType.replace(" ", "_")).ordinal();
                } else if (TestingTypeJapense.contains(testingType.replace(" ", "_").replace("-", ""))) {
                    position = TestingTypeJapense.valueOf(testingType.replace(" ", "_")).ordinal();
                } else {
                    position = 0;
                }
                prefferedTestingSpinner.setSelection(position);
            }
        } catch (Exception e) {
            prefferedTestingSpinner.setSelection(0);
        }
    }

    /**
     * Turns the selected testing type into TestingTypeEnglish.getTestingType for the same ordinal.
     * Only students, at patient type position 3, send it.
     */
    private String getTestingTypeSelected() {
        String testingSelected = "";
        try {
            String testType = prefferedTestingSpinner.getSelectedItem().toString().trim();
            if (testType != null) {
                if (TestingTypeEnglish.contains(testType.replace(" ", "_").toUpperCase())) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeEnglish.valueOf(testType.replace(" ", "_").toUpperCase()).ordinal()));
                } else if (TestingTypeSpanish.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeSpanish.valueOf(testType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeKorean.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeKorean.valueOf(testType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeVI.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeVI.valueOf(testType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeChineseSimplified.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeChineseSimplified.valueOf(testType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeChineseTraditional.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeChineseTraditional.valueOf(testType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeFilipino.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeFilipino.valueOf(testType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeGujarati.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeGujarati.valueOf(testType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeHindi.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeHindi.valueOf(testType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeJapense.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeJapense.valueOf(testType.replace(" ", "_")).ordinal()));
                }
            }
        } catch (Exception ex) {
            prefferedTestingSpinner.setSelection(0);
        }
        return testingSelected;
    }

    /**
     * Builds the relationship-to-subscriber adapter for selectedLanguage and restores the saved
     * relationship.
     */
    private void initilizegRelationAdapters() {
        if (selectedLanguage.equals("en")) {
            relationListEnglishArrayAdapter = new ArrayAdapter<RelationshipListEnglish>(this, android.R.layout.simple_spinner_item, RelationshipListEnglish.values());
            relationListEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {
            relationListSpanishArrayAdapter = new ArrayAdapter<RelationListSpanish>(this, android.R.layout.simple_spinner_item, RelationListSpanish.values());
            relationListSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListSpanishArrayAdapter);
        } else if (selectedLanguage.equals("ko")) {
            relationListKoreanArrayAdapter = new ArrayAdapter<RelationListKorean>(this, android.R.layout.simple_spinner_item, RelationListKorean.values());
            relationListKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListKoreanArrayAdapter);
        } else if (selectedLanguage.equals("vi")) {
            relationListVietnameseArrayAdapter = new ArrayAdapter<RelationListVietnamese>(this, android.R.layout.simple_spinner_item, RelationListVietnamese.values());
            relationListVietnameseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListVietnameseArrayAdapter);
        } else if (selectedLanguage.equals("zh")) {
            relationListChineseSIArrayAdapter = new ArrayAdapter<RelationListChineseSI>(this, android.R.layout.simple_spinner_item, RelationListChineseSI.values());
            relationListChineseSIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListChineseSIArrayAdapter);
        } else if (selectedLanguage.equals("ct")) {
            relationListChineseTradtionalArrayAdapter = new ArrayAdapter<RelationChineseTraditional>(this, android.R.layout.simple_spinner_item, RelationChineseTraditional.values());
            relationListChineseTradtionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListChineseTradtionalArrayAdapter);
        } else if (selectedLanguage.equals("tl")) {
            relationshipFilipinoArrayAdapter = new ArrayAdapter<RelationshipFilipino>(this, android.R.layout.simple_spinner_item, RelationshipFilipino.values());
            relationshipFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) {
            relationshipGujaratiArrayAdapter = new ArrayAdapter<RelationshipGujarati>(this, android.R.layout.simple_spinner_item, RelationshipGujarati.values());
            relationshipGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) {
            relationshipHindiArrayAdapter = new ArrayAdapter<RelationshipHindi>(this, android.R.layout.simple_spinner_item, RelationshipHindi.values());
            relationshipHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipHindiArrayAdapter);
        } else if (selectedLanguage.equals("ja")) {
            relationshipListJapaneseArrayAdapter = new ArrayAdapter<RelationshipListJapanese>(this, android.R.layout.simple_spinner_item, RelationshipListJapanese.values());
            relationshipListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipListJapaneseArrayAdapter);
        }
        setRelationship();
    }

    /**
     * Reads the relationship from the session's insurance; with no insurance the call throws and
     * the catch selects position 0. The Korean list is tried before English.
     */
    private void setRelationship() {
        try {
            String relationship = userSession.getInsurance().getRelationshipToSubscriber();
            if (relationship != null) {
                int relationshipPosition = 0;
                if (RelationListKorean.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "")))
                    relationshipPosition = RelationListKorean.valueOf(relationship.replace(" ", "_").replace(",", "").replace("/", "")).ordinal();
                else if (RelationshipListEnglish.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()))
                    relationshipPosition = RelationshipListEnglish.valueOf(relationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()).ordinal();
                else if (RelationListSpanish.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "")))
                    relationshipPosition = RelationListSpanish.valueOf(relationship.replace(" ", "_").replace(",", "").replace("/", "")).ordinal();
                else if (RelationListVietnamese.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "")))
                    relationshipPosition = RelationListVietnamese.valueOf(relationship.replace( " ", "_").replace(",", "").replace("/", "")).ordinal();
                else if (RelationListChineseSI.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "")))
                    relationshipPosition = RelationListChineseSI.valueOf(relationship.replace( " ", "_").replace(",", "").replace("/", "")).ordinal();
                else if (RelationChineseTraditional.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "")))
                    relationshipPosition = RelationChineseTraditional.valueOf(relationship.replace( " ", "_").replace(",", "").replace("/", "")).ordinal();
                else if (RelationshipFilipino.contains(relationship.replace(" ", "_").replace(",", "")))
                    relationshipPosition = RelationshipFilipino.valueOf(relationship.replace( " ", "_").replace(",", "")).ordinal();
                else if (RelationshipGujarati.contains(relationship.replace(" ", "_").replace(",", "")))
                    relationshipPosition = RelationshipGujarati.valueOf(relationship.replace( " ", "_").replace(",", "")).ordinal();
                else if (RelationshipHindi.contains(relationship.replace(" ", "_").replace(",", "")))
                    relationshipPosition = RelationshipHindi.valueOf(relationship.replace( " ", "_").replace(",", "")).ordinal();
                else if (RelationshipListJapanese.contains(relationship.replace(" ", "_").replace("/", "")))
                    relationshipPosition = RelationshipListJapanese.valueOf(relationship.replace( " ", "_").replace("/", "")).ordinal();

                insuranceRelationship.setSelection(relationshipPosition);
            }
        } catch (Exception e) {
            insuranceRelationship.setSelection(0);
        }
    }
    /**
     * Turns the selected relationship into RelationshipListEnglish.getRelationship for the same
     * ordinal. Both requests use it on the branch where someone else holds the policy.
     */
    private String getRelationship() {
        String selectedRelationship = "";
        try {
            String selectRelationship = insuranceRelationship.getSelectedItem().toString().trim();
            if (selectRelationship != null) {
                if (RelationshipListEnglish.contains(selectRelationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()))
                    selectedRelationship = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipListEnglish.valueOf(selectRelationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()).ordinal()));
                else if (RelationListSpanish.contains(selectRelationship.replace(" ", "_").replace(",", "")))
                    selectedRelationship = String.valueOf(RelationshipListEnglish.getRelationship(RelationListSpanish.valueOf(selectRelationship.replace(" ", "_").replace(",", "")).ordinal()));
                else if (RelationListKorean.contains(selectRelationship.replace(" ", "_").replace(",", "")))
                    selectedRelationship = String.valueOf(RelationshipListEnglish.getRelationship(RelationListKorean.valueOf(selectRelationship.replace(" ", "_").replace(",", "")).ordinal()));
                else if (RelationListVietnamese.contains(selectRelationship.replace(" ", "_").replace(",", "")))
                    selectedRelationship = String.valueOf(RelationshipListEnglish.getRelationship(RelationListVietnamese.valueOf(selectRelationship.replace(" ", "_").replace(",", "")).ordinal()));
                else if (RelationListChineseSI.contains(selectRelationship.replace(" ", "_").replace(",", "")))
                    selectedRelationship = String.valueOf(RelationshipListEnglish.getRelationship(RelationListChineseSI.valueOf(selectRelationship.replace(" ", "_").replace(",", "")).ordinal()));
                else if (RelationshipFilipino.contains(selectRelationship.replace(" ", "_")))
                    selectedRelationship = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipFilipino.valueOf(selectRelationship.replace(" ", "_")).ordinal()));
                else if (RelationshipGujarati.contains(selectRelationship.replace(" ", "_")))
                    selectedRelationship = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipGujarati.valueOf(selectRelationship.replace(" ", "_")).ordinal()));
                else if (RelationshipHindi.contains(selectRelationship.replace(" ", "_")))
                    selectedRelationship = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipHindi.valueOf(selectRelationship.replace(" ", "_")).ordinal()));
                else if (RelationshipListJapanese.contains(selectRelationship.replace(" ", "_")))
                    selectedRelationship = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipListJapanese.valueOf(selectRelationship.replace(" ", "_")).ordinal()));
            }
        } catch (Exception e) {
            insuranceRelationship.setSelection(0);
        }
        return selectedRelationship;
    }

    /**
     * Points the static field back at this instance's view whenever the screen returns, in case
     * another instance replaced it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mailAddressET = findViewById(R.id.mailAddressET);
    }

    /**
     * Clears the static field only if it still holds this instance's view, so a reference set by a
     * newer instance survives.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mailAddressET == findViewById(R.id.mailAddressET)) {
            mailAddressET = null;
        }
    }

    /**
     * Routes every click by view id. The insurance buttons and ID checkboxes change both the
     * visible sections and the three flags that submitRequest and the validation methods read.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Has insurance: the card picture and the required insurance rows appear, the
            // policy-holder answer resets to Yes, and the ID number rows hide. The flags become
            // plan true, holder false, ID path false.
            case R.id.doYouHaveInsuranceYesBtn:
            doYouHaveInsuranceYesBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));
            doYouHaveInsuranceNoBtn.setBackground(getDrawable(R.drawable.gray_background));

            doYouHaveInsuranceYesBtn.setTextColor(getResources().getColor(R.color.white));
            doYouHaveInsuranceNoBtn.setTextColor(getResources().getColor(R.color.black));

            areYouPrimaryPolicyHolderNoBtn.setBackground(getDrawable(R.drawable.gray_background));
            areYouPrimaryPolicyHolderYesBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));

            areYouPrimaryPolicyHolderNoBtn.setTextColor(getResources().getColor(R.color.black));
            areYouPrimaryPolicyHolderYesBtn.setTextColor(getResources().getColor(R.color.white_two));
            insuranceCardImageLayout.setVisibility(View.VISIBLE);
            healthInsuranceRequiredInfoLL.setVisibility(View.VISIBLE);
            cardHolderDetailsLL.setVisibility(View.GONE);

            isInsurancePlanIsChecked = true;
            isPrimaryPolicyHolder = false;
            ifSelectInsurancePlanNo_LL.setVisibility(View.GONE);
            isSSNisSTATEiSDONT = false;

            ssnNumberFiledsLL.setVisibility(View.GONE);
            stateNumberFiledsLL.setVisibility(View.GONE);

            break;
        // No insurance: the insurance rows hide and the ID type rows appear. The flags become plan
        // false, holder false, ID path true.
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
            // Shows again the number row of an SSN or state ID box that was already ticked.
            if (ssnCheckBox.isChecked()) {
                ssnNumberFiledsLL.setVisibility(View.VISIBLE);
            } else if (stateID_CheckBox.isChecked()) {
                stateNumberFiledsLL.setVisibility(View.VISIBLE);
            }

            break;

        // The patient holds the policy, so no cardholder details are needed: the holder flag goes
        // false and the plan flag true.
        case R.id.areYouPrimaryPolicyHolderYesBtn:
            isPrimaryPolicyHolder = false;
            isInsurancePlanIsChecked = true;
            cardHolderDetailsLL.setVisibility(View.GONE);

            areYouPrimaryPolicyHolderNoBtn.setBackground(getDrawable(R.drawable.gray_background));
            areYouPrimaryPolicyHolderYesBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));

            areYouPrimaryPolicyHolderNoBtn.setTextColor(getResources().getColor(R.color.black));
            areYouPrimaryPolicyHolderYesBtn.setTextColor(getResources().getColor(R.color.white_two));
            ifSelectInsurancePlanNo_LL.setVisibility(View.GONE);
            ssnNumberFiledsLL.setVisibility(View.GONE);
            isSSNisSTATEiSDONT = false;
            break;

        // Someone else holds the policy: the cardholder row appears, and the holder flag makes its
        // fields required. The plan flag is left as it was.
        case R.id.areYouPrimaryPolicyHolderNoBtn:
            isPrimaryPolicyHolder = true;
            cardHolderDetailsLL.setVisibility(View.VISIBLE);

            areYouPrimaryPolicyHolderYesBtn.setBackground(getDrawable(R.drawable.gray_background));
            areYouPrimaryPolicyHolderNoBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));

            areYouPrimaryPolicyHolderYesBtn.setTextColor(getResources().getColor(R.color.black));
            areYouPrimaryPolicyHolderNoBtn.setTextColor(getResources().getColor(R.color.white_two));
            ifSelectInsurancePlanNo_LL.setVisibility(View.GONE);
            break;

        // The three ID checkboxes act like one choice: ticking one unticks the others, shows its
        // number row and sets the ID path. Unticking a box runs no branch, so all three can end up
        // clear, and validation then asks for an ID type.
        case R.id.ssnCheckBox:
            if (ssnCheckBox.isChecked()) {
                ssnNumberET.requestFocus();
                ssnNumberET.setSelection(ssnNumberET.length());
                ssnNumberFiledsLL.setVisibility(View.VISIBLE);
                stateNumberFiledsLL.setVisibility(View.GONE);
                stateID_CheckBox.setChecked(false);
                dontID_CheckBox.setChecked(false);
                ssnCheckBox.setChecked(true);
                ssnLable.setText(getResources().getString(R.string.ssn_number));
                isInsurancePlanIsChecked = false;
                isPrimaryPolicyHolder = false;
                isSSNisSTATEiSDONT = true;

            }
            break;
        // No ID: both number rows hide, so no number is required.
        case R.id.dontID_CheckBox:
            if (dontID_CheckBox.isChecked()) {
                ssnCheckBox.setChecked(false);
                stateID_CheckBox.setChecked(false);
                dontID_CheckBox.setChecked(true);
                stateNumberFiledsLL.setVisibility(View.GONE);
                ssnNumberFiledsLL.setVisibility(View.GONE);
                isInsurancePlanIsChecked = false;
                isPrimaryPolicyHolder = false;
                isSSNisSTATEiSDONT = true;

            }
            break;
        case R.id.stateID_CheckBox:
            if (stateID_CheckBox.isChecked()) {
                ssnCheckBox.setChecked(false);
                stateIDNumberET.requestFocus();
                stateIDNumberET.setSelection(stateIDNumberET.length());
                stateNumberFiledsLL.setVisibility(View.VISIBLE);
                ssnNumberFiledsLL.setVisibility(View.GONE);
                dontID_CheckBox.setChecked(false);
                stateID_CheckBox.setChecked(true);
                isInsurancePlanIsChecked = false;
                isPrimaryPolicyHolder = false;
                isSSNisSTATEiSDONT = true;
            }
            break;
        // Front card picture: the camera screen opens under request code 124 only when storage
        // access is held. Otherwise the disclosure dialog explains the permissions first.
        case R.id.uploadFrontCardImageLL:
            if (Utils.hasStoragePermissions(getApplicationContext())){
                startActivityForResult(new Intent(this, CameraActivity.class), 124);
                imageType = "insurance";
            }else
                disclosureDialog(Constants.STORAGE);
            break;
        // Back card picture: the same flow, under request code 125.
        case R.id.uploadBackCardImageLL:
            if (Utils.hasStoragePermissions(getApplicationContext())){
                startActivityForResult(new Intent(this, CameraActivity.class), 125);
                imageType = "insurance";
            }else
                disclosureDialog(Constants.STORAGE);
            break;

        // The payer list fragment goes into the insurance container, and the choice comes back
        // through setInsuranceData.
        case R.id.selectPrimaryCarrier:
            openInsuranceFragment(new FragmentInsurancePayerList());
            break;
        // The back arrow and the system back key both open the same leave-screen dialog.
        case R.id.backIV:
            backPressDialog();
            break;

        // The password rules appear as a tooltip under the info icon. Any failure to build or show
        // it is ignored.
        case R.id.pwdInfo:
            try {
                ToolTip toolTip = new ToolTip.Builder()
                        .withText(getString(R.string.password_validation_string))
                        .withBackgroundColor(getColor(R.color.primary_text))
                        .withCornerRadius(5)
                        .withPadding(15, 15, 15, 15)
                        .withTextGravity(Gravity.CENTER_HORIZONTAL)
                        .withTextSize(30)
                        .build();
                ToolTipView tooltipView = new ToolTipView.Builder(this)
                        .withAnchor(v)
                        .withToolTip(toolTip)
                        .withGravity(Gravity.BOTTOM).build();
                tooltipView.show();
            } catch (Exception e) {
            }
            break;
        case R.id.llAddPhoto:
        case R.id.uploadPhotoTV:
            uploadProfilePhoto();
            break;
        // Opens the chronic conditions page inside WebViewActivity.
        case R.id.chronic_condtionsTV:
            Intent intent4 = new Intent(this, WebViewActivity.class);
            intent4.putExtra("url", url);
            startActivity(intent4);
            break;
        // Re-applies the saved language first, so the next screen starts in it.
        case R.id.editInsurance:
            if (sharedPreferenceController.getLanguage() != null) {
                selectedLanguage = sharedPreferenceController.getLanguage();
                locale = new Locale(selectedLanguage);
                Locale.setDefault(locale);
                config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            }
            // userSession must be non-null here. A saved insurance whose company name is longer
            // than one character, or any role other than "PATIENT", opens the editor in edit mode;
            // otherwise the start-insurance fragment slides into the main container.
            if ((userSession.getInsurance() != null && userSession
                .getInsurance().getInsuranceCompanyName().length() > 1)
                || !userSession.getRole().equals("PATIENT")) {
                Intent intent = new Intent(getApplicationContext(),
                    AddInsuranceDetailsActivity.class);
                intent.putExtra("isEdit", "edit");
                startActivity(intent);
            } else {
                openFragment(new FragmentStartInsurance());
            }
           break;
        case R.id.confirmInformationBtn:
            submitRequest();
            break;
        default:
            break;
        }

    }
    /**
     * Profile picture: opens the camera screen under request code 123 when storage access is held,
     * and otherwise shows the disclosure dialog.
     */
    private void uploadProfilePhoto() {
        if (Utils.hasStoragePermissions(getApplicationContext())) {
            startActivityForResult(new Intent(YourAccountInformationActivity.this, CameraActivity.class), 123);
            imageType = "profile";
        }else
            disclosureDialog(Constants.STORAGE);

    }

    /**
     * Reads every field and parses date1, cardholderDate and date2, then validates and builds the
     * request for the current mode. In registration the request goes to the e-mail check first
     * unless consent is already signed. In update it goes straight to the presenter unless the
     * e-mail changed.
     */
    private void submitRequest() {
        String gender = "";
        String firstName = firstNameET.getText().toString().trim();
        String lastname = lastNameET.getText().toString().trim();
        String middleName = middleInitialET.getText().toString().trim();
        String medicalReferenceNumber = medicalRecordNumberET.getText().toString().trim();
        String groupNo = groupNumberET.getText().toString().trim();
        String ssnNumber = ssnNumberET.getText().toString().trim();
        String stateNumber = stateIDNumberET.getText().toString().trim();
        // Map the localized sex label to its gender code
        if (sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Male")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("男性")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Masculino")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("남성")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Nam")
                || sexSpinner.getSelectedItem().toString().toString().equalsIgnoreCase("男性")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("Lalaki")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("પુરુષ")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("पुरुष")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("男性")) {
            gender = "M";
        } else if (sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Female")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("女性")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Mujer")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("여자")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Nữ")
                || sexSpinner.getSelectedItem().toString().toString().equalsIgnoreCase("女性")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("Babae")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("સ્ત્રી")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("महिला")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("女性")) {
            gender = "F";
        } else if (sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Other")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("其他")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Otro")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("다른")
                || sexSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Khác")
                || sexSpinner.getSelectedItem().toString().toString().equalsIgnoreCase("其他")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("Iba Pa")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("અન્ય")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("अन्य")
                || sexSpinner.getSelectedItem().toString().equalsIgnoreCase("その他")) {
            gender = "O";
        } else {
            // Any label not in the three lists becomes "T", including the first, unselected entry,
            // which validation rejects before anything is sent.
            gender = "T";
        }
        email = emailET.getText().toString().trim();
        String homeNumber = null;
        // homeNumber stays null for an empty phone field. Otherwise it holds the digits without
        // "(", ")", "-" and spaces.
        if (Utils.checkForNullAndEmptyString(phoneNumberET.getText().toString())) {
            homeNumber = phoneNumberET.getText().toString().replace("(", "").replace(")", "").replace("-", "").replace(" ", "");
        }
        password = passwordET.getText().toString().trim();
        String employeeReferenceNumber = EmployeeNoET.getText().toString().trim();
        String locationAddress = mailAddressET.getText().toString().trim();
        String occupation = occupationET.getText().toString().trim();
        String employer = employerET.getText().toString().trim();
        // The birth date parts are not trimmed; they are zero-padded and joined further down.
        String dayOfBirth = dayET.getText().toString();
        String monthOfBirth = monthET.getText().toString();
        String yearOfBirth = yearET.getText().toString();
        String cardholderDay = cardholderdayET.getText().toString().trim();
        String cardholderMonth = cardholdermonthET.getText().toString().trim();
        String cardholderYear = cardholderyearET.getText().toString().trim();
        String cardholderName = cardHolderNameET.getText().toString().trim();
        String cardholderLastName = cardHolderLastName.getText().toString().trim();
        String streetAddress = addAddressET.getText().toString();
        confirmEmailET.getText().toString();

        String city = cityET.getText().toString();
        String state = stateET.getText().toString();
        String zipCode = zipcodeET.getText().toString();
        String country = countryET.getText().toString();
        String carrierName = selectPrimaryCarrier.getText().toString().trim();
        String carrierId = carrierIDTV.getText().toString().trim();
        // No locale is given, so the default locale is used, which init sets from the saved
        // language when there is one. SimpleDateFormat is lenient by default, so a day of 31 in a
        // 30-day month rolls into the next month instead of failing.
        sdf1 = new SimpleDateFormat("MM/dd/yyyy");
        Date currentDate = new Date();
        Date today = new Date();
        try {
            // Month "3", day "7" and year "1990" parse as 03/07/1990. An unparsable date is only
            // logged, which leaves date1 as it was, and the date checks in validation still read
            // it.
            date1 = sdf1.parse(monthOfBirth + "/" + dayOfBirth + "/" + yearOfBirth);
            date2 = sdf1.parse(sdf1.format(currentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // The cardholder date is parsed even when no cardholder is needed. Empty fields fail
            // to parse and are only logged.
            cardholderDate = sdf1.parse(cardholderMonth + "/" + cardholderDay + "/" + cardholderYear);
            date2 = sdf1.parse(sdf1.format(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Registration: checkValidEntries must pass before any request object is created.
        if (isUpdate.equals("registration")) {
            if (checkValidEntries(password)) {
                request = new PatientOnboardRequest();
                AdditionalRequest additionalRequest = new AdditionalRequest();
                updateInsurance = new UpdateInsurance();
                // Insured with someone else as cardholder: the subscriber name, birth date and
                // relationship are added to the insurance block.
                if (isInsurancePlanIsChecked && isPrimaryPolicyHolder) {
                    updateInsurance.setGroupNo(groupNo);
                    // Single-digit parts get a leading zero, so 3 and 7 become "03" and "07",
                    // giving "03/07/1990".
                    if (cardholderMonth.length() == 1) {
                        cardholderMonth = "0" + cardholderMonth;
                    }
                    if (cardholderDay.length() == 1) {
                        cardholderDay = "0" + cardholderDay;
                    }
                    updateInsurance.setSubscriberDateOfBirth(cardholderMonth + "/" + cardholderDay + "/" + cardholderYear);
                    updateInsurance.setInsuranceCompanyName(carrierName);
                    updateInsurance.setInsurancePayerId(insurancePayerID);
                    updateInsurance.setPayerName(carrierName);
                    updateInsurance.setRelationshipToSubscriber(getRelationship());
                    updateInsurance.setSubscriberId(medicalReferenceNumber);
                    updateInsurance.setSubscriberFirstName(cardholderName);
                    updateInsurance.setSubscriberLastName(cardholderLastName);
                    updateInsurance.setUninsuredState("");
                    // Both insured branches mark the uninsured ID type as "No ID".
                    updateInsurance.setUninsuredIdType("No ID");
                    if (insurance_img_path != null) {
                        updateInsurance.setInsuranceCardImage("data:image/png;base64," + insurance_img_path);
                    }
                    if (backInsuranceCardImgPath != null) {
                        updateInsurance.setInsuranceCardImageBack("data:image/png;base64," + backInsuranceCardImgPath);
                    }

                    additionalRequest.setUpdateInsurance(updateInsurance);
                } else if (isInsurancePlanIsChecked && !isPrimaryPolicyHolder) {
                    // Insured as the cardholder: no subscriber details are sent, and the
                    // relationship goes out empty.
                    updateInsurance.setGroupNo(groupNo);
                    updateInsurance.setInsuranceCompanyName(carrierName);
                    updateInsurance.setPayerName(carrierName);
                    updateInsurance.setInsurancePayerId(insurancePayerID);
                    updateInsurance.setRelationshipToSubscriber("");
                    updateInsurance.setSubscriberId(medicalReferenceNumber);
                    updateInsurance.setUninsuredIdType("No ID");
                    if (insurance_img_path != null) {
                        updateInsurance.setInsuranceCardImage("data:image/png;base64," + insurance_img_path);
                    }
                    if (backInsuranceCardImgPath != null) {
                        updateInsurance.setInsuranceCardImageBack("data:image/png;base64," + backInsuranceCardImgPath);
                    }
                    additionalRequest.setUpdateInsurance(updateInsurance);
                } else if (isSSNisSTATEiSDONT && stateID_CheckBox.isChecked()) {
                    // Uninsured with a state ID: the insurance fields are blanked and the typed
                    // state ID number is sent.
                    updateInsurance.setInsuranceCompanyName("");
                    updateInsurance.setGroupNo("");
                    updateInsurance.setInsurancePlanName("");
                    updateInsurance.setPolicyNumber("");
                    updateInsurance.setRelationshipToSubscriber("");
                    updateInsurance.setSubscriberId("");
                    updateInsurance.setUninsuredIdNumber(stateNumber);
                    updateInsurance.setUninsuredIdType("State ID");
                    additionalRequest.setUpdateInsurance(updateInsurance);
                } else if (dontID_CheckBox.isChecked()) {
                    // Uninsured without ID: the insurance fields and the ID number are sent empty.
                    updateInsurance.setInsuranceCompanyName("");
                    updateInsurance.setGroupNo("");
                    updateInsurance.setInsurancePlanName("");
                    updateInsurance.setPolicyNumber("");
                    updateInsurance.setRelationshipToSubscriber("");
                    updateInsurance.setSubscriberId("");
                    updateInsurance.setUninsuredIdNumber("");
                    updateInsurance.setUninsuredIdType("Don't ID");
                    additionalRequest.setUpdateInsurance(updateInsurance);
                } else if (isSSNisSTATEiSDONT && ssnCheckBox.isChecked()) {
                    // Uninsured with an SSN: the typed number is sent as the ID number.
                    updateInsurance.setInsuranceCompanyName("");
                    updateInsurance.setGroupNo("");
                    updateInsurance.setInsurancePlanName("");
                    updateInsurance.setPolicyNumber("");
                    updateInsurance.setRelationshipToSubscriber("");
                    updateInsurance.setSubscriberId("");
                    updateInsurance.setUninsuredIdNumber(ssnNumber);
                    updateInsurance.setUninsuredIdType("SSN");
                    additionalRequest.setUpdateInsurance(updateInsurance);
                }

                // When no branch matched, the additional request carries no insurance block,
                // although the empty UpdateInsurance is still attached to the request further
                // down.
                request.setAdditionalRequest(additionalRequest);
                // The care plan name comes from the survey when present, and otherwise is the
                // fixed "COVID-19 Vaccine". loadedMobileSessionSuccessfully later compares against
                // that name to choose how the survey is sent.
                if (surveyDic != null && surveyDic.getCareplanName() != null) {
                    request.setCareplanName(surveyDic.getCareplanName());
                } else {
                    request.setCareplanName("COVID-19 Vaccine");
                }
                request.setEmail(email);
                // The organisation id is the static value that getOrganizationIdSuccessfull
                // stores.
                request.setOrganizationId(Constants.SIGNUP_ORG_ID);
                request.setPassword(password);
                PatientInfo patientInfo = new PatientInfo();
                // The same zero padding as the cardholder date. The padded parts are reused later
                // for the profile update's date of birth.
                if (monthOfBirth.length() == 1) {
                    monthOfBirth = "0" + monthOfBirth;

                }
                if (dayOfBirth.length() == 1) {
                    dayOfBirth = "0" + dayOfBirth;

                }
                patientInfo.setBirthday(monthOfBirth + "/" + dayOfBirth + "/" + yearOfBirth);
                patientInfo.setEmployer(employer);
                patientInfo.setFirstName(firstName);
                patientInfo.setGender(gender);
                patientInfo.setEthnicity(getEthnicity());
                patientInfo.setMotherLastName("");
                patientInfo.setMiddleName(middleName);
                LocationResource locationResource = new LocationResource();
                locationResource.setAddress1(locationAddress);
                locationResource.setCity(city);
                locationResource.setCountry(country);
                // The location name is the first name followed directly by "Address"; a first name
                // of Sam gives "SamAddress".
                locationResource.setName(firstName + "Address");
                locationResource.setState(state);
                locationResource.setZipcode(zipCode);
                // The full address is joined with commas and geocoded by Utils.getLatLong. When
                // that returns null, no coordinates are set on either object.
                HashMap<String, Double> latLng = Utils.getLatLong(locationAddress + "," + city + "," + state + "," + country + "," + zipCode, getApplicationContext());
                userSession = sharedPreferenceController.getUserSession();
                if (latLng != null) {
                    try {
                        locationResource.setGpsLatitude(latLng.get("latitude"));
                        locationResource.setGpsLongitude(latLng.get("longitude"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                locationResource.setAddress2(streetAddress);
                patientInfo.setHomeNumber("+" + countryCodePicker.getSelectedCountryCode() + homeNumber);
                patientInfo.setHomeNumber(homeNumber);
                patientInfo.setIndustry(getIndustry());
                patientInfo.setLastName(lastname);
                patientInfo.setOccupation(occupation);
                patientInfo.setPhoneNumber(homeNumber);
                patientInfo.setReferenceNumber("");
                patientInfo.setRace(getRace());
                patientInfo.setHomeAddress(locationResource);

                // The profile update part is created here, so the school answers can go into both
                // objects in the same steps.
                UpdatePersonalInfo update = new UpdatePersonalInfo();
                // School fields are sent only when the school section is visible, which in
                // registration follows the invitation type checked by checkForSchoolLayout.
                if(schoolRelativeLayout.getVisibility() == View.VISIBLE){

                    patientInfo.setPatientType(getPatientType());

                        // Position 1 means yes. Every other position, including no answer, is sent
                        // as false.
                        if(fullyVaccinatedSpinner.getSelectedItemPosition() == 1 ){
                            patientInfo.setFullyVaccinated(true);
                            update.setFullyVaccinated(true);
                        }else {
                            patientInfo.setFullyVaccinated(false);
                            update.setFullyVaccinated(false);
                        }

                    // Staff, at position 1, send the ID. Students, at position 3, send the ID plus
                    // the athlete, virtual learning and testing preference answers.
                    if(patientTypeSpinner.getSelectedItemPosition() == 1) {
                        patientInfo.setStudentStaffID(studentIdNoET.getText().toString());
                        update.setStudentStaffID(studentIdNoET.getText().toString());
                    }

                        if(patientTypeSpinner.getSelectedItemPosition() == 3 ){
                            patientInfo.setStudentStaffID(studentIdNoET.getText().toString());
                            update.setStudentStaffID(studentIdNoET.getText().toString());
                            if(athleteSpinner.getSelectedItemPosition() == 1 ){
                                patientInfo.setAthlete(true);
                                update.setAthlete(true);
                            }else {
                                patientInfo.setAthlete(false);
                                update.setAthlete(false);
                            }
                            if(virtualLearningSpinner.getSelectedItemPosition() == 1 ){
                                patientInfo.setVirtualLearning(true);
                                update.setVirtualLearning(true);
                            }else {
                                patientInfo.setVirtualLearning(false);
                                update.setVirtualLearning(false);
                            }

                            patientInfo.setTestingPreference(getTestingTypeSelected());
                            update.setTestingPreference(getTestingTypeSelected());

                        }
                }


                request.setPatientInfo(patientInfo);
                // Parent fields are sent even when empty, and the parent phone keeps only its
                // digits.
                patientInfo.setParentName(pNameET.getText().toString());

                patientInfo.setParentPhone("+" + pCountryCodeET.getSelectedCountryCode() + pNumberET.getText().toString());
                patientInfo.setParentPhone(pNumberET.getText().toString().replace("(", "").replace(")", "").replace("-", "").replace(" ", ""));
                // The parent address is saved as five comma-joined parts, in the order street,
                // city, state, zip code, country, which is the order init splits it back in. It is
                // sent only when the street is filled.
                if (Utils.checkForNullAndEmptyString(pMailAddressET.getText().toString())) {
                    patientInfo.setParentAddress(pMailAddressET.getText().toString() + "," + pCityET.getText().toString() + "," + pStateET.getText().toString() + "," + pZipcodeET.getText().toString() + "," + pCountryET.getText().toString());
                }
                // The booking data and a stored "PRIORITY" value are attached only when present.
                if (dic != null) {
                    request.setTaskDic(dic);
                }
                if (sharedPreferenceController.getValue("PRIORITY") != null) {
                    request.setPriority(sharedPreferenceController.getValue("PRIORITY"));
                }
                request.setUpdateInsurance(updateInsurance);
                // The profile update part repeats the personal data, and medical conditions are
                // always sent as "No" in registration.
                String dob = monthOfBirth + "/" + dayOfBirth + "/" + yearOfBirth;
                update.setAddress(locationAddress);
                update.setCity(city);
                update.setCountry(country);
                update.setDateOfBirth(dob);
                update.setEmail(email);
                update.setEmployer(employer);
                update.setFirstName(firstName);
                update.setEthnicity(getEthnicity());
                update.setGender(gender);
                update.setIndustry(getIndustry());
                update.setLastName(lastname);
                update.setMedicalConditions("No");
                update.setMiddleName(middleName);
                update.setMotherLastName("");
                update.setOccupation(occupation);
                update.setPrimaryPhoneNumber(homeNumber);
                update.setRace(getRace());
                if (latLng != null) {
                    try {
                        update.setGpsLat(latLng.get("latitude"));
                        update.setGpsLong(latLng.get("longitude"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                update.setState(state);
                update.setZipCode(zipCode);
                // Registration therefore sends the personal data twice: once in patientInfo and
                // once in this profile update part.
                request.setUpdateProfileInfo(update);

                // The new profile picture is sent as a PNG data URI only when one was taken on
                // this screen.
                if (profileImage != null) {
                    request.setProfileImg("data:image/png;base64," + profileImage);
                }
                // On the first pass the e-mail is checked, and the answer in isEmailExist may open
                // the assessment screen. After that screen returns with consent, submitRequest
                // runs again and creates the patient directly.
                if (!isConsentSigned) {
                    createPatientOnboardPresenter.isEmailExist(email);
                } else {
                    createPatientOnboardPresenter.createNewPatientOnBoard(request);
                }

            }
        } else if (isUpdate.equals("update")) {
            // Update: checkEntriesUpdatedData validates, and then the same insurance branches fill
            // an UpdatePerformerProfileRequest.
            if (checkEntriesUpdatedData(imagePath, email, homeNumber, firstName, lastname, null, locationAddress, employeeReferenceNumber, getRace(), getEthnicity(), dayET.getText().toString(), monthET.getText().toString(), yearET.getText().toString(), city, state, country, zipCode)) {
                updatePerformerProfileRequest = new UpdatePerformerProfileRequest();
                AdditionalRequest additionalRequest = new AdditionalRequest();
                updateInsurance = new UpdateInsurance();
                if (isInsurancePlanIsChecked && isPrimaryPolicyHolder) {
                    updateInsurance.setGroupNo(groupNo);
                    if (cardholderMonth.length() == 1) {
                        cardholderMonth = "0" + cardholderMonth;
                    }
                    if (cardholderDay.length() == 1) {
                        cardholderDay = "0" + cardholderDay;
                    }
                    updateInsurance.setSubscriberDateOfBirth(cardholderMonth + "/" + cardholderDay + "/" + cardholderYear);
                    updateInsurance.setInsuranceCompanyName(carrierName);
                    // The payer id is set only when one was picked on this screen; otherwise the
                    // field is left unset.
                    if (insurancePayerID.length() > 0) {
                        updateInsurance.setInsurancePayerId(insurancePayerID);
                    }
                    updateInsurance.setPayerName(carrierName);
                    updateInsurance.setRelationshipToSubscriber(getRelationship());
                    updateInsurance.setSubscriberId(medicalReferenceNumber);
                    updateInsurance.setSubscriberFirstName(cardholderName);
                    updateInsurance.setSubscriberLastName(cardholderLastName);
                    updateInsurance.setUninsuredState("");
                    updateInsurance.setUninsuredIdType("No ID");
                    if (insurance_img_path != null) {
                        updateInsurance.setInsuranceCardImage("data:image/png;base64," + insurance_img_path);
                    }
                    if (backInsuranceCardImgPath != null) {
                        updateInsurance.setInsuranceCardImageBack("data:image/png;base64," + backInsuranceCardImgPath);
                    }

                } else if (isInsurancePlanIsChecked && !isPrimaryPolicyHolder) {
                    // Insured as the cardholder: no subscriber details, and an empty relationship.
                    updateInsurance.setGroupNo(groupNo);
                    updateInsurance.setInsuranceCompanyName(carrierName);
                    updateInsurance.setPayerName(carrierName);
                    updateInsurance.setInsurancePayerId(insurancePayerID);
                    updateInsurance.setRelationshipToSubscriber("");
                    updateInsurance.setSubscriberId(medicalReferenceNumber);
                    updateInsurance.setUninsuredIdType("No ID");
                    if (insurance_img_path != null) {
                        updateInsurance.setInsuranceCardImage("data:image/png;base64," + insurance_img_path);
                    }
                    if (backInsuranceCardImgPath != null) {
                        updateInsurance.setInsuranceCardImageBack("data:image/png;base64," + backInsuranceCardImgPath);
                    }
                } else if (isSSNisSTATEiSDONT && stateID_CheckBox.isChecked()) {
                    updateInsurance.setInsuranceCompanyName("");
                    updateInsurance.setGroupNo("");
                    updateInsurance.setInsurancePlanName("");
                    updateInsurance.setPolicyNumber("");
                    updateInsurance.setRelationshipToSubscriber("");
                    updateInsurance.setSubscriberId("");
                    updateInsurance.setUninsuredIdNumber(stateNumber);
                    updateInsurance.setUninsuredIdType("State ID");

                } else if (isSSNisSTATEiSDONT && dontID_CheckBox.isChecked()) {
                    updateInsurance.setInsuranceCompanyName("");
                    updateInsurance.setGroupNo("");
                    updateInsurance.setInsurancePlanName("");
                    updateInsurance.setPolicyNumber("");
                    updateInsurance.setRelationshipToSubscriber("");
                    updateInsurance.setSubscriberId("");
                    updateInsurance.setUninsuredIdNumber("");
                    updateInsurance.setUninsuredIdType("Don't ID");

                } else if (isSSNisSTATEiSDONT && ssnCheckBox.isChecked()) {
                    updateInsurance.setInsuranceCompanyName("");
                    updateInsurance.setGroupNo("");
                    updateInsurance.setInsurancePlanName("");
                    updateInsurance.setPolicyNumber("");
                    updateInsurance.setRelationshipToSubscriber("");
                    updateInsurance.setSubscriberId("");
                    // On the SSN path the typed number is used unless the field still holds the
                    // masked stored number. Otherwise the number stored in the session's insurance
                    // is sent instead, and if the session has none the ID number is left unset.
                    if (!ssnNumber.contains("*")) {
                        updateInsurance.setUninsuredIdNumber(ssnNumber);
                    } else {
                        if (userSession!=null && userSession.getInsurance()!=null && userSession.getInsurance().getUninsuredIdNumber()!=null){
                            updateInsurance.setUninsuredIdNumber(userSession.getInsurance().getUninsuredIdNumber());
                        }
                    }
                    updateInsurance.setUninsuredIdType("SSN");
                }

                // In update mode the insurance block is always attached, even when no branch
                // matched.
                updatePerformerProfileRequest.setUpdateInsurance(updateInsurance);
                UpdatePersonalInfo update = new UpdatePersonalInfo();
                update.setFirstName(firstName);
                update.setMiddleName(middleName);
                update.setLastName(lastname);
                update.setOccupation(occupation);
                // Month and day are read again from the fields and padded, so 11, 5 and 1985 give
                // "11/05/1985".
                String month = monthET.getText().toString();
                String day = dayET.getText().toString();
                if (month.length() == 1) {
                    month = "0" + month;
                }
                if (day.length() == 1) {
                    day = "0" + day;
                }
                String dob = month + "/" + day + "/" + yearET.getText().toString();

                update.setDateOfBirth(dob);
                update.setGender(gender);
                update.setPrimaryPhoneNumber(homeNumber);
                update.setRace(getRace());
                update.setEthnicity(getEthnicity());
                update.setReferenceNumber(employeeReferenceNumber);
                update.setAddress(locationAddress);
                update.setAddress2(streetAddress);
                update.setEmail(email);
                update.setEmployer(employer);

                // isShown is true only when the view and all its parents are visible, so the
                // school fields go out only while that section is on screen.
                if (schoolLayout.isShown()) {


                    update.setPatientType(getPatientType());

                        if(fullyVaccinatedSpinner.getSelectedItemPosition() == 1 ){
                            update.setFullyVaccinated(true);
                        }else {
                            update.setFullyVaccinated(false);
                        }

                    if(patientTypeSpinner.getSelectedItemPosition() == 1) update.setStudentStaffID(studentIdNoET.getText().toString());

                        if(patientTypeSpinner.getSelectedItemPosition() == 3 ){
                            update.setStudentStaffID(studentIdNoET.getText().toString());
                            if(athleteSpinner.getSelectedItemPosition() == 1 ){
                                update.setAthlete(true);
                            }else {
                                update.setAthlete(false);
                            }
                            if(virtualLearningSpinner.getSelectedItemPosition() == 1 ){
                                update.setVirtualLearning(true);
                            }else {
                                update.setVirtualLearning(false);
                            }

                            update.setTestingPreference(getTestingTypeSelected());

                        }
                }
                if (Utils.checkForNullAndEmptyString(pMailAddressET.getText().toString())) {
                    update.setParentAddress(pMailAddressET.getText().toString() + "," + pCityET.getText().toString() + "," + pStateET.getText().toString() + "," + pZipcodeET.getText().toString() + "," + pCountryET.getText().toString());
                }
                update.setParentName(pNameET.getText().toString());

                update.setParentPhone(pNumberET.getText().toString().replace("(", "").replace(")", "").replace("-", "").replace(" ", ""));

                // Each empty address part falls back to the session's saved value. If there is no
                // saved location, that part stays unset.
                if (Utils.checkForNullAndEmptyString(city)) {
                    update.setCity(city);
                } else {
                    if (userSession.getLocation() != null) {
                        update.setCity(userSession.getLocation().getCity());
                    }
                }
                if (Utils.checkForNullAndEmptyString(country)) {
                    update.setCountry(country);
                } else {
                    if (userSession.getLocation() != null) {
                        update.setCountry(userSession.getLocation().getCountry());
                    }
                }
                if (Utils.checkForNullAndEmptyString(zipCode)) {
                    update.setZipCode(zipCode);
                } else {
                    if (userSession.getLocation() != null) {
                        update.setZipCode(userSession.getLocation().getZipcode());
                    }
                }
                if (Utils.checkForNullAndEmptyString(state)) {
                    update.setState(state);
                } else {
                    if (userSession.getLocation() != null) {
                        update.setState(userSession.getLocation().getState());
                    }
                }
                // The address is geocoded twice: first through Utils.getLatLongFromLocation with
                // the preferences controller, then through Utils.getLatLong, whose result supplies
                // the coordinates set below.
                Utils.getLatLongFromLocation(locationAddress + "," + city + "," + state + "," + country + "," + zipCode, getApplicationContext(), sharedPreferenceController);
                userSession = sharedPreferenceController.getUserSession();
                HashMap<String, Double> latLng = Utils.getLatLong(locationAddress + "," + city + "," + state + "," + country + "," + zipCode, getApplicationContext());
                userSession = sharedPreferenceController.getUserSession();
                if (latLng != null) {
                    try {
                        update.setGpsLat(latLng.get("latitude"));
                        update.setGpsLong(latLng.get("longitude"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                update.setIndustry(getIndustry());
                // Unlike registration, update sends the medical condition chosen in the spinner.
                update.setMedicalConditions(getMedicalConditions());
                if (profileImage != null) {
                    update.setProfileImage("data:image/png;base64," + profileImage);
                }
                updatePerformerProfileRequest.setUpdatePersonalInfo(update);
                // A changed e-mail is checked for an existing account first, and isEmailExist
                // sends the update only if the address is free.
                if (userSession.getEmail() != null && !email.equals(userSession.getEmail())) {
                    createPatientOnboardPresenter.isEmailExist(email);
                } else {
                    // With an unchanged e-mail, or no saved e-mail, the update goes straight to
                    // the presenter.
                    yourAccountInformationActivityPresenter.updateAccountInformation(userSession.getPatientId(), updatePerformerProfileRequest);
                }

            }
        }
    }

    /**
     * Shows the leave-screen dialog built from the inflated layout.
     */
    private void backPressDialog() {
        builder = new AlertDialog.Builder(this);
        dialogView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_are_you_sure, viewGroup, false);
        cancelLayout = dialogView.findViewById(R.id.cancelLayout);
        confirmLayout = dialogView.findViewById(R.id.confirmLayout);
        descriptionTV = dialogView.findViewById(R.id.description);
        confirmTV = dialogView.findViewById(R.id.confirm_text);
        titleTV = dialogView.findViewById(R.id.title);
        // In update mode with a profile completeness of 0.70 or less, the dialog becomes a notice
        // with only an OK button that closes it, so the patient stays on the form.
        if (isUpdate != null && isUpdate.equals("update") && sharedPreferenceController.getUserSession().getProfileCompleteness() != null && sharedPreferenceController.getUserSession().getProfileCompleteness() <= .70) {
            descriptionTV.setText(getString(R.string.back_press_desc_profile));
            cancelLayout.setVisibility(View.GONE);
            confirmTV.setText(getString(R.string.ok));
            titleTV.setText(getString(R.string.notice));
        }
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        builder.setCancelable(false);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel leaves the screen. In registration without a session, it also finishes
                // the ActivityLetYouKnow and ActivityStartAssessment instances still referenced
                // and opens login in a fresh task. In update mode it just closes this screen.
                if (userSession == null && isUpdate.equals("registration")) {
                    alertDialog.dismiss();
                    finish();
                    if (ActivityLetYouKnow.activityLetYOuKnow != null) {
                        ActivityLetYouKnow.activityLetYOuKnow.finish();
                    }
                    if (ActivityStartAssessment.activity != null) {
                        ActivityStartAssessment.activity.finish();
                    }
                    Intent openLoginActivity = new Intent(YourAccountInformationActivity.this, LoginActivity.class);
                    openLoginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(openLoginActivity);
                } else if (isUpdate != null && isUpdate.equals("update")) {
                    alertDialog.dismiss();
                    finish();
                }
            }
        });
        // Confirm only closes the dialog and keeps the form.
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Back and outside taps cannot close the dialog.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    /**
     * Request codes: 123 is the profile picture, 124 the front card, 125 the back card, and 543
     * the assessment screen that may carry consent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        if (requestCode == 123 && i != null) {
            if (i.hasExtra("image") || i.hasExtra("galleryImg")) {
                // Clears the stored image path first. A gallery pick is read from the "galleryImg"
                // preference, and a camera shot from the "image" extra.
                sharedPreferenceController.setImagePath("");
                if (i.hasExtra("galleryImg")) {
                    profileImage = sharedPreferenceController.getValue("galleryImg");
                } else {
                    profileImage = i.getStringExtra("image");
                }
                // Decoding and re-encoding with NO_WRAP turns possibly wrapped Base64 into one
                // line, which submitRequest later joins to the data URI prefix. The decoded bytes
                // also feed the preview.
                byte[] decodedString = Base64.decode(profileImage, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                profileImage = Base64.encodeToString(decodedString, Base64.NO_WRAP);
                if (requestCode == 123) {
                    layoutInitial.setVisibility(View.GONE);
                    profileIV.setVisibility(View.VISIBLE);
                    llAddPhoto.setVisibility(View.VISIBLE);
                    // The preview is cropped to 150 by 150 and falls back to the profile icon on
                    // error.
                    RequestOptions options = new RequestOptions().centerCrop().override(150, 150).placeholder(R.mipmap.icon_profile).error(R.mipmap.icon_profile);
                    Glide.with(this).load(decodedByte).apply(options).into(profileIV);
                }
            }
        } else if (requestCode == 124 && i != null) {
            // Front card result: the same handling, stored in insurance_img_path and previewed in
            // place of the camera icon.
            if (i.hasExtra("image") || i.hasExtra("galleryImg")) {
                sharedPreferenceController.setImagePath("");
                if (i.hasExtra("galleryImg")) {
                    insurance_img_path = sharedPreferenceController.getValue("galleryImg");
                } else {
                    insurance_img_path = i.getStringExtra("image");
                }
                byte[] decodedString = Base64.decode(insurance_img_path, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                insurance_img_path = Base64.encodeToString(decodedString, Base64.NO_WRAP);
                frontCardCameraIV.setVisibility(View.GONE);
                frontCardIV.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().centerCrop().override(150, 150).placeholder(R.drawable.ic_baseline_photo_camera_24).error(R.drawable.ic_baseline_photo_camera_24);
                Glide.with(this).load(decodedByte).apply(options).into(frontCardIV);
            }
        } else if (requestCode == 125 && i != null) {
            // Back card result: the same handling, stored in backInsuranceCardImgPath.
            if (i.hasExtra("image") || i.hasExtra("galleryImg")) {
                sharedPreferenceController.setImagePath("");
                if (i.hasExtra("galleryImg")) {
                    backInsuranceCardImgPath = sharedPreferenceController.getValue("galleryImg");
                } else {
                    backInsuranceCardImgPath = i.getStringExtra("image");
                }
                byte[] decodedString = Base64.decode(backInsuranceCardImgPath, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                backInsuranceCardImgPath = Base64.encodeToString(decodedString, Base64.NO_WRAP);
                backCardCameraIV.setVisibility(View.GONE);
                backCardIV.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().centerCrop().override(150, 150).placeholder(R.drawable.ic_baseline_photo_camera_24).error(R.drawable.ic_baseline_photo_camera_24);
                Glide.with(this).load(decodedByte).apply(options).into(backCardIV);
            }
        } else if (requestCode == 543 && i != null) {
            // The assessment screen may return a new survey and a consent flag. submitRequest then
            // runs again and, with consent signed, creates the patient without another e-mail
            // check.
            surveyDic = (ServicesAssessmentSubmitModel) i.getSerializableExtra("surveyDic");
            isConsentSigned = i.getBooleanExtra("isConsentSigned", false);
            submitRequest();
        }
    }
    
    /**
     * The registration check, in a fixed order: the first failure shows its notice and returns
     * false. date1 and date2 must already be set by submitRequest, and confirm_pwd is the trimmed
     * password, compared with the confirmation field's text.
     */
    private boolean checkValidEntries(String confirm_pwd) {
        boolean status = false;
        // Both agreement boxes must be ticked before anything else is checked.
        if (checkOne.isChecked() && checkTwo.isChecked()) {
            if (Utils.checkForOnlyCharacters(this.firstNameET.getText().toString().trim())) {
                if (Utils.checkForOnlyCharacters(lastNameET.getText().toString().trim())) {
                    // All three date parts must be present, the month at most 12, the day above 0
                    // and the year at least 1900. A non-numeric part makes parseInt throw.
                    if (Utils.checkForNullAndEmptyString(dayET.getText().toString().trim()) && Utils.checkForNullAndEmptyString(monthET.getText().toString().trim()) && Utils.checkForNullAndEmptyString(yearET.getText().toString().trim()) && Integer.parseInt(monthET.getText().toString().trim()) <= 12 && Integer.parseInt(dayET.getText().toString().trim()) > 0 && Integer.parseInt(yearET.getText().toString().trim()) >= 1900) {
                        // The birth date may not be later than today; today itself passes.
                        if (!(date1.compareTo(date2) > 0)) {
                            if (Utils.checkForNullAndEmptyString(phoneNumberET.getText().toString())) {
                                // After the formatting is stripped, the phone must have exactly
                                // ten digits, so "(555) 123-456", with nine, fails.
                                if (phoneNumberET.getText().toString().replace("(","").replace(")","").replace("-","").replace(" ","").length()==10){
                                // The "|| !isUpdate.equals("registration")" parts let the e-mail
                                // and password checks pass outside registration.
                                if (Utils.checkForNullAndEmptyString(emailET.getText().toString().trim()) || !isUpdate.equals("registration")) {
                                    if (Utils.isValidEmailAddress(emailET.getText().toString().trim()) || !isUpdate.equals("registration")) {
                                        // The confirmation e-mail must itself be valid and must
                                        // equal the e-mail text exactly.
                                        if ((Utils.isValidEmailAddress(confirmEmailET.getText().toString()) && emailET.getText().toString().equals(confirmEmailET.getText().toString())) || !isUpdate.equals("registration")) {
                                            if (Utils.isValidPassword(passwordET.getText().toString().trim()) || !isUpdate.equals("registration")) {
                                                if (Utils.checkForNullAndEmptyString(confirm_passwordET.getText().toString()) || !isUpdate.equals("registration")) {
                                                    if (confirm_pwd.equals(confirm_passwordET.getText().toString()) || !isUpdate.equals("registration")) {
                                                        if (Utils.checkForNullAndEmptyString(mailAddressET.getText().toString())) {
                                                            if (Utils.checkForNullAndEmptyString(cityET.getText().toString())) {
                                                                if (Utils.checkForNullAndEmptyString(stateET.getText().toString())) {
                                                                    if (Utils.checkForNullAndEmptyString(countryET.getText().toString())) {
                                                                        // The zip code needs at least five characters, so
                                                                        // "9021" fails and "90210" passes.
                                                                        if (Utils.checkForNullAndEmptyString(zipcodeET.getText().toString()) && zipcodeET.getText().toString().length() >= 5) {
                                                                            // ArrayAdapter ids equal positions, so id 0 means
                                                                            // the first entry, which counts as no choice.
                                                                            if (sexSpinner.getSelectedItemId() != 0) {
                                                                                if (raceSpinner.getSelectedItemId() != 0) {
                                                                                    if (ethinicitySpinner.getSelectedItemId() != 0) {
                                                                                        // from here on, the first failing check shows its notice and ends the validation
                                                                                        status = true;
                                                                                        // With insurance, a carrier must be picked and the
                                                                                        // policy number field must be filled.
                                                                                        if (isInsurancePlanIsChecked) {
                                                                                            if (!Utils.checkForNullAndEmptyString(selectPrimaryCarrier.getText().toString().trim())) {
                                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.select_primary_Carrier));
                                                                                                return false;
                                                                                            } else if (!isInsurancePlanIsChecked || Utils.checkForNullAndEmptyString(medicalRecordNumberET.getText().toString())) {
                                                                                                status = true;
                                                                                            } else {
                                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.enter__vpolicy_number));
                                                                                                return false;
                                                                                            }
                                                                                        }
                                                                                        // On the ID path one box must be ticked. A state ID
                                                                                        // needs at least nine characters and an SSN exactly
                                                                                        // nine, while "no ID" needs no number.
                                                                                        if (isSSNisSTATEiSDONT)  {
                                                                                            if (!dontID_CheckBox.isChecked() && !stateID_CheckBox.isChecked() && !ssnCheckBox.isChecked()) {
                                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_select_your_identification_type));
                                                                                                return false;
                                                                                            } else if (stateID_CheckBox.isChecked() || dontID_CheckBox.isChecked() || ssnCheckBox.isChecked()) {
                                                                                                if (stateID_CheckBox.isChecked() || dontID_CheckBox.isChecked()) {
                                                                                                    if (stateID_CheckBox.isChecked()) {
                                                                                                        if (stateIDNumberET.getText().length() < 9) {
                                                                                                            Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.enter_STATE_ID));
                                                                                                            return false;
                                                                                                        } else {
                                                                                                            status = true;
                                                                                                        }
                                                                                                    }
                                                                                                } else if (ssnNumberET.getText().toString().length() < 0 || ssnNumberET.getText().length() != 9) {
                                                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.ssn_must));
                                                                                                    return false;
                                                                                                } else {
                                                                                                    status = true;
                                                                                                }
                                                                                            } else {
                                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_select_your_identification_type));
                                                                                                return false;
                                                                                            }
                                                                                        }
                                                                                        // When someone else holds the policy, the
                                                                                        // cardholder's first and last names, the
                                                                                        // relationship, a full birth date no later than
                                                                                        // today, and the policy number are all required.
                                                                                        if (isPrimaryPolicyHolder) {
                                                                                            if (!Utils.checkForNullAndEmptyString(cardHolderNameET.getText().toString())) {
                                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.enter_card_holder_name));
                                                                                                return false;
                                                                                            } else if (!Utils.checkForNullAndEmptyString(cardHolderLastName.getText().toString().trim())) {
                                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.subscriber_last_name));
                                                                                                return false;
                                                                                            } else if (insuranceRelationship.getSelectedItemId() == 0) {
                                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_Select_relationship));
                                                                                                return false;
                                                                                            } else if (!Utils.checkForNullAndEmptyString(cardholderdayET.getText().toString()) || !Utils.checkForNullAndEmptyString(cardholdermonthET.getText().toString()) || !Utils.checkForNullAndEmptyString(cardholderyearET.getText().toString())) {
                                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_dateOfBirth));
                                                                                                return false;
                                                                                            } else if (cardholderDate.compareTo(date2) > 0) {
                                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_Date));
                                                                                                return false;
                                                                                            } else if (!Utils.checkForNullAndEmptyString(medicalRecordNumberET.getText().toString())) {
                                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.poilcy_number));
                                                                                                return false;
                                                                                            } else {
                                                                                                status = true;
                                                                                            }
                                                                                        }
                                                                                        // Children aged 12 or under need a parent name and
                                                                                        // number. The age comes from the date field watcher.
                                                                                        if (age <= 12) {
                                                                                            if (!Utils.checkForNullAndEmptyString(pNameET.getText().toString())) {
                                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_parent_name));
                                                                                                return false;
                                                                                            } else if (!Utils.checkForNullAndEmptyString(pNumberET.getText().toString())) {
                                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_parent_number));
                                                                                                return false;
                                                                                            } else {
                                                                                                status = true;
                                                                                            }
                                                                                        }
                                                                                        // Last, the school fields are checked when that
                                                                                        // section is on screen.
                                                                                        if (schoolLayout.isShown()) {
                                                                                            if (!checkValidationForSchoolLayout()) {
                                                                                                status = false;
                                                                                            } else {
                                                                                                status = true;
                                                                                            }
                                                                                        }
                                                                                    } else {
                                                                                        status = false;
                                                                                        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_Ethnicity));
                                                                                    }
                                                                                } else {
                                                                                    status = false;
                                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_race));
                                                                                }

                                                                            } else {
                                                                                status = false;
                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.select_valid_gender));
                                                                            }
                                                                        } else {
                                                                            status = false;
                                                                            Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.enter_valid_zipcode));
                                                                        }
                                                                    } else {
                                                                        status = false;
                                                                        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.enter_valid_Country));
                                                                    }
                                                                } else {
                                                                    status = false;
                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.enter_valid_state));
                                                                }
                                                            } else {
                                                                status = false;
                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.enter_valid_city));
                                                            }
                                                        } else {
                                                            status = false;
                                                            Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_mailAddress));
                                                        }
                                                    } else {
                                                        status = false;
                                                        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.confirmpassword));
                                                    }
                                                } else {
                                                    status = false;
                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.checkconfirmpassword));
                                                }
                                            } else {
                                                status = false;
                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.invalid_pwd));
                                            }
                                        } else {
                                            status = false;
                                            Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.invalid_confirm_emailAddress));
                                        }
                                    } else {
                                        status = false;
                                        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid2_emailAddress));
                                    }
                                } else {
                                    status = false;
                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_emailAddress));
                                }
                             }else{
                                    status = false;
                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_phnno_length));
                            }

                            } else {
                                status = false;
                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_phnno));
                            }
                    } else {
                        status = false;
                        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_Date));
                    }
                } else {
                    status = false;
                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_dateOfBirth));
                }
            } else {
                status = false;
                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_lastName));
            }
        } else {
            status = false;
            Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_firstName));

        }
    } else {
        status = false;
        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_agree_with_terms_to_continue));
    }
    return status;
}

    /**
     * Checks the school section in order and stops at the first missing answer with a notice. Rows
     * are checked only while they are shown, so rows hidden for other patient types never block.
     */
    private boolean checkValidationForSchoolLayout() {
        if (patientTypeSpinner.getSelectedItemPosition() == 0) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.select_patient_type));
            return false;
        }

        // The ID is required only while its label is visible, which the patient type listener
        // arranges for staff and students.
        if (studentIdNoET.getText().toString().length() == 0 && studentIdTV.isShown()) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.please_enter_student_staff_id));
            return false;
        }
        // The athlete answer is required only while its question is visible.
        if (athleteSpinner.getSelectedItemPosition() == 0 && r_u_athleteTV.isShown()) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.please_select_athlete));
            return false;
        }
        if (patientTypeSpinner.getSelectedItemPosition() == 3) {
            if (virtualLearningSpinner.getSelectedItemPosition() == 0) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.virtual_learning));
                return false;
            }
            if (prefferedTestingSpinner.getSelectedItemPosition() == 0) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.testing_type_select));
                return false;
            }
        }
        // Every type except public, at position 4, must answer the vaccination question.
        if (patientTypeSpinner.getSelectedItemPosition() != 4) {
            if (fullyVaccinatedSpinner.getSelectedItemPosition() == 0) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.please_select_vaccination));
                return false;
            }
        }
        return true;
    }
    /**
     * Only firstName, mailingAddress, the three dateOfBirth parts, city, state, country and
     * zipCode are read; the other parameters are ignored. Checks run in a fixed order, and the first
     * failure shows one notice and returns false. date1 and date2 must already be set, or the
     * comparison throws.
     */
    private boolean checkEntriesUpdatedData(String imagePath, String email, String homeNumber, String firstName, String lastName, String value5, String mailingAddress, String employeeReferenceNumber, String race, String ethnicity, String dateOfBirth1, String dateOfBirth2, String dateOfBirth3, String city, String state, String country, String zipCode) {

        // Update mode requires a non-empty, valid e-mail before anything else.
        if (!Utils.checkForNullAndEmptyString(emailET.getText().toString()
                .trim())) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_emailAddress));
            return false;
        }
        if (!Utils.isValidEmailAddress(emailET.getText().toString().trim())) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid2_emailAddress));
            return false;
        }
        if (!Utils.checkForNullAndEmptyString(phoneNumberET.getText().toString())) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_phnno));
            return false;
        }

        // Strip formatting characters before counting the digits
        String digits = phoneNumberET.getText().toString().replace("(", "").replace(")", "").replace("-", "").replace(" ", "");

        // "(555) 123-4567" leaves ten digits and passes.
        if (digits.length()!=10) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_phnno_length));
            return false;
        }
        if (!Utils.checkForOnlyCharacters(firstName)) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_firstName));
            return false;
        }
        if (!Utils.checkForOnlyCharacters(lastNameET.getText().toString())) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_lastName));
            return false;
        }
        // The three date parts are the day, month and year field texts that submitRequest passes
        // in.
        if (!Utils.checkForNullAndEmptyString(dateOfBirth1) || !Utils.checkForNullAndEmptyString(dateOfBirth2) || !Utils.checkForNullAndEmptyString(dateOfBirth3)) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_dateOfBirth));
            return false;
        }

        // The same rule as registration: the birth date may not be later than today.
        if (date1.compareTo(date2) > 0) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_Date));
            return false;
        }
        if (!Utils.checkForNullAndEmptyString(mailingAddress)) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_mailAddress));
            return false;
        }

        if (!Utils.checkForNullAndEmptyString(city)) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.enter_valid_city));
            return false;
        }

        if (!Utils.checkForNullAndEmptyString(state)) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.enter_valid_state));
            return false;
        }

        if (!Utils.checkForNullAndEmptyString(country)) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.enter_valid_Country));
            return false;
        }

        if (!Utils.checkForNullAndEmptyString(zipCode) || zipCode.length() < 5) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.enter_valid_zipcode));
            return false;
        }


        if (sexSpinner.getSelectedItemId() == 0) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.select_valid_gender));
            return false;
        }

        if (raceSpinner.getSelectedItemId() == 0) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_race));
            return false;
        }

        if (ethinicitySpinner.getSelectedItemId() == 0) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_Ethnicity));
            return false;
        }

        // The rules below follow the same order as the registration check: insurance, ID type,
        // cardholder, parent, then school.
        if (isInsurancePlanIsChecked) {
            if (!Utils.checkForNullAndEmptyString(selectPrimaryCarrier.getText().toString())) {
                Utils.openNoticeToast((YourAccountInformationActivity.this),getString(R.string.notice),getString(R.string.select_primary_Carrier));
                return false;
            }

            if (isInsurancePlanIsChecked && !Utils.checkForNullAndEmptyString(medicalRecordNumberET.getText().toString())) {
                Utils.openNoticeToast((YourAccountInformationActivity.this),getString(R.string.notice),getString(R.string.enter__vpolicy_number));
                return false;
            }
        }
        if (isSSNisSTATEiSDONT) {
            if (!ssnCheckBox.isChecked() && !stateID_CheckBox.isChecked() && !dontID_CheckBox.isChecked()) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.please_select_your_identification_type));
                return false;
            }

            if (!stateID_CheckBox.isChecked() && !dontID_CheckBox.isChecked() && !ssnCheckBox.isChecked()) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.please_select_your_identification_type));
                return false;
            }
            // With neither state ID nor "no ID" ticked, the SSN field must hold nine characters. A
            // masked saved number such as "*****6789" has nine and passes.
            if (!stateID_CheckBox.isChecked() && !dontID_CheckBox.isChecked()) {
                if (ssnNumberET.getText().toString().length() < 0 || ssnNumberET.getText().length() != 9) {
                    Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.ssn_must));
                    return false;
                }
            } else if (stateID_CheckBox.isChecked() && stateIDNumberET.getText().length() < 9) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.enter_STATE_ID));
                return false;
            }
        }

        if (isPrimaryPolicyHolder) {
            if (!Utils.checkForNullAndEmptyString(cardHolderNameET.getText().toString())) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.enter_card_holder_name));
                return false;
            }
            if (insuranceRelationship.getSelectedItemId() == 0) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.enter_cardholder_relationship));
                return false;
            }

            if ((!Utils.checkForNullAndEmptyString(cardholderdayET.getText().toString()))
                    ||
                    (!Utils.checkForNullAndEmptyString(cardholdermonthET.getText().toString()))
                    ||
                    (!Utils.checkForNullAndEmptyString(cardholderyearET.getText().toString()))
            ) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_dateOfBirth));
                return false;
            }

            if (cardholderDate.compareTo(date2) > 0) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_Date));
                return false;
            }
            if (!Utils.checkForNullAndEmptyString(medicalRecordNumberET.getText().toString())) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.poilcy_number));
                return false;
            }

        }

        // The age is kept current by the date field watchers, so a stored birth date filled in by
        // init already counts here.
        if (age <= 12) {
            if (!Utils.checkForNullAndEmptyString(pNameET.getText().toString())) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_parent_name));
                return false;
            }

            if (!Utils.checkForNullAndEmptyString(pNumberET.getText().toString())) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_parent_number));
                return false;
            }
        }

        if (schoolLayout.isShown()) {
            if (!checkValidationForSchoolLayout()) {
                return false;
            }

        }
        return true;

    }
    /**
     * After a successful update: a notice, then getMobileSession to reload the session, then this
     * screen closes.
     */
    @Override
    public void updatedProfileInformationSuccessfully(JsonObject getProfileResponse) {
        Utils.openSuccessToast(this,getResources().getString(R.string.profile_updated));
        getMobileSession();
        finish();
    }

    /**
     * Stores the signup organisation id statically, so submitRequest sends it with the
     * registration request.
     */
    @Override
    public void getOrganizationIdSuccessfull(String id) {
        Constants.SIGNUP_ORG_ID = id;
    }
    /**
     * Loads the profile picture with the memory and disk caches skipped, so a picture that just
     * changed is not replaced by an old copy. On failure, the picture view is hidden and the
     * patient's initials are shown instead.
     */
    private void loadProfileImage() {
        Glide.with(this)
                .load(imagePath)
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        profileIV.setVisibility(View.GONE);
                        layoutInitial.setVisibility(View.VISIBLE);
                        llAddPhoto.setVisibility(View.GONE);
                        // The last name is added only when present; otherwise the initials come
                        // from the first name alone.
                        if (userSession != null) {
                            txtInitial.setText(
                                    Utils.getInitials(userSession.getFirstName() + " " + (Utils.checkForNullAndEmptyString(userSession.getLastName()) ? userSession.getLastName() : ""))
                            );
                        }
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(profileIV);
    }
    /**
     * Records the initial assessment task and an appointment task, shows success, and logs in with
     * the e-mail and password kept from submitRequest.
     */
    @Override
    public void createPatientSuceesfully(PatientResource patientResource) {
        try {
            String id = null;
            Task task1 = null;
            Iterator itr = patientResource.getTaskList().iterator();
            // Each task is examined until the first assessment whose lower-cased name contains
            // "initial". Appointment tasks seen up to that point are kept, and a later one
            // replaces an earlier one.
            while (itr.hasNext()) {
                Task task = (Task) itr.next();
                if (((task.getTaskType().toUpperCase()).equals("APPOINTMENT"))) {
                    task1 = task;
                }
                if ((task.getTaskType().toUpperCase()).equals("ASSESSMENT")) {
                    if (task.getName().toLowerCase().contains("initial")) {
                        id = task.getId();
                        break;
                    }
                }
            }
            taskId = id;
            appointmentTask = task1;
            Utils.openSuccessToast(this,getResources().getString(R.string.patient_created));
            createPatientOnboardPresenter.login(email, password);
        } catch (Exception e) {
            // If the task scan throws, for example on a missing task list, the account still
            // counts as created and login goes ahead.
            Utils.openSuccessToast(this, getResources().getString(R.string.patient_created));
            createPatientOnboardPresenter.login(email, password);
        }
    }

    /**
     * Shown when creating the patient fails; the form keeps its data, so the patient can submit
     * again.
     */
    @Override
    public void createPatientFailed() {
        Utils.openNoticeToast(this,"Error",getResources().getString(R.string.failed_to_create_patient));
    }

    /**
     * Receives the e-mail check result, where true means the address already has an account and an
     * error notice is shown. In registration with a care plan, invitation data and a survey id, a
     * "COVID-19 TESTING" plan opens ActivityServiceAssessments for result 543, and every other
     * free case creates the patient. In update mode, a free address sends the profile update.
     */
    @Override
    public void isEmailExist(boolean emailCheck) {
        if (isUpdate.equals("registration")) {
            JsonObject invitationCodeResponse = DataUtils.getInvitationCodeResponse(getApplicationContext());
            if (isUpdate.equals("registration") && carePlan != null && invitationCodeResponse != null) {
                if (invitationCodeResponse.get("surveyId") != null && carePlan != null) {
                    if (carePlan.getContentType() != null && carePlan.getContentType().equals("COVID-19 TESTING")) {
                        if (!emailCheck) {
                            Intent intent = new Intent(getApplicationContext(), ActivityServiceAssessments.class);
                            intent.putExtra("action", "registration");
                            intent.putExtra("assessment", "COVID-19TestingAssessment");
                            intent.putExtra("carePlan", carePlan);
                            intent.putExtra("surveyId", invitationCodeResponse.get("surveyId").getAsString());
                            intent.putExtra("surveyDic", surveyDic);
                            if (invitationCodeResponse.has("organizationSurveyId")) {
                                intent.putExtra("organizationSurveyId", invitationCodeResponse.get("organizationSurveyId").getAsString());
                            }
                            if (invitationCodeResponse.has("organizationName")) {
                                intent.putExtra("organizationName", invitationCodeResponse.get("organizationName").getAsString());
                            }
                            // The result returns in onActivityResult under 543, which runs
                            // submitRequest again.
                            startActivityForResult(intent, 543);

                        } else {
                            Utils.openNoticeToast(this,"Error",
                                    getString(R.string.address_alrady_exist));
                        }

                    } else {
                        if (!emailCheck) {
                            createPatientOnboardPresenter.createNewPatientOnBoard(request);
                        } else {
                            Utils.openNoticeToast(this,"Error",
                                    getString(R.string.address_alrady_exist));
                        }
                    }
                } else {
                    if (!emailCheck) {
                        createPatientOnboardPresenter.createNewPatientOnBoard(request);
                    } else {
                        Utils.openNoticeToast(this,"Error",
                                getString(R.string.address_alrady_exist));
                    }
                }
            } else {
                if (!emailCheck) {
                    createPatientOnboardPresenter.createNewPatientOnBoard(request);
                } else {
                    Utils.openNoticeToast(this,"Error",
                            getString(R.string.address_alrady_exist));
                }
            }
        } else if (isUpdate.equals("update")) {
            if (!emailCheck) {
                yourAccountInformationActivityPresenter.updateAccountInformation(userSession.getPatientId(), updatePerformerProfileRequest);
            } else {
                Utils.openNoticeToast(this,"Error",
                        getString(R.string.address_alrady_exist));
            }

        }
    }

    @Override
    public void isEmailExistFailed() {
        Utils.openNoticeToast(this,"Error",
                getString(R.string.failed_check_acc_exist));
    }

    /**
     * After login in registration, the new patient id is written into the survey and its patient
     * request. The "COVID-19 Vaccine" plan is sent as a survey report and other plans as survey
     * data; with no survey, the flow goes straight to MainActivity.
     */
    @Override
    public void loadedMobileSessionSuccessfully() {
        if (isUpdate.equals("registration")) {
            try {
                if (surveyDic != null) {
                    surveyDic.setPatientId(sharedPreferenceController.getUserSession().getPatientId());
                    surveyDic.getPatientRequest().setPatientId(sharedPreferenceController.getUserSession().getPatientId());
                    if (Utils.checkForNullAndEmptyString(surveyDic.getCareplanName()) && surveyDic.getCareplanName().equals("COVID-19 Vaccine")) {
                        createPatientOnboardPresenter.submitSurveyReport(surveyDic);
                    } else {
                        createPatientOnboardPresenter.submitSurveyData(surveyDic);
                    }
                }else{
                    redirectToMainActivity();
                }
            } catch (Exception e) {
                // If that fails, a report saved under "assessmentReport" is loaded with Gson,
                // given the patient id, task id and booking data, and saved instead.
                e.printStackTrace();
                String assessmentReport = sharedPreferenceController.getValue("assessmentReport");
                if (Utils.checkForNullAndEmptyString(assessmentReport)) {
                    AssessmentReport assessmentReportL = new Gson().fromJson(assessmentReport, AssessmentReport.class);
                    assessmentReportL.setPatientId(sharedPreferenceController.getUserSession().getPatientId());
                    assessmentReportL.setTaskId(taskId);
                    if (dic != null)
                        assessmentReportL.setTaskDic(dic);
                    startAssessmentPresenter.saveAssessmentReport(assessmentReportL);
                }
            }
        }
    }

    /**
     * Both survey submission paths end in MainActivity when they succeed.
     */
    @Override
    public void submitSurveyDataSuccessfull(JsonObject map) {
        redirectToMainActivity();
    }

    /**
     * A survey data failure shows a notice and the server error dialog, and the patient stays on
     * this screen.
     */
    @Override
    public void submitSurveyDataFailed() {

        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.failed_submit_survey_data));
        Utils.openServerApiErrorDialog(this);
    }

    @Override
    public void submitSurveyReportSuccessfull() {
        redirectToMainActivity();
    }

    /**
     * Finishes earlier onboarding screens through their static references before opening
     * MainActivity.
     */
    private void redirectToMainActivity() {
        if (ActivityRegistration.activity != null) {
            ActivityRegistration.activity.finish();
        }

        if (ActivitySelectService.activity != null) {
            ActivitySelectService.activity.finish();
        }

        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    @Override
    public void submitSurveyReportFailed() {
        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.failed_submit_survey_data));
    }

    /**
     * Closes this and all earlier activities of the same affinity in the task, then opens
     * MainActivity.
     */
    @Override
    public void savedAssessmentReportSuccessfully(AssessmentReportResource res) {
        sharedPreferenceController.getValue("PRIORITY");
        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        finishAffinity();
        startActivity(mainIntent);
    }

    @Override
    public void savedAssessmentReportFailed() {
        Utils.openNoticeToast(YourAccountInformationActivity.this, "Error", getResources().getString(R.string.failed_to_save_report));
    }

    /**
     * The back key opens the leave-screen dialog instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        backPressDialog();
    }

    /**
     * Slides a fragment into the main container and adds it to the back stack under "tag".
     */
    public void openFragment(Fragment fragment) {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.mainFrame, fragment);
        mFragmentTransaction.addToBackStack("tag");
        mFragmentTransaction.commit();
    }

    /**
     * The same as openFragment, but into the insurance container that holds the payer list.
     */
    public void openInsuranceFragment(Fragment fragment) {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.mainFrameInsurance, fragment);
        mFragmentTransaction.addToBackStack("tag");
        mFragmentTransaction.commit();
    }

    /**
     * Recomputes the age, passing year, day and month in that order to Utils.getAgeFromBirthdate.
     * An age of 12 or under shows the parent section as required, 13 to 17 shows it marked
     * optional, and 18 or over hides it; validation enforces only the first case.
     */
    private void setParentInfoLayoutbasedOnAge() {
        age = Utils.getAgeFromBirthdate(Integer.parseInt(yearET.getText().toString()), Integer.parseInt(dayET.getText().toString()), Integer.parseInt(monthET.getText().toString()));
        txtParentAddress.setText(getString(R.string.enter_parent_address));
        if (age <= 12) {
            parentInfoLayout.setVisibility(View.VISIBLE);
            txtParentName.setText(getString(R.string.parent_name));
            txtParentNumber.setText(getString(R.string.parent_phone_no));
        } else if (age < 18 && age > 12) {
            parentInfoLayout.setVisibility(View.VISIBLE);
            txtParentName.setText(getString(R.string.parent_name) + getString(R.string.optional));
            txtParentNumber.setText(getString(R.string.parent_phone_no) + getString(R.string.optional));
        } else {
            parentInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the insurance part of the form from the session: the plan answer, ID type,
     * cardholder answer, field values and cardholder birth date. It also sets the three flags, so
     * submitting unchanged data picks the same branch in submitRequest. The session insurance must
     * be non-null.
     */
    private void updateInsuranceUI() {
        UpdateInsurance insurance = userSession.getInsurance();

        // A saved company name means insured; otherwise the No answer is shown.
        if (insurance.getInsuranceCompanyName() != null && insurance.getInsuranceCompanyName().length() > 0) {
            insuranceCardImageLayout.setVisibility(View.VISIBLE);
            isInsurancePlanIsChecked = true;
            doYouHaveInsuranceYesBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));
            doYouHaveInsuranceNoBtn.setBackground(getDrawable(R.drawable.gray_background));
            doYouHaveInsuranceYesBtn.setTextColor(getResources().getColor(R.color.white));
            doYouHaveInsuranceNoBtn.setTextColor(getResources().getColor(R.color.black));
            healthInsuranceRequiredInfoLL.setVisibility(View.VISIBLE);
        } else {
            isInsurancePlanIsChecked = false;
            doYouHaveInsuranceNoBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));
            doYouHaveInsuranceYesBtn.setBackground(getDrawable(R.drawable.gray_background));
            doYouHaveInsuranceNoBtn.setTextColor(getResources().getColor(R.color.white));
            doYouHaveInsuranceYesBtn.setTextColor(getResources().getColor(R.color.black));
            healthInsuranceRequiredInfoLL.setVisibility(View.GONE);
        }

        // The saved ID type ticks the matching box. Anything other than "SSN" or "State ID",
        // including null, ticks the no-ID box. All three branches set the ID path flag.
        if (insurance.getUninsuredIdType() != null && insurance.getUninsuredIdType().equals("SSN")) {

            isSSNisSTATEiSDONT = true;
            ssnCheckBox.setChecked(true);
            stateID_CheckBox.setChecked(false);
            dontID_CheckBox.setChecked(false);
            ssnNumberFiledsLL.setVisibility(View.VISIBLE);
            stateNumberFiledsLL.setVisibility(View.GONE);
            ssnLable.setText(getResources().getString(R.string.ssn_number));
        } else if (insurance.getUninsuredIdType() != null && insurance.getUninsuredIdType().equals("State ID")) {

            isSSNisSTATEiSDONT = true;
            ssnCheckBox.setChecked(false);
            stateID_CheckBox.setChecked(true);
            dontID_CheckBox.setChecked(false);
            ssnNumberFiledsLL.setVisibility(View.GONE);
            stateNumberFiledsLL.setVisibility(View.VISIBLE);
        } else {

            isSSNisSTATEiSDONT = true;
            ssnCheckBox.setChecked(false);
            stateID_CheckBox.setChecked(false);
            dontID_CheckBox.setChecked(true);
            ssnNumberFiledsLL.setVisibility(View.GONE);
            stateNumberFiledsLL.setVisibility(View.GONE);
        }

        if (insurance.getInsuranceCardImage() != null) {
            uploadInsrunaceIV.setVisibility(View.VISIBLE);
        } else {
            cameraImgIV.setVisibility(View.GONE);
        }

        // A complete subscriber name, relationship and birth date mean someone else holds the
        // policy, so the No answer and the cardholder section are shown.
        if (insurance.getSubscriberFirstName() != null && insurance.getSubscriberLastName() != null && insurance.getRelationshipToSubscriber() != null && insurance.getSubscriberDateOfBirth() != null) {
            isPrimaryPolicyHolder = true;
            areYouPrimaryPolicyHolderYesBtn.setBackground(getDrawable(R.drawable.gray_background));
            areYouPrimaryPolicyHolderNoBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));
            areYouPrimaryPolicyHolderYesBtn.setTextColor(getResources().getColor(R.color.black));
            areYouPrimaryPolicyHolderNoBtn.setTextColor(getResources().getColor(R.color.white_two));
            cardHolderDetailsLL.setVisibility(View.VISIBLE);


        } else {
            isPrimaryPolicyHolder = false;
            areYouPrimaryPolicyHolderNoBtn.setBackground(getDrawable(R.drawable.gray_background));
            areYouPrimaryPolicyHolderYesBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));
            areYouPrimaryPolicyHolderNoBtn.setTextColor(getResources().getColor(R.color.black));
            areYouPrimaryPolicyHolderYesBtn.setTextColor(getResources().getColor(R.color.white_two));
            cardHolderDetailsLL.setVisibility(View.GONE);


        }

        if (insurance.getSubscriberFirstName() != null) {
            cardHolderNameET.setText(insurance.getSubscriberFirstName());
        }

        if (insurance.getSubscriberLastName() != null) {
            cardHolderLastName.setText(insurance.getSubscriberLastName());
        }

        // The policy number field prefers the saved policy number and falls back to the subscriber
        // id.
        if (insurance.getPolicyNumber() != null && !insurance.getPolicyNumber().equals("")) {
            medicalRecordNumberET.setText(insurance.getPolicyNumber());
        } else if (insurance.getSubscriberId() != null) {
            medicalRecordNumberET.setText(insurance.getSubscriberId());
        }


        if (insurance.getGroupNumber() != null) {
            groupNumberET.setText(insurance.getGroupNumber());
        }

        if (insurance.getUninsuredIdNumber() != null) {
            // Every word character that still has four more after it becomes "*", so "123456789"
            // shows as "*****6789". submitRequest sends the saved number when the field still
            // contains "*".
            String maskedNumber = insurance.getUninsuredIdNumber().replaceAll("\\w(?=\\w{4})", "*");
            ssnNumberET.setText(maskedNumber);
        }

        // The state ID field gets the same saved number, unmasked.
        if (insurance.getUninsuredIdNumber() != null) {
            stateIDNumberET.setText(insurance.getUninsuredIdNumber());
        }

        if (insurance.getInsuranceCompanyName() != null) {
            selectPrimaryCarrier.setText(insurance.getInsuranceCompanyName());
        }

        if (insurance.getInsurancePayerId() != null) {
            carrierIDTV.setText(insurance.getInsurancePayerId());
        }

        if (insurance.getUninsuredIdType() != null) {
            ifSelectInsurancePlanNo_LL.setVisibility(View.VISIBLE);
        }

        if (insurance.getSubscriberDateOfBirth() != null) {

            try {
                // The saved subscriber birth date is held as milliseconds text.
                // Utils.getDateInMili turns it into MM/dd/yyyy, which is split into the three
                // cardholder fields, with month +1 because Calendar months start at 0. A
                // non-numeric value throws and is reported to Crashlytics.
                String dob = Utils.getDateInMili(Long.valueOf(insurance.getSubscriberDateOfBirth()), userSession);//"10/10/2015"

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(dob));

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                cardholderdayET.setText(String.valueOf(day));
                cardholdermonthET.setText(String.valueOf(month));
                cardholderyearET.setText(String.valueOf(year));
            } catch (Exception ex) {
                Utils.recordExceptionDetails(sharedPreferenceController, getApplicationContext());
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }

    /**
     * Registration only: the school section shows when the saved invitation response has type
     * "SCHOOL" or "GROUP", and hides otherwise.
     */
    private void checkForSchoolLayout() {
        if (isUpdate != null && isUpdate.equals("registration")) {
            JsonObject respObj = DataUtils.getInvitationCodeResponse(getApplicationContext());

            if (respObj != null && respObj.has("type") && respObj.get("type") != null) {
                String type = respObj.get("type").getAsString();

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
     * Update mode: a saved patient type shows the school section, selects the saved answers and
     * sets which rows are visible. Types are matched lower-cased: staff 1, non-staff 2, student 3,
     * public 4.
     */
    private void setSchoolData() {
        if (userSession != null && userSession.getPatientType() != null) {
            schoolLayout.setVisibility(View.VISIBLE);
            schoolRelativeLayout.setVisibility(View.VISIBLE);
            studentIdNoET.setText(userSession.getStudentStaffID());
            if (userSession.getPatientType() != null) {
                switch (userSession.getPatientType().toLowerCase()) {
                    case "staff":
                        studentIdTV.setText(getString(R.string.staff_id_no));
                        patientTypeSpinner.setSelection(1);
                        break;
                    case "non-staff":
                        patientTypeSpinner.setSelection(2);
                        break;
                    case "student":
                        studentIdTV.setText(getString(R.string.student_id_no));
                        patientTypeSpinner.setSelection(3);
                        break;
                    case "public":
                        patientTypeSpinner.setSelection(4);
                        break;
                    default:
                        patientTypeSpinner.setSelection(0);
                }
                if (userSession.getTestingPreference() != null) {
                    // The testing preference is matched on its exact English text, so "Saliva"
                    // selects position 4, and any other text selects 0.
                    switch (userSession.getTestingPreference()) {
                        case "Oral Swab":
                            prefferedTestingSpinner.setSelection(1);
                            break;
                        case "Nasal Swab":
                            prefferedTestingSpinner.setSelection(2);
                            break;
                        case "Pharyngeal Swab":
                            prefferedTestingSpinner.setSelection(3);
                            break;
                        case "Saliva":
                            prefferedTestingSpinner.setSelection(4);
                            break;
                        case "Do not test":
                            prefferedTestingSpinner.setSelection(5);
                            break;
                        default:
                            prefferedTestingSpinner.setSelection(0);
                    }
                }
            }
            // true selects position 1 and false selects position 2, the same meaning submitRequest
            // reads back.
            if (userSession.getFullyVaccinated() != null) {
                if (userSession.getFullyVaccinated()) {
                    fullyVaccinatedSpinner.setSelection(1);
                } else if (!userSession.getFullyVaccinated()) {
                    fullyVaccinatedSpinner.setSelection(2);
                } else
                    fullyVaccinatedSpinner.setSelection(0);
            }
            if (userSession.getPatientType() != null) {
                switch (userSession.getPatientType().toLowerCase()) {
                    case "student":
                        studentIdTV.setText(getString(R.string.student_id_no));
                        studentIdTV.setVisibility(View.VISIBLE);
                        studentIdNoET.setVisibility(View.VISIBLE);
                        r_u_athleteTV.setVisibility(View.VISIBLE);
                        athleteSpinner.setVisibility(View.VISIBLE);
                        studentIdNoET.setText(userSession.getStudentStaffID());
                        virtualLearningSpinner.setVisibility(View.VISIBLE);
                        virtualLearningTV.setVisibility(View.VISIBLE);
                        preferredTestingType.setVisibility(View.VISIBLE);
                        prefferedTestingSpinner.setVisibility(View.VISIBLE);
                        if (userSession.getAthlete() != null) {
                            if (userSession.getAthlete()) {
                                athleteSpinner.setSelection(1);
                            } else if (!userSession.getAthlete()) {
                                athleteSpinner.setSelection(2);
                            } else
                                athleteSpinner.setSelection(0);
                        }
                        if (userSession.getVirtualLearning() != null) {
                            if (userSession.getVirtualLearning()) {
                                virtualLearningSpinner.setSelection(1);
                            } else if (!userSession.getVirtualLearning()) {
                                virtualLearningSpinner.setSelection(2);
                            } else
                                virtualLearningSpinner.setSelection(0);
                        }
                        break;
                    // Staff and non-staff rows follow the same visibility as the patient type
                    // listener in init.
                    case "staff":
                        studentIdTV.setVisibility(View.VISIBLE);
                        studentIdTV.setText(getString(R.string.staff_id_no));
                        studentIdNoET.setVisibility(View.VISIBLE);
                        studentIdNoET.setText(userSession.getStudentStaffID());
                        r_u_athleteTV.setVisibility(View.GONE);
                        athleteSpinner.setVisibility(View.GONE);
                        virtualLearningSpinner.setVisibility(View.GONE);
                        virtualLearningTV.setVisibility(View.GONE);
                        preferredTestingType.setVisibility(View.GONE);
                        prefferedTestingSpinner.setVisibility(View.GONE);
                        break;
                    case "non-staff":
                        studentIdTV.setVisibility(View.GONE);
                        studentIdNoET.setVisibility(View.GONE);
                        r_u_athleteTV.setVisibility(View.GONE);
                        athleteSpinner.setVisibility(View.GONE);
                        virtualLearningSpinner.setVisibility(View.GONE);
                        virtualLearningTV.setVisibility(View.GONE);
                        preferredTestingType.setVisibility(View.GONE);
                        prefferedTestingSpinner.setVisibility(View.GONE);
                        break;
                    // Public also hides the vaccination question and its note.
                    case "public":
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
        }
    }

    public void redirectToLoginOnException() {
        finishAffinity();
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    }

    /**
     * Called by the disclosure sheet when the patient continues. It asks for the camera and
     * storage permissions.
     */
    @Override
    public void onContinueClick() {
        ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSIONS_REQUEST);
    }

    /**
     * Called by the payer list with the chosen payer. Its name fills the carrier field, its payer
     * id fills the carrier id text, and its record id becomes insurancePayerID. Null parts leave
     * the earlier values.
     */
    @Override
    public void setInsuranceData(InsurancePayersList insurancePayersList) {
        if (insurancePayersList != null) {
            this.insurancePayersList = insurancePayersList;
            if (insurancePayersList != null) {
                if (insurancePayersList.getPayerName() != null)
                    selectPrimaryCarrier.setText(insurancePayersList.getPayerName());
                if (insurancePayersList.getPayerId() != null)
                    carrierIDTV.setText(insurancePayersList.getPayerId());
                if (insurancePayersList.getId() != null)
                    insurancePayerID = insurancePayersList.getId();
            }
        }
    }

    /**
     * Builds the permission disclosure dialog. For Constants.STORAGE, the location section is
     * hidden and the camera, audio and storage sections are shown.
     */
    private void disclosureDialog(String launchedFrom) {
        disclosureDialog = new Dialog(this);
        disclosureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        disclosureDialog.setCancelable(false);
        disclosureDialog.setContentView(R.layout.layout_disclosure_dialog);
        Button continueBtn = disclosureDialog.findViewById(R.id.continueBtn);
        TextView denyTV = disclosureDialog.findViewById(R.id.denyTV);
        ImageView locationExpandIV = disclosureDialog.findViewById(R.id.locationExpandIV);
        TextView locationDetailTV = disclosureDialog.findViewById(R.id.locationDetailTV);
        ImageView cameraExpandIV = disclosureDialog.findViewById(R.id.cameraExpandIV);
        TextView cameraDetailTV = disclosureDialog.findViewById(R.id.cameraDetailTV);
        ImageView audioExpandIV = disclosureDialog.findViewById(R.id.audioExpandIV);
        TextView audioDetailTV = disclosureDialog.findViewById(R.id.audioDetailTV);
        ImageView storageExpandIV = disclosureDialog.findViewById(R.id.storageExpandIV);
        TextView storageDetailTV = disclosureDialog.findViewById(R.id.storageDetailTV);

        LinearLayout locationLayout = disclosureDialog.findViewById(R.id.locationLayout);
        LinearLayout cameraLayout = disclosureDialog.findViewById(R.id.cameraLayout);
        LinearLayout audioLayout = disclosureDialog.findViewById(R.id.audioLayout);
        LinearLayout storageLayout = disclosureDialog.findViewById(R.id.storageLayout);

        if (launchedFrom != null && launchedFrom.equals(Constants.STORAGE)) {
            locationLayout.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.VISIBLE);
            audioLayout.setVisibility(View.VISIBLE);
            storageLayout.setVisibility(View.VISIBLE);
        }
        // Each expand icon opens its own detail text and closes the other three, so at most one is
        // open. An open icon is turned 180 degrees.
        locationExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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

        // The dialog spans the full width and wraps its height.
        disclosureDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disclosureDialog.dismiss();
                checkAndRequestStoragePermission();
            }
        });
        // The back key closes the dialog and finishes the activities of this affinity. The
        // listener returns true for every key, so no key reaches the dialog's default handling.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission's result is read, whatever the request code. A grant needs no
        // action here; the patient taps the upload control again.
        if (grantResults.length > 0) {
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_GRANTED:
                    break;

                case PackageManager.PERMISSION_DENIED:
                    // After a denial, a false rationale for the permission whose result was
                    // checked means the system will no longer show its prompt. In that case only
                    // the app settings page can grant it, so the alert points there.
                    boolean showAlert = !ActivityCompat.shouldShowRequestPermissionRationale(this,
                            permissions[0]);

                    if (showAlert) {
                        allowPermissionsAlert();
                    }
                    break;
            }
        }
    }

    /**
     * Offers to open this app's details page in system settings, where the permission can be
     * granted by hand, or to cancel.
     */
    private void allowPermissionsAlert() {
        builder = new AlertDialog.Builder(this);
        dialogView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.layout_allow_permissions, viewGroup, false);
        TextView cancelTV = dialogView.findViewById(R.id.cancelTV);
        TextView settingsTV = dialogView.findViewById(R.id.settingsLayout);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        settingsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Asks only when storage access is missing, and the answer comes to
     * onRequestPermissionsResult.
     */
    private void checkAndRequestStoragePermission() {
        if (!Utils.hasStoragePermissions(getApplicationContext())) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, STORAGE_PERMISSIONS_REQUEST);
        }
    }

    /**
     * Posts the scroll so that it runs after the current layout pass, when the section's top
     * offset is current. It scrolls the form so that the given section starts at the top.
     */
    private void focusOnView(RelativeLayout relativeLayout) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scorllview.scrollTo(0, relativeLayout.getTop());
            }
        });
    }

    /**
     * From here to onConnectionFailed the callbacks have empty bodies. They satisfy the
     * implemented interfaces and do nothing when called.
     */
    @Override
    public void savedVaccinationAssessmentReportSuccessfully(AssessmentReport assessmentReport, String firstName) {

    }

    @Override
    public void completedPhaseScreeningSuccessfully() {

    }

    @Override
    public void loginOnBoardShortSuccess() {

    }

    @Override
    public void loadedInitialAssessmentQuestionsSuccessfully(List<Question> questions) {

    }

    @Override
    public void loadVaccinationPreAssessmentQuestions(List<Question> fixedQuestions) {
    }

    @Override
    public void loadedDailyAssessmentQuestionsSuccessfully(MobileAssessmentResource mobileAssessmentResource) {

    }

    @Override
    public void failedToLoadAssessments() {

    }

    @Override
    public void failedDailyAssessmentQuestions() {
    }

    @Override
    public void completedPhaseScreeningFailed() {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

    }

    @Override
    public void getOrganizationIdFailed() {

    }

    @Override
    public void loginOnBoardShortFailed() {

    }

    @Override
    public void loadedSurveyQuestionsSuccessfully(List<Question> questions) {

    }

    @Override
    public void onMyLocationChange(Location location) {

    }

    @Override
    public void sendThresholdAlertSuccessfully(JsonObject jsonObject) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
    /**
     * Hides the soft keyboard for the focused view. With nothing focused there is no window token,
     * so it returns early.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        if (focusedView == null) {
            return;
        }
        imm.hideSoftInputFromWindow(focusedView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }


    // Re-checks the age once the birth date is complete and moves focus between the date fields.
    private class CustomTextWatcher implements TextWatcher {

        private EditText mEditText;

        public CustomTextWatcher(EditText e) {
            mEditText = e;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Whenever all three date fields hold text, the age and the parent section are recomputed,
         * whichever field changed.
         */
        public void afterTextChanged(Editable s) {
            if (Utils.checkForNullAndEmptyString(dayET.getText().toString()) && Utils.checkForNullAndEmptyString(monthET.getText().toString()) && Utils.checkForNullAndEmptyString(yearET.getText().toString())) {
                setParentInfoLayoutbasedOnAge();
            }
            String text = s.toString();
            switch (mEditText.getId()) {

                // Day: two digits jump to the year field, and clearing the day moves back to
                // month.
                case R.id.dayET:
                    if (text.length() == 2)
                        yearET.requestFocus();
                    else if (text.length() == 0) {
                        monthET.requestFocus();
                    }
                    break;

                // Month: two digits jump to the day field, so typing runs month, day, year.
                case R.id.monthET:
                    if (text.length() == 2)
                        dayET.requestFocus();
                    break;

                // Year: clearing it moves back to the day field.
                case R.id.yearET:
                    if (text.length() == 0)
                        dayET.requestFocus();
                    break;
            }

        }
    }

}
