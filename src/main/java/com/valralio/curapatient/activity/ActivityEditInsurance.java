/*
 * Lets the patient view and edit their health-insurance record or, when uninsured, an SSN, state
 * ID or no-ID choice. init finds the views and applies the stored language. If the cached session
 * holds an insurance record, it prefills the form from it through updateInsuranceUI, then builds
 * the relationship spinner and selects the saved relationship. Three flags,
 * isInsurancePlanIsChecked, isPrimaryPolicyHolder and isSSNisSTATEiSDONT, are set by the Yes/No
 * buttons, the ID checkboxes and the prefill, and they decide both which checks checkValidData
 * runs and which branch of submitInsurance fills the request. Card photos come back from
 * CameraActivity as Base64 text, a payer choice arrives from FragmentInsurancePayerList through
 * setInsuranceData, and a successful update toasts, refreshes the session and closes the screen.
 */
package com.valralio.curapatient.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valralio.curapatient.R;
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
import com.valralio.curapatient.fragments.BottomDisclosureFragment;
import com.valralio.curapatient.fragments.FragmentInsurancePayerList;
import com.valralio.curapatient.model.InsurancePayersList;
import com.valralio.curapatient.model.UpdateInsurance;
import com.valralio.curapatient.model.UpdatePerformerProfileRequest;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.EditInsuranceActivityPresenter;
import com.valralio.curapatient.presenterImpl.EditInsurancePresenterImpl;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.EditInsuranceActivityView;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the view for EditInsuranceActivityPresenter, which sends the update and calls back into
 * updatedInsuranceInformationSucessFully, showProgress and hideProgress. It also receives the
 * disclosure fragment's continue click and the payer chosen in the payer list fragment. Every
 * button and checkbox on the form is routed through the single onClick switch.
 */
public class ActivityEditInsurance extends BaseActivity implements View.OnClickListener, BottomDisclosureFragment.OnContinueClickListener, EditInsuranceActivityView, FragmentInsurancePayerList.OnHeadlineSelectedListener {

    ImageView backIV;
    TextView toolbarTitle, addRecordBtn, carrierIDTV, frontCardCameraIV, backCardCameraIV, selectPrimaryCarrier, ssnLable;
    EditText cardHolderFirstName, cardHolderLastName, cardholdermonthET, cardholderdayET, cardholderyearET, groupNumberET, medicalRecordNumberET, ssnNumberET,stateIDNumberET;
    LinearLayout cardHolderDetailsLL, ifSelectInsurancePlanNo_LL, frontCardImageLL, backInsuranceCardImageLL, insuranceCardImageLayout, uploadFrontCardImageLL, uploadBackCardImageLL, healthInsuranceRequiredInfoLL,ssnNumberFiledsLL,stateNumberFiledsLL;
    Button doYouHaveInsuranceYesBtn, doYouHaveInsuranceNoBtn, areYouPrimaryPolicyHolderYesBtn, areYouPrimaryPolicyHolderNoBtn;
    InsurancePayersList insurancePayersList;
    ImageView frontCardIV,backCardIV;
    Spinner insuranceRelationship;
    CheckBox ssnCheckBox,stateID_CheckBox,dontID_CheckBox;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    ArrayAdapter<RelationshipListEnglish> relationListEnglishArrayAdapter;
    ArrayAdapter<RelationListSpanish> relationListSpanishArrayAdapter;
    ArrayAdapter<RelationListKorean> relationListKoreanArrayAdapter;
    ArrayAdapter<RelationListVietnamese> relationListVietnameseArrayAdapter;
    ArrayAdapter<RelationListChineseSI> relationListChineseSIArrayAdapter;
    ArrayAdapter<RelationChineseTraditional> relationListChineseTradtionalArrayAdapter;
    ArrayAdapter<RelationshipHindi> relationshipHindiArrayAdapter;
    ArrayAdapter<RelationshipGujarati> relationshipGujaratiArrayAdapter;
    ArrayAdapter<RelationshipFilipino> relationshipFilipinoArrayAdapter;
    ArrayAdapter<RelationshipListJapanese> relationshipListJapaneseArrayAdapter;
    /**
     * All three permissions must already be granted before the camera screen is opened; the same
     * array is requested both by the dialog's continue button and by onContinueClick.
     */
    String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Snapshot of the form, trimmed, taken when addRecordBtn is clicked; checkValidData and
     * submitInsurance read these copies rather than the views, except where they read the
     * EditTexts directly.
     */
    String selectedLanguage, imageType, insuranceCompanyName, subscriberId, groupNumber, subscriberFirstName, subscriberLastName, insurance_month, insurance_Day, insurance_year, ssn_Number,stateId, carrierID;
    SimpleDateFormat sdf1;
    /**
     * date1 is the parsed subscriber birth date and date2 is today at midnight; checkValidData
     * rejects a birth date later than today by comparing them.
     */
    Date date1, date2;
    Configuration config;
    Locale locale;
    SharedPreferenceController sharedPreferenceController;
    EditInsuranceActivityPresenter editInsuranceActivityPresenter;
    /**
     * The two ImgPath fields hold Base64 image text, not file paths; null means no new photo was
     * taken in this session, so submitInsurance leaves that image field unset. The two URL fields
     * are built in updateInsuranceUI to show pictures already stored on the server.
     */
    String frontCardImgPath = null,backInsuranceCardImgPath=null, frontCardImageUrl="",backCardImageURL="";
    /**
     * Filled only by setInsuranceData with the payer entry's id and sent as insurancePayerId;
     * updateInsuranceUI fills carrierIDTV from the saved record but does not write to this field.
     */
    String insurancePayerID = "";
    /**
     * Request code used by both permission requests made from this screen.
     */
    final private int PERMISSIONS_REQUEST = 231;
    /**
     * isInsurancePlanIsChecked means "has insurance" was chosen; isPrimaryPolicyHolder is set by
     * the No answer to the primary-holder question and means the cardholder name, birth date and
     * relationship are required; isSSNisSTATEiSDONT means the uninsured ID path is active.
     */
    boolean isInsurancePlanIsChecked=false,isPrimaryPolicyHolder=false,isSSNisSTATEiSDONT=false;
    UserSession userSession;
    /**
     * Kept in a field so the dialog's own key listener can dismiss it.
     */
    Dialog disclosureDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because every findViewById in init reads from it.
        setContentView(R.layout.activity_edit_insurance);
        init();
    }

    private void init() {
        backIV = findViewById(R.id.backIV);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        frontCardImageLL = findViewById(R.id.frontCardImageLL);
        frontCardIV = findViewById(R.id.frontCardIV);
        frontCardCameraIV = findViewById(R.id.frontCardCameraIV);
        backCardCameraIV = findViewById(R.id.backCardCameraIV);
        uploadBackCardImageLL = findViewById(R.id.uploadBackCardImageLL);
        backInsuranceCardImageLL = findViewById(R.id.backInsuranceCardImageLL);
        healthInsuranceRequiredInfoLL = findViewById(R.id.healthInsuranceRequiredInfoLL);
        doYouHaveInsuranceYesBtn = findViewById(R.id.doYouHaveInsuranceYesBtn);
        doYouHaveInsuranceNoBtn = findViewById(R.id.doYouHaveInsuranceNoBtn);
        medicalRecordNumberET = findViewById(R.id.medicalRecordNumberET);
        areYouPrimaryPolicyHolderYesBtn = findViewById(R.id.areYouPrimaryPolicyHolderYesBtn);
        groupNumberET = findViewById(R.id.groupNumberET);
        backCardIV = findViewById(R.id.backCardIV);
        cardHolderFirstName = findViewById(R.id.cardHolderFirstName);
        cardHolderLastName = findViewById(R.id.cardHolderLastName);
        selectPrimaryCarrier = findViewById(R.id.selectPrimaryCarrier);
        areYouPrimaryPolicyHolderNoBtn = findViewById(R.id.areYouPrimaryPolicyHolderNoBtn);
        cardHolderDetailsLL = findViewById(R.id.cardHolderDetailsLL);
        addRecordBtn = findViewById(R.id.addRecordBtn);
        insuranceCardImageLayout = findViewById(R.id.insuranceCardImageLayout);
        uploadFrontCardImageLL = findViewById(R.id.uploadFrontCardImageLL);
        cardholdermonthET = findViewById(R.id.cardholdermonthET);
        cardholderdayET = findViewById(R.id.cardholderdayET);
        cardholderyearET = findViewById(R.id.cardholderyearET);
        insuranceRelationship = findViewById(R.id.insuranceRelationship);
        ifSelectInsurancePlanNo_LL = findViewById(R.id.ifSelectInsurancePlanNo_LL);
        carrierIDTV = findViewById(R.id.carrierIDTV);
        ssnCheckBox = findViewById(R.id.ssnCheckBox);
        ssnNumberFiledsLL = findViewById(R.id.ssnNumberFiledsLL);
        stateNumberFiledsLL = findViewById(R.id.stateNumberFiledsLL);
        ssnNumberET = findViewById(R.id.ssnNumberET);
        stateIDNumberET = findViewById(R.id.stateIDNumberET);
        ssnLable = findViewById(R.id.ssnLable);
        stateID_CheckBox = findViewById(R.id.stateID_CheckBox);
        dontID_CheckBox = findViewById(R.id.dontID_CheckBox);

        // The checkboxes use click listeners rather than checked-change listeners, so onClick sees
        // the box's new checked state after a tap.
        dontID_CheckBox.setOnClickListener(this);
        stateID_CheckBox.setOnClickListener(this);

        toolbarTitle.setOnClickListener(this);
        backIV.setOnClickListener(this);
        doYouHaveInsuranceYesBtn.setOnClickListener(this);
        doYouHaveInsuranceNoBtn.setOnClickListener(this);
        areYouPrimaryPolicyHolderYesBtn.setOnClickListener(this);
        areYouPrimaryPolicyHolderNoBtn.setOnClickListener(this);
        addRecordBtn.setOnClickListener(this);
        uploadFrontCardImageLL.setOnClickListener(this);
        uploadBackCardImageLL.setOnClickListener(this);
        selectPrimaryCarrier.setOnClickListener(this);
        ssnCheckBox.setOnClickListener(this);


        // The session is read once here; submitInsurance and setRelationship use this cached copy,
        // while the patient ID for the request is read from the controller again.
        sharedPreferenceController = new SharedPreferenceController(this);
        userSession = sharedPreferenceController.getUserSession();
        // The presenter gets this activity both as the context and as the view that receives its
        // callbacks.
        editInsuranceActivityPresenter = new EditInsurancePresenterImpl(this, this, sharedPreferenceController);

        // Applying the saved locale first makes the later string lookups, and the default-locale
        // SimpleDateFormat built in onClick, follow the chosen language; with no saved language
        // the device settings stay in force.
        if (sharedPreferenceController.getLanguage() != null) {
            selectedLanguage = sharedPreferenceController.getLanguage();
            locale = new Locale(selectedLanguage);
            Locale.setDefault(locale);
            config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());
        }
        // Prefill runs only when a cached insurance record exists; otherwise all three flags stay
        // false and no Yes/No answer is highlighted.
        if (userSession != null) {
            if (userSession.getInsurance() != null) {
                updateInsuranceUI();
            }
        }
        // Runs after the prefill, because setRelationship needs the spinner adapter in place
        // before it can select the saved relationship's position.
        initilizegRelationAdapters();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 124 is the front-card photo and code 125 is the back-card photo, matching the
        // startActivityForResult calls in onClick; a result with no data is ignored.
        if (requestCode == 124 && data != null) {
            // A gallery pick is flagged by the "galleryImg" extra, and its image text is then read
            // from shared preferences under that key; a camera shot carries its Base64 text
            // directly in the "image" extra.
            if (data.hasExtra("image") ||data.hasExtra("galleryImg")) {
                // Clears the image path stored in preferences by the camera flow before this
                // result is used.
                sharedPreferenceController.setImagePath("");
                if (data.hasExtra("galleryImg")) {
                    frontCardImgPath = sharedPreferenceController.getValue("galleryImg");
                } else {
                    frontCardImgPath = data.getStringExtra("image");
                }
                // The text is decoded once to build the preview bitmap and then re-encoded with
                // NO_WRAP. This strips the line breaks that DEFAULT encoding inserts every 76
                // characters, so submitInsurance can prefix the string as a single-line data URI.
                byte[] imgBytes = Base64.decode(frontCardImgPath, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes,0,imgBytes.length);
                frontCardImgPath = Base64.encodeToString(imgBytes,Base64.NO_WRAP);
                // Swaps the camera placeholder for the real preview image.
                frontCardCameraIV.setVisibility(View.GONE);
                frontCardIV.setVisibility(View.VISIBLE);
                // Front preview is center-cropped to 200 by 150, and the camera icon is shown
                // while the image loads or if it fails.
                RequestOptions options=new RequestOptions()
                        .centerCrop()
                        .override(200,150)
                        .placeholder(R.drawable.ic_baseline_photo_camera_24)
                        .error(R.drawable.ic_baseline_photo_camera_24);
                Glide.with(this)
                        .load(bitmap)
                        .apply(options)
                        .into(frontCardIV);
            }
        }
        else if(requestCode == 125 && data != null) {
            // Same flow as the front card, but the result is stored in backInsuranceCardImgPath
            // and shown in backCardIV.
            if (data.hasExtra("image") ||data.hasExtra("galleryImg")) {
                sharedPreferenceController.setImagePath("");
                if (data.hasExtra("galleryImg")) {
                    backInsuranceCardImgPath = sharedPreferenceController.getValue("galleryImg");
                } else {
                    backInsuranceCardImgPath = data.getStringExtra("image");
                }
                byte[] imgBytes = Base64.decode(backInsuranceCardImgPath, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes,0,imgBytes.length);
                backInsuranceCardImgPath = Base64.encodeToString(imgBytes,Base64.NO_WRAP);
                backCardCameraIV.setVisibility(View.GONE);
                backCardIV.setVisibility(View.VISIBLE);
                // The back preview uses centerInside at 150 by 170, so the whole card fits without
                // cropping, unlike the front preview.
                RequestOptions options=new RequestOptions()
                        .centerInside()
                        .override(150,170)
                        .placeholder(R.drawable.ic_baseline_photo_camera_24)
                        .error(R.drawable.ic_baseline_photo_camera_24);
                Glide.with(this)
                        .load(bitmap)
                        .apply(options)
                        .into(backCardIV);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Submit: reads every field into the snapshot strings first, whichever path is active,
            // then parses the birth date before validating.
            case R.id.addRecordBtn:
                insuranceCompanyName = selectPrimaryCarrier.getText().toString().trim();
                subscriberId = medicalRecordNumberET.getText().toString().trim();
                groupNumber = groupNumberET.getText().toString().trim();
                subscriberFirstName = cardHolderFirstName.getText().toString().trim();
                subscriberLastName = cardHolderLastName.getText().toString().trim();
                insurance_Day = cardholderdayET.getText().toString().trim();
                insurance_month = cardholdermonthET.getText().toString().trim();
                insurance_year = cardholderyearET.getText().toString().trim();
                carrierID = carrierIDTV.getText().toString().trim();
                ssn_Number = ssnNumberET.getText().toString().trim();
                stateId = stateIDNumberET.getText().toString().trim();
                // Pads one-digit parts so the date string matches MM/dd/yyyy; for example, month
                // "3" and day "7" become "03/07" followed by the year.
                if (insurance_month.length() == 1) {
                    insurance_month = "0" + insurance_month;
                }
                if (insurance_Day.length() == 1) {
                    insurance_Day = "0" + insurance_Day;
                }
                // No locale is passed, so this format uses the default locale set in init.
                sdf1 = new SimpleDateFormat("MM/dd/yyyy");
                Date date = new Date();
                try {
                    // SimpleDateFormat is lenient by default, so an out-of-range part rolls over
                    // instead of failing; month 13 becomes January of the following year. On a
                    // ParseException, date1 and date2 keep their earlier values.
                    date1 = sdf1.parse(insurance_month + "/" + insurance_Day + "/" + insurance_year);
                    // Formatting and re-parsing today drops the time of day, so a birth date equal
                    // to today compares as 0 and passes the future-date check.
                    date2 = sdf1.parse(sdf1.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Nothing is sent unless every check for the active path passes; checkValidData
                // shows its own notice on the first failure.
                if (checkValidData()) {
                    submitInsurance();
                }
                break;
            case R.id.uploadFrontCardImageLL:
                // Opens the camera screen for the front card only when Utils.hasPermissions
                // returns true; otherwise the permission disclosure dialog is shown first.
                if (Utils.hasPermissions(this, PERMISSIONS)) {
                    Intent camera = new Intent(this, CameraActivity.class);
                    startActivityForResult(camera, 124);
                    imageType = "insurance";
                } else {
                    disclosureDialog(Constants.STORAGE);
                }
                break;
            // Same as the front card, but with request code 125, so the result lands in the
            // back-card branch of onActivityResult.
            case R.id.uploadBackCardImageLL:
                if (Utils.hasPermissions(this, PERMISSIONS)) {
                    Intent camera = new Intent(this, CameraActivity.class);
                    startActivityForResult(camera, 125);
                    imageType = "insurance";
                } else {
                    disclosureDialog(Constants.STORAGE);
                }
                break;
            // Both the back arrow and the toolbar title close the screen without saving.
            case R.id.backIV:
                finish();
                break;
            case R.id.toolbarTitle:
                finish();
                break;
            // "Has insurance": shows the card images and required info, resets the primary-holder
            // answer to Yes with its details hidden, and clears the uninsured ID path. The result
            // is plan true, details false and ID path false.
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
                isInsurancePlanIsChecked =true;
                isPrimaryPolicyHolder=false;
                ifSelectInsurancePlanNo_LL.setVisibility(View.GONE);
                isSSNisSTATEiSDONT =false;
                ssnNumberFiledsLL.setVisibility(View.GONE);
                stateNumberFiledsLL.setVisibility(View.GONE);
                break;
            // "No insurance": hides the insurance sections, shows the ID choice block and switches
            // on the ID path. If none of the three ID boxes is checked, submitInsurance matches
            // none of its branches.
            case R.id.doYouHaveInsuranceNoBtn:
                doYouHaveInsuranceYesBtn.setBackground(getDrawable(R.drawable.gray_background));
                doYouHaveInsuranceNoBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));
                doYouHaveInsuranceYesBtn.setTextColor(getResources().getColor(R.color.black));
                doYouHaveInsuranceNoBtn.setTextColor(getResources().getColor(R.color.white_two));
                healthInsuranceRequiredInfoLL.setVisibility(View.GONE);
                insuranceCardImageLayout.setVisibility(View.GONE);
                ifSelectInsurancePlanNo_LL.setVisibility(View.VISIBLE);
                isInsurancePlanIsChecked=false;
                isPrimaryPolicyHolder=false;
                isSSNisSTATEiSDONT=true;
                ssnNumberFiledsLL.setVisibility(View.GONE);
                // Brings back the number row for whichever ID box is still checked; SSN is tested
                // before state ID.
                if(ssnCheckBox.isChecked()){
                    ssnNumberFiledsLL.setVisibility(View.VISIBLE);
                }
                else if(stateID_CheckBox.isChecked()){
                    stateNumberFiledsLL.setVisibility(View.VISIBLE);
                }
                break;
            // Answering No to the primary-holder question sets isPrimaryPolicyHolder to true. In
            // this code the flag means the cardholder's own details are needed, so checkValidData
            // and submitInsurance then require and send name, birth date and relationship.
            case R.id.areYouPrimaryPolicyHolderNoBtn:
                isPrimaryPolicyHolder=true;
                cardHolderDetailsLL.setVisibility(View.VISIBLE);
                areYouPrimaryPolicyHolderYesBtn.setBackground(getDrawable(R.drawable.gray_background));
                areYouPrimaryPolicyHolderNoBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));
                areYouPrimaryPolicyHolderYesBtn.setTextColor(getResources().getColor(R.color.black));
                areYouPrimaryPolicyHolderNoBtn.setTextColor(getResources().getColor(R.color.white_two));
                ifSelectInsurancePlanNo_LL.setVisibility(View.GONE);
                break;
            // Answering Yes hides the cardholder details and clears the flag, so those fields are
            // neither validated nor sent; it also clears the ID path.
            case R.id.areYouPrimaryPolicyHolderYesBtn:
                isPrimaryPolicyHolder=false;
                cardHolderDetailsLL.setVisibility(View.GONE);
                areYouPrimaryPolicyHolderNoBtn.setBackground(getDrawable(R.drawable.gray_background));
                areYouPrimaryPolicyHolderYesBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));
                areYouPrimaryPolicyHolderNoBtn.setTextColor(getResources().getColor(R.color.black));
                areYouPrimaryPolicyHolderYesBtn.setTextColor(getResources().getColor(R.color.white_two));
                ifSelectInsurancePlanNo_LL.setVisibility(View.GONE);
                ssnNumberFiledsLL.setVisibility(View.GONE);
                isSSNisSTATEiSDONT =false;
                break;
            // The payer list is opened over the form in mainFrame, and the chosen payer comes back
            // through setInsuranceData.
            case R.id.selectPrimaryCarrier:
                openFragment(new FragmentInsurancePayerList());
                break;
            // The three ID boxes behave like a radio group. Checking one unchecks the other two,
            // switches the submit path to the uninsured branch and clears both insurance flags.
            // Unchecking a box does nothing here, so a box can be cleared, leaving no ID type
            // chosen.
            case R.id.ssnCheckBox:
                if(ssnCheckBox.isChecked()) {
                    ssnNumberET.requestFocus();
                    // Puts the cursor after any existing text, such as a prefilled masked SSN.
                    ssnNumberET.setSelection(ssnNumberET.length());
                    ssnNumberFiledsLL.setVisibility(View.VISIBLE);
                    stateNumberFiledsLL.setVisibility(View.GONE);
                    stateID_CheckBox.setChecked(false);
                    dontID_CheckBox.setChecked(false);
                    ssnCheckBox.setChecked(true);
                    // Resets the label to the SSN text for the shown number field.
                    ssnLable.setText(getResources().getString(R.string.ssn_number));
                    isInsurancePlanIsChecked = false;
                    isPrimaryPolicyHolder = false;
                    isSSNisSTATEiSDONT = true;
                }
                break;
            case R.id.stateID_CheckBox:
                // State ID: shows its number row and hides the SSN row, with the same flag changes
                // as the SSN box.
                if(stateID_CheckBox.isChecked()) {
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
            case R.id.dontID_CheckBox:
                // No ID: hides both number rows; submitInsurance then sends the "Don't ID" type
                // with an empty number.
                if(dontID_CheckBox.isChecked()) {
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
        }
    }

    /**
     * Builds a full-width, non-cancelable permission disclosure dialog. For Constants.STORAGE it
     * hides the location row and shows the camera, audio and storage rows; any other value leaves
     * the rows as the layout defines them.
     */
    private void disclosureDialog(String strPermission) {
        disclosureDialog = new Dialog(ActivityEditInsurance.this);
        disclosureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        disclosureDialog.setCancelable(false);
        disclosureDialog.setContentView(R.layout.layout_disclosure_dialog);
        Button continueButton = disclosureDialog.findViewById(R.id.continueBtn);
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
        if (strPermission != null && strPermission.equals(Constants.STORAGE)) {
            locationLayout.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.VISIBLE);
            audioLayout.setVisibility(View.VISIBLE);
            storageLayout.setVisibility(View.VISIBLE);
          }

        // The four rows work as an accordion. Tapping an arrow opens its detail and rotates the
        // arrow 180 degrees while closing the other three, and tapping an open row closes it.
        // isShown also returns false when any parent view is hidden.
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

        // The width is set after the content so the dialog spans the screen instead of wrapping
        // its content.
        disclosureDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Continue closes the dialog first, then asks the system for all three permissions; the
        // camera is not opened here, so the user taps the upload area again once they are granted.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disclosureDialog.dismiss();
                ActivityCompat.requestPermissions(ActivityEditInsurance.this, PERMISSIONS, PERMISSIONS_REQUEST);

            }
        });

        // Back while the dialog is showing closes the dialog and finishAffinity ends this task's
        // activities. Returning true for every key consumes all key events, which is why the
        // dialog cannot be dismissed any other way.
        disclosureDialog.setOnKeyListener(new Dialog.OnKeyListener() {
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
     * Continue from BottomDisclosureFragment makes the same permission request as the dialog's
     * continue button.
     */
    @Override
    public void onContinueClick() {
        ActivityCompat.requestPermissions(ActivityEditInsurance.this, PERMISSIONS, PERMISSIONS_REQUEST);
    }
    /**
     * Builds one UpdateInsurance from the snapshot strings and the flags. The branches are tried
     * in order, insured with details, insured without details, then SSN, state ID and no ID, so
     * the insurance flags win over the ID checkboxes. The request is sent through the presenter
     * only when the session has a patient ID.
     */
    private void submitInsurance() {
        UpdatePerformerProfileRequest updatePerformerProfileRequest=new UpdatePerformerProfileRequest();
        UpdateInsurance updateInsurance=new UpdateInsurance();
        // Insured with cardholder details: sends the padded MM/dd/yyyy birth date, the
        // relationship code from getRelationship and the cardholder name, with the uninsured type
        // set to "No ID" and an empty state.
        if(isInsurancePlanIsChecked && isPrimaryPolicyHolder){
            updateInsurance.setSubscriberDateOfBirth(insurance_month+"/"+insurance_Day+"/"+insurance_year);
            updateInsurance.setGroupNo(groupNumber);
            updateInsurance.setInsuranceCompanyName(insuranceCompanyName);
            updateInsurance.setInsurancePayerId(insurancePayerID);
            updateInsurance.setPayerName(insuranceCompanyName);
            updateInsurance.setRelationshipToSubscriber(getRelationship());
            updateInsurance.setSubscriberId(subscriberId);
            updateInsurance.setSubscriberFirstName(subscriberFirstName);
            updateInsurance.setSubscriberLastName(subscriberLastName);
            updateInsurance.setUninsuredState("");
            updateInsurance.setUninsuredIdType("No ID");
            // Images are added as PNG data URIs only when a new photo was captured in this
            // session; otherwise the image fields are left unset in the request.
            if(frontCardImgPath !=null){
                updateInsurance.setInsuranceCardImage("data:image/png;base64,"+ frontCardImgPath);
            }
            if(backInsuranceCardImgPath !=null){
                updateInsurance.setInsuranceCardImageBack("data:image/png;base64,"+ backInsuranceCardImgPath);
            }
            if(backInsuranceCardImgPath !=null){
                updateInsurance.setInsuranceCardImageBack("data:image/png;base64,"+ backInsuranceCardImgPath);
            }
        }
        else if(isInsurancePlanIsChecked && !isPrimaryPolicyHolder){
            updateInsurance.setGroupNo(groupNumber);
            updateInsurance.setInsuranceCompanyName(insuranceCompanyName);
            updateInsurance.setPayerName(insuranceCompanyName);
            updateInsurance.setInsurancePayerId(insurancePayerID);
            updateInsurance.setRelationshipToSubscriber("");
            updateInsurance.setSubscriberId(subscriberId);
            updateInsurance.setUninsuredIdType("No ID");
            if(frontCardImgPath !=null){
                updateInsurance.setInsuranceCardImage("data:image/png;base64,"+ frontCardImgPath);
            }
            if(backInsuranceCardImgPath !=null){
                updateInsurance.setInsuranceCardImageBack("data:image/png;base64,"+ backInsuranceCardImgPath);
            }
            if(backInsuranceCardImgPath !=null){
                updateInsurance.setInsuranceCardImageBack("data:image/png;base64,"+ backInsuranceCardImgPath);
            }
        }
        else if(isSSNisSTATEiSDONT && ssnCheckBox.isChecked()){
            updateInsurance.setGroupNo("");
            updateInsurance.setInsuranceCardImage("");
            updateInsurance.setInsuranceCardImageBack("");
            updateInsurance.setInsurancePlanName("");
            updateInsurance.setInsurancePayerId("");
            updateInsurance.setInsuranceCompanyName("");
            updateInsurance.setSubscriberFirstName("");
            updateInsurance.setSubscriberLastName("");
            updateInsurance.setSubscriberSex("");
            // The field was prefilled with the saved SSN masked. If the text is still exactly that
            // mask, the saved number is sent instead, so an unedited field does not overwrite it
            // with stars; any edit sends the typed text.
            UpdateInsurance savedInsurance = userSession != null ? userSession.getInsurance() : null;
            if (savedInsurance != null && savedInsurance.getUninsuredIdNumber() != null
                    && ssn_Number.equals(savedInsurance.getUninsuredIdNumber().replaceAll("\\w(?=\\w{4})", "*"))) {
                ssn_Number = savedInsurance.getUninsuredIdNumber();
            }
            updateInsurance.setUninsuredIdNumber(ssn_Number);
            updateInsurance.setUninsuredIdType("SSN");
            updateInsurance.setUninsuredState("");
        }
        else if(isSSNisSTATEiSDONT && stateID_CheckBox.isChecked()){
            updateInsurance.setInsuranceCompanyName("");
            updateInsurance.setInsuranceCardImage("");
            updateInsurance.setInsuranceCardImageBack("");
            updateInsurance.setGroupNo("");
            updateInsurance.setInsurancePlanName("");
            updateInsurance.setPolicyNumber("");
            updateInsurance.setRelationshipToSubscriber("");
            updateInsurance.setSubscriberId("");
            updateInsurance.setUninsuredIdNumber(stateId);
            updateInsurance.setUninsuredIdType("State ID");
            updateInsurance.setUninsuredState("");
            updateInsurance.setSubscriberFirstName("");
            updateInsurance.setSubscriberLastName("");
            updateInsurance.setSubscriberSex("");
            updateInsurance.setInsurancePayerId("");
        }
        else if(isSSNisSTATEiSDONT && dontID_CheckBox.isChecked()){
            updateInsurance.setInsuranceCompanyName("");
            updateInsurance.setGroupNo("");
            updateInsurance.setInsurancePlanName("");
            updateInsurance.setPolicyNumber("");
            updateInsurance.setRelationshipToSubscriber("");
            updateInsurance.setSubscriberId("");
            updateInsurance.setUninsuredIdNumber("");
            updateInsurance.setUninsuredIdType("Don't ID");
        }

         updatePerformerProfileRequest.setUpdateInsurance(updateInsurance);
        // Without a session or patient ID, nothing is sent and no message is shown; the patient ID
        // is read from the preference controller again rather than from the cached session.
        if (userSession != null) {
            if (userSession.getPatientId() != null) {
                editInsuranceActivityPresenter.updateInsuranceInformation(sharedPreferenceController.getUserSession().
                        getPatientId(), updatePerformerProfileRequest);
            }
        }
    }

    /**
     * Replaces the content of mainFrame and adds the change to the back stack, so Back returns to
     * the form. commitAllowingStateLoss lets the commit run even after state has been saved, at
     * the cost of losing the change if the activity is restored.
     */
    public void openFragment(Fragment fragment) {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.mainFrame, fragment);
        mFragmentTransaction.addToBackStack("tag");
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Both progress callbacks from the presenter are passed straight to BaseActivity.
     */
    @Override
    public void showProgress(String msg) {
        super.showProgress(msg);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }
    /**
     * After a successful update, shows a toast, calls getMobileSession to refresh the session, and
     * closes the screen.
     */
    @Override
    public void updatedInsuranceInformationSucessFully(JsonObject jsonObject) {
        Utils.openSuccessToast(this,getResources().getString(R.string.updating_insurance_information));
        getMobileSession();
        finish();
    }
    /**
     * Runs the checks for each active flag in order; the first failure shows a notice toast naming
     * the problem and returns false. When no flag is set, the form passes.
     */
    private boolean checkValidData() {
        // Insured: a carrier must have been chosen or prefilled, and the subscriber ID field must
        // not be empty.
        if(isInsurancePlanIsChecked){
            if (!Utils.checkForNullAndEmptyString(insuranceCompanyName)) {
                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.select_insurance_plan));
                return false;
            }
            else if (!Utils.checkForNullAndEmptyString(subscriberId)) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.enter__vpolicy_number));
                return false;
            }
        }
        // Cardholder details: first and last name, a relationship other than the spinner's first
        // entry, and all three birth-date parts are required, and the birth date must not be after
        // today.
        if(isPrimaryPolicyHolder){
            if (!Utils.checkForNullAndEmptyString(subscriberFirstName)) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.subscriber_first_name));
                return false;
            } else if (!Utils.checkForNullAndEmptyString(subscriberLastName)) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.subscriber_last_name));
                return false;
            } else if (insuranceRelationship.getSelectedItemId() == 0) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.please_Select_relationship) );
                return false;
            }
            else if (!Utils.checkForNullAndEmptyString(cardholdermonthET.getText().toString())
                    || !Utils.checkForNullAndEmptyString(cardholderdayET.getText().toString())
                    || !Utils.checkForNullAndEmptyString(cardholderyearET.getText().toString())) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_dateOfBirth));
                return false;
            }
            else if (date1.compareTo(date2) > 0) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_Date));
                return false;
            }
        }

        // ID path: an SSN must be exactly 9 characters, so 8 or 10 fail; a masked prefill such as
        // "*****6789" is also 9 and passes. A state ID needs at least 9 characters, and the no-ID
        // choice has no check.
        if(isSSNisSTATEiSDONT){
            if(ssnCheckBox.isChecked() && !dontID_CheckBox.isChecked()) {
                if(ssnNumberET.getText().toString().length() < 0 || ssnNumberET.getText().length() != 9 ) {
                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.ssn_must));
                    return false;
                }
            }

            else if(stateID_CheckBox.isChecked()){
                if(stateIDNumberET.getText().length()<9){
                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.enter_STATE_ID));
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Chooses the relationship enum for the saved language code, with null or "en" falling back to
     * English. A code not listed here sets no adapter in this method, and setRelationship runs in
     * every case.
     */
    private void initilizegRelationAdapters() {
        if(selectedLanguage == null || selectedLanguage.equals("en")) {
            relationListEnglishArrayAdapter = new ArrayAdapter<RelationshipListEnglish>(this, android.R.layout.simple_spinner_item, RelationshipListEnglish.values());
            relationListEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListEnglishArrayAdapter);
        }else if(selectedLanguage.equals("es")) {
            relationListSpanishArrayAdapter = new ArrayAdapter<RelationListSpanish>(this, android.R.layout.simple_spinner_item, RelationListSpanish.values());
            relationListSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListSpanishArrayAdapter);
        }else if(selectedLanguage.equals("ko")) {
            relationListKoreanArrayAdapter = new ArrayAdapter<RelationListKorean>(this, android.R.layout.simple_spinner_item, RelationListKorean.values());
            relationListKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListKoreanArrayAdapter);
        }else if(selectedLanguage.equals("vi")) {
            relationListVietnameseArrayAdapter = new ArrayAdapter<RelationListVietnamese>(this, android.R.layout.simple_spinner_item, RelationListVietnamese.values());
            relationListVietnameseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListVietnameseArrayAdapter);
        }else if(selectedLanguage.equals("zh")) {
            relationListChineseSIArrayAdapter = new ArrayAdapter<RelationListChineseSI>(this, android.R.layout.simple_spinner_item, RelationListChineseSI.values());
            relationListChineseSIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListChineseSIArrayAdapter);
        }else if(selectedLanguage.equals("ct")) {
            relationListChineseTradtionalArrayAdapter = new ArrayAdapter<RelationChineseTraditional>(this, android.R.layout.simple_spinner_item, RelationChineseTraditional.values());
            relationListChineseTradtionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListChineseTradtionalArrayAdapter);
        }else if(selectedLanguage.equals("tl")) {
            relationshipFilipinoArrayAdapter = new ArrayAdapter<RelationshipFilipino>(this, android.R.layout.simple_spinner_item, RelationshipFilipino.values());
            relationshipFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipFilipinoArrayAdapter);
        }else if(selectedLanguage.equals("gu")) {
            relationshipGujaratiArrayAdapter = new ArrayAdapter<RelationshipGujarati>(this, android.R.layout.simple_spinner_item, RelationshipGujarati.values());
            relationshipGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipGujaratiArrayAdapter);
        }else if(selectedLanguage.equals("hi")) {
            relationshipHindiArrayAdapter = new ArrayAdapter<RelationshipHindi>(this, android.R.layout.simple_spinner_item, RelationshipHindi.values());
            relationshipHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipHindiArrayAdapter);
        }else if(selectedLanguage.equals("ja")) {
            relationshipListJapaneseArrayAdapter = new ArrayAdapter<RelationshipListJapanese>(this, android.R.layout.simple_spinner_item, RelationshipListJapanese.values());
            relationshipListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipListJapaneseArrayAdapter);
        }
        setRelationship();
    }

    /**
     * Selects the saved relationship by normalizing the stored text and testing it against each
     * language's enum in turn. Spaces become underscores and commas and slashes are dropped, so
     * "Spouse, Other" becomes "Spouse_Other", or "SPOUSE_OTHER" for the English test. The first
     * match's ordinal becomes the spinner position.
     */
    private void setRelationship(){
        int OrdinalNumber = 0;
        try {
            String relationship = userSession.getInsurance().getRelationshipToSubscriber();
            if(relationship != null) {
                // The enums are tried in a fixed order, Korean first. Only the English test
                // uppercases, and the Filipino, Gujarati and Hindi tests keep slashes while the
                // Japanese test keeps commas, so the stored text must match those rules exactly.
                if (RelationListKorean.contains(relationship.replace(" ", "_").replace(",", "").replace("/", ""))) {
                    RelationListKorean enRelationship = RelationListKorean.valueOf(relationship.replace(" ", "_").replace(",", "").replace("/", ""));
                    OrdinalNumber = enRelationship.ordinal();
                } else if (RelationshipListEnglish.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase())) {
                    RelationshipListEnglish enRelationship = RelationshipListEnglish.valueOf(relationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase());
                    OrdinalNumber = enRelationship.ordinal();
                } else if (RelationListSpanish.contains(relationship.replace(" ", "_").replace(",", "").replace("/", ""))) {
                    RelationListSpanish enRelationship = RelationListSpanish.valueOf(relationship.replace(" ", "_").replace(",", "").replace("/", ""));
                    OrdinalNumber = enRelationship.ordinal();
                } else if (RelationListVietnamese.contains(relationship.replace(" ", "_").replace(",", "").replace("/", ""))) {
                    RelationListVietnamese enRelationship = RelationListVietnamese.valueOf(relationship.replace(" ", "_").replace(",", "").replace("/", ""));
                    OrdinalNumber = enRelationship.ordinal();
                } else if (RelationListChineseSI.contains(relationship.replace(" ", "_").replace(",", "").replace("/", ""))) {
                    RelationListChineseSI enRelationship = RelationListChineseSI.valueOf(relationship.replace(" ", "_").replace(",", "").replace("/", ""));
                    OrdinalNumber = enRelationship.ordinal();
                } else if (RelationChineseTraditional.contains(relationship.replace(" ", "_").replace(",", "").replace("/", ""))) {
                    RelationChineseTraditional enRelationship = RelationChineseTraditional.valueOf(relationship.replace(" ", "_").replace(",", "").replace("/", ""));
                    OrdinalNumber = enRelationship.ordinal();
                } else if (RelationshipFilipino.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    RelationshipFilipino enRelationship = RelationshipFilipino.valueOf(relationship.replace(" ", "_").replace(",", ""));
                    OrdinalNumber = enRelationship.ordinal();
                } else if (RelationshipGujarati.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    RelationshipGujarati enRelationship = RelationshipGujarati.valueOf(relationship.replace(" ", "_").replace(",", ""));
                    OrdinalNumber = enRelationship.ordinal();
                } else if (RelationshipHindi.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    RelationshipHindi enRelationship = RelationshipHindi.valueOf(relationship.replace(" ", "_").replace(",", ""));
                    OrdinalNumber = enRelationship.ordinal();
                } else if (RelationshipListJapanese.contains(relationship.replace(" ", "_").replace( "/", ""))) {
                    RelationshipListJapanese enRelationship = RelationshipListJapanese.valueOf(relationship.replace(" ", "_").replace("/", ""));
                    OrdinalNumber = enRelationship.ordinal();
                }
                // The ordinal is used as the position in whichever language's list is showing, so
                // every relationship enum must list the same relationships in the same order. When
                // no enum matches, position 0 is selected.
                insuranceRelationship.setSelection(OrdinalNumber);
            }
        } catch (Exception e) {
            insuranceRelationship.setSelection(0);
        }
    }

    /**
     * Turns the selected spinner text back into the code the server expects. The text is matched
     * to a constant in the active language's enum, and that constant's ordinal is passed to
     * RelationshipListEnglish.getRelationship, so every language maps to the English code at the
     * same position.
     */
    private String getRelationship() {
        String relationShipCode = "";
        try {
            String relationship = insuranceRelationship.getSelectedItem().toString().trim();
            if(relationship != null) {
                // Normalization differs by language: English also strips slashes and uppercases,
                // Spanish through Traditional Chinese strip commas, and the last four only replace
                // spaces. The displayed text must normalize exactly to a constant name, because
                // valueOf throws on any mismatch.
                if (RelationshipListEnglish.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase())) {
                    RelationshipListEnglish enRelationship = RelationshipListEnglish.valueOf(relationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase());
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(enRelationship.ordinal()));
                } else if (RelationListSpanish.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    RelationListSpanish enRelationship = RelationListSpanish.valueOf(relationship.replace(" ", "_").replace(",", ""));
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(enRelationship.ordinal()));
                } else if (RelationListKorean.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    RelationListKorean enRelationship = RelationListKorean.valueOf(relationship.replace(" ", "_").replace(",", ""));
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(enRelationship.ordinal()));
                } else if (RelationListVietnamese.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    RelationListVietnamese enRelationship = RelationListVietnamese.valueOf(relationship.replace(" ", "_").replace(",", ""));
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(enRelationship.ordinal()));
                } else if (RelationListChineseSI.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    RelationListChineseSI enRelationship = RelationListChineseSI.valueOf(relationship.replace(" ", "_").replace(",", ""));
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(enRelationship.ordinal()));
                } else if (RelationChineseTraditional.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    RelationChineseTraditional enRelationship = RelationChineseTraditional.valueOf(relationship.replace(" ", "_").replace(",", ""));
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(enRelationship.ordinal()));
                } else if (RelationshipFilipino.contains(relationship.replace(" ", "_"))) {
                    RelationshipFilipino enRelationship = RelationshipFilipino.valueOf(relationship.replace(" ", "_"));
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(enRelationship.ordinal()));
                } else if (RelationshipGujarati.contains(relationship.replace(" ", "_"))) {
                    RelationshipGujarati enRelationship = RelationshipGujarati.valueOf(relationship.replace(" ", "_"));
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(enRelationship.ordinal()));
                } else if (RelationshipHindi.contains(relationship.replace(" ", "_"))) {
                    RelationshipHindi enRelationship = RelationshipHindi.valueOf(relationship.replace(" ", "_"));
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(enRelationship.ordinal()));
                } else if (RelationshipListJapanese.contains(relationship.replace(" ", "_"))) {
                    RelationshipListJapanese enRelationship = RelationshipListJapanese.valueOf(relationship.replace(" ", "_"));
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(enRelationship.ordinal()));
                }
            }
        } catch (Exception e) {
            insuranceRelationship.setSelection(0);
        }
        return relationShipCode ;
    }

    /**
     * Fills the form from the cached record. The insurance branch runs first, and the
     * uninsured-type blocks after it override the flags when an ID type is saved, so the ID type
     * wins over a saved carrier.
     */
    private void updateInsuranceUI() {
        UpdateInsurance insurance = userSession.getInsurance();
        if(insurance != null) {

            // A non-empty company name means the record is insured: Yes is highlighted, and
            // carrier, payer ID, subscriber ID, group and names are copied into their fields.
            if(insurance.getInsuranceCompanyName()!=null && insurance.getInsuranceCompanyName().length()>0) {
                insuranceCardImageLayout.setVisibility(View.VISIBLE);
                isInsurancePlanIsChecked = true;
                doYouHaveInsuranceYesBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));
                doYouHaveInsuranceNoBtn.setBackground(getDrawable(R.drawable.gray_background));
                doYouHaveInsuranceYesBtn.setTextColor(getResources().getColor(R.color.white));
                doYouHaveInsuranceNoBtn.setTextColor(getResources().getColor(R.color.black));

                healthInsuranceRequiredInfoLL.setVisibility(View.VISIBLE);
                if (insurance.getInsuranceCompanyName() != null) {
                    selectPrimaryCarrier.setText(insurance.getInsuranceCompanyName());
                }
                if (insurance.getInsurancePayerId() != null) {
                    carrierIDTV.setText(insurance.getInsurancePayerId());
                }
                if (insurance.getSubscriberId() != null) {
                    medicalRecordNumberET.setText(insurance.getSubscriberId());
                }
                if (insurance.getGroupNo() != null) {
                    groupNumberET.setText(insurance.getGroupNo());
                }
                if (insurance.getSubscriberFirstName() != null) {
                    cardHolderFirstName.setText(insurance.getSubscriberFirstName());
                }
                if (insurance.getSubscriberLastName() != null) {
                    cardHolderLastName.setText(insurance.getSubscriberLastName());
                }
                if (insurance.getSubscriberDateOfBirth() != null) {
                    try {
                        // The stored birth date is epoch milliseconds as text. Utils.getDateInMili
                        // turns it into MM/dd/yyyy text for the session, which is parsed back into
                        // a Calendar. The month gets +1 because Calendar months start at 0, and
                        // day and month are not padded, so March 7 fills "3" and "7".
                        String dateInString = Utils.getDateInMili(Long.valueOf(insurance.getSubscriberDateOfBirth()),userSession);
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                        Calendar c = Calendar.getInstance();
                        c.setTime(sdf.parse(dateInString));
                        String year = String.valueOf(c.get(Calendar.YEAR));
                        String month = String.valueOf(c.get(Calendar.MONTH)+1);
                        String date = String.valueOf(c.get(Calendar.DATE));
                        cardholderdayET.setText(date);
                        cardholdermonthET.setText(month);
                        cardholderyearET.setText(year);
                    } catch (Exception exception) {
                        Utils.recordExceptionDetails(sharedPreferenceController, getApplicationContext());
                    }
                }
                // Cardholder details count as present only when first name, last name,
                // relationship and birth date are all non-null. In that case the No answer is
                // highlighted and isPrimaryPolicyHolder is set to true, matching what the No
                // button does in onClick.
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
            }
            else{
                isInsurancePlanIsChecked = false;
                doYouHaveInsuranceNoBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));
                doYouHaveInsuranceYesBtn.setBackground(getDrawable(R.drawable.gray_background));
                doYouHaveInsuranceNoBtn.setTextColor(getResources().getColor(R.color.white));
                doYouHaveInsuranceYesBtn.setTextColor(getResources().getColor(R.color.black));
                healthInsuranceRequiredInfoLL.setVisibility(View.GONE);
            }

            // A saved SSN switches the screen to the uninsured path, checks the SSN box and shows
            // its number row.
            if(insurance.getUninsuredIdType()!=null && insurance.getUninsuredIdType().equals("SSN")){
                isInsurancePlanIsChecked = false;
                isPrimaryPolicyHolder = false;
                isSSNisSTATEiSDONT =true;
                ifSelectInsurancePlanNo_LL.setVisibility(View.VISIBLE);
                ssnCheckBox.setChecked(true);
                stateID_CheckBox.setChecked(false);
                dontID_CheckBox.setChecked(false);
                ssnNumberFiledsLL.setVisibility(View.VISIBLE);
                ssnLable.setText(getResources().getString(R.string.ssn_number));
                healthInsuranceRequiredInfoLL.setVisibility(View.GONE);
                if (insurance.getUninsuredIdNumber()!=null){
                    if(ssnCheckBox.isChecked()) {
                        ssnNumberFiledsLL.setVisibility(View.VISIBLE);
                    }
                   // Mask every character except the last four
                   String ssnMusk= insurance.getUninsuredIdNumber().replaceAll("\\w(?=\\w{4})", "*");
                    // For a saved value of "123456789" the field shows "*****6789". This exact
                    // text is what submitInsurance compares against to decide whether to send the
                    // saved number unchanged.
                    ssnNumberET.setText(ssnMusk);
                }
            }
            else if(insurance.getUninsuredIdType()!=null && insurance.getUninsuredIdType().equals("State ID")){
                isInsurancePlanIsChecked = false;
                isPrimaryPolicyHolder = false;
                isSSNisSTATEiSDONT =true;
                ssnCheckBox.setChecked(false);
                stateID_CheckBox.setChecked(true);
                dontID_CheckBox.setChecked(false);
                ssnNumberFiledsLL.setVisibility(View.GONE);
                stateNumberFiledsLL.setVisibility(View.VISIBLE);
                ifSelectInsurancePlanNo_LL.setVisibility(View.VISIBLE);
                healthInsuranceRequiredInfoLL.setVisibility(View.GONE);
                if (insurance.getUninsuredIdNumber()!=null){
                    stateIDNumberET.setText(insurance.getUninsuredIdNumber());
                }
            }
            else if(insurance.getUninsuredIdType()!=null && insurance.getUninsuredIdType().equals("Don't ID")){
                isInsurancePlanIsChecked = false;
                isPrimaryPolicyHolder = false;
                isSSNisSTATEiSDONT =true;
                ssnCheckBox.setChecked(false);
                stateID_CheckBox.setChecked(false);
                dontID_CheckBox.setChecked(true);
                ssnNumberFiledsLL.setVisibility(View.GONE);
                stateNumberFiledsLL.setVisibility(View.GONE);
                healthInsuranceRequiredInfoLL.setVisibility(View.GONE);
                ifSelectInsurancePlanNo_LL.setVisibility(View.VISIBLE);
            }
            // When the record has an insurance ID, the stored front and back card pictures are
            // loaded from the server by that ID into the preview views. frontCardImgPath and
            // backInsuranceCardImgPath stay null, so pictures that are not replaced are not sent
            // again.
            if(userSession.getInsurance().getInsuranceId()!=null ) {
                    frontCardImageUrl = "https://portal.example/api/patients/" + userSession.getInsurance().getInsuranceId() + "/insurance/picture";
                    backCardImageURL = "https://portal.example/api/patients/" + userSession.getInsurance().getInsuranceId() + "/insurance/picture?isBack=true";
                    Utils.loadImageFromUrlByHeaderInsuranceImage(getApplicationContext(), frontCardImageUrl, frontCardCameraIV, frontCardIV);
                    Utils.loadImageFromUrlByHeaderInsuranceImage(getApplicationContext(), backCardImageURL, backCardCameraIV, backCardIV);
            }
        }
    }
    /**
     * Called when a payer is picked in the payer list. The payer name is shown as the carrier,
     * getPayerId fills carrierIDTV, and the entry's own id is kept in insurancePayerID, which
     * submitInsurance sends as insurancePayerId. Null parts leave the current values as they are.
     */
    @Override
    public void setInsuranceData(InsurancePayersList insurancePayersList) {
        if(insurancePayersList!=null) {
            this.insurancePayersList=insurancePayersList;
            if(this.insurancePayersList!=null){
                if ( this.insurancePayersList.getPayerName()!=null){
                    selectPrimaryCarrier.setText(this.insurancePayersList.getPayerName());
                }
                if ( this.insurancePayersList.getPayerId()!=null)
                    carrierIDTV.setText(this.insurancePayersList.getPayerId());
                if( this.insurancePayersList.getId()!=null)
                insurancePayerID = this.insurancePayersList.getId();
            }
        }
    }

}
