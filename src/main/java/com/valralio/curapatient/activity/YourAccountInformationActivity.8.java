package com.valralio.curapatient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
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
import com.valralio.curapatient.fragments.FragmentStartInsurance;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.StartAssessmentView;
import com.valralio.curapatient.view.YourAccountInformationActivityView;
import com.github.xizzhu.simpletooltip.ToolTip;
import com.github.xizzhu.simpletooltip.ToolTipView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.Locale;

/**
 * Account information screen. It drives the insurance yes/no question, the primary policy holder
 * question, the choice among SSN, state ID or neither when there is no insurance, and the profile
 * and insurance card photo uploads.
 */
public class YourAccountInformationActivity extends BaseActivity
        implements View.OnClickListener, StartAssessmentView, YourAccountInformationActivityView,
                OnMapReadyCallback, GoogleMap.OnMyLocationChangeListener, GoogleApiClient.ConnectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener, CreatePatientView,
                BottomDisclosureFragment.OnContinueClickListener,
                FragmentInsurancePayerList.OnHeadlineSelectedListener {

    LinearLayout healthInsuranceRequiredInfoLL, cardHolderDetailsLL,
            ssnNumberFiledsLL, stateNumberFiledsLL,
            ifSelectInsurancePlanNo_LL, insuranceCardImageLayout;
    Button doYouHaveInsuranceYesBtn, doYouHaveInsuranceNoBtn, areYouPrimaryPolicyHolderYesBtn,
            areYouPrimaryPolicyHolderNoBtn;
    TextView ssnLable;
    CheckBox ssnCheckBox, dontID_CheckBox, stateID_CheckBox;
    EditText ssnNumberET, stateIDNumberET;
    String selectedLanguage,url;
    /**
     * isPrimaryPolicyHolder is set true only by the "No" answer to the primary-holder question,
     * which is also when cardHolderDetailsLL is shown. isSSNisSTATEiSDONT is true while the
     * no-insurance path or one of its ID choices is active.
     */
    boolean isInsurancePlanIsChecked, isPrimaryPolicyHolder, isSSNisSTATEiSDONT;
    Spinner insuranceRelationship;
    String imageType;

    Configuration config;
    Locale locale;
    SharedPreferenceController sharedPreferenceController;
    private UserSession userSession;
    Dialog disclosureDialog;
    /**
     * Selects the spinner row for the saved relationship. Each language enum is tried in this
     * order, and the ordinal of the matching constant becomes the row index. This only works while
     * every enum lists its relationships in the same order as the spinner entries. If nothing
     * matches, row 0 stays selected. Any exception, such as there being no saved insurance, also
     * selects row 0.
     */
    private void setRelationship() {
        try {
            String relationship = userSession.getInsurance().getRelationshipToSubscriber();
            if (relationship != null) {
                int relationSpinner = 0;
                // The saved text is turned into enum-constant form before lookup. Spaces become
                // underscores first, then commas and slashes are dropped, so "A, B/C" becomes
                // "A,_B/C", then "A_B/C", then "A_BC". Filipino, Gujarati and Hindi keep slashes,
                // Japanese keeps commas, and only English is upper-cased.
                if (RelationListKorean.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "")))
                    relationSpinner = RelationListKorean.valueOf(relationship.replace(" ", "_").replace(",", "").replace("/", "")).ordinal();
                else if (RelationshipListEnglish.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()))
                    relationSpinner = RelationshipListEnglish.valueOf(relationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()).ordinal();
                else if (RelationListSpanish.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "")))
                    relationSpinner = RelationListSpanish.valueOf(relationship.replace(" ", "_").replace(",", "").replace("/", "")).ordinal();
                else if (RelationListVietnamese.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "")))
                    relationSpinner = RelationListVietnamese.valueOf(relationship.replace( " ", "_").replace(",", "").replace("/", "")).ordinal();
                else if (RelationListChineseSI.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "")))
                    relationSpinner = RelationListChineseSI.valueOf(relationship.replace( " ", "_").replace(",", "").replace("/", "")).ordinal();
                else if (RelationChineseTraditional.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "")))
                    relationSpinner = RelationChineseTraditional.valueOf(relationship.replace( " ", "_").replace(",", "").replace("/", "")).ordinal();
                else if (RelationshipFilipino.contains(relationship.replace(" ", "_").replace(",", "")))
                    relationSpinner = RelationshipFilipino.valueOf(relationship.replace( " ", "_").replace(",", "")).ordinal();
                else if (RelationshipGujarati.contains(relationship.replace(" ", "_").replace(",", "")))
                    relationSpinner = RelationshipGujarati.valueOf(relationship.replace( " ", "_").replace(",", "")).ordinal();
                else if (RelationshipHindi.contains(relationship.replace(" ", "_").replace(",", "")))
                    relationSpinner = RelationshipHindi.valueOf(relationship.replace( " ", "_").replace(",", "")).ordinal();
                else if (RelationshipListJapanese.contains(relationship.replace(" ", "_").replace("/", "")))
                    relationSpinner = RelationshipListJapanese.valueOf(relationship.replace( " ", "_").replace("/", "")).ordinal();

                // An unmatched value also lands on row 0, so it looks the same as a real choice of
                // the first entry.
                insuranceRelationship.setSelection(relationSpinner);
            }
        } catch (Exception e) {
            insuranceRelationship.setSelection(0);
        }
    }
    /**
     * Turns the spinner's visible label back into the English relationship value. The matching
     * language enum gives an ordinal, and RelationshipListEnglish.getRelationship maps that
     * ordinal to the value returned. This relies on all language enums sharing the English ordinal
     * order. Returns an empty string when no enum matches. On an exception it also resets the
     * spinner to row 0.
     */
    private String getRelationship() {
        String selectedRelationship = "";
        try {
            String selectRelationship = insuranceRelationship.getSelectedItem().toString().trim();
            if (selectRelationship != null) {
                // Only the English check removes slashes and upper-cases the label. The other
                // languages drop commas at most.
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

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Choosing insurance resets the primary-holder question to "Yes", in both its look and
            // its flag, and hides the card holder details. This stops an earlier "No" answer from
            // carrying over.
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
        // Hides the insurance sections and shows the ID choice. The SSN or state ID field
        // reappears if its box is still checked from an earlier visit.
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

        // Answering "Yes" hides the card holder details and the ID section and clears the ID-path
        // flag.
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

        case R.id.areYouPrimaryPolicyHolderNoBtn:
            isPrimaryPolicyHolder = true;
            cardHolderDetailsLL.setVisibility(View.VISIBLE);

            areYouPrimaryPolicyHolderYesBtn.setBackground(getDrawable(R.drawable.gray_background));
            areYouPrimaryPolicyHolderNoBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));

            areYouPrimaryPolicyHolderYesBtn.setTextColor(getResources().getColor(R.color.black));
            areYouPrimaryPolicyHolderNoBtn.setTextColor(getResources().getColor(R.color.white_two));
            ifSelectInsurancePlanNo_LL.setVisibility(View.GONE);
            break;

        // The three ID boxes act as one exclusive group: checking one clears the other two.
        // Unchecking a box changes nothing here, so its field stays as it was.
        case R.id.ssnCheckBox:
            if (ssnCheckBox.isChecked()) {
                // Focus and cursor move to the end of the SSN text so the user can keep typing
                // where they left off.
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
        case R.id.uploadFrontCardImageLL:
            if (Utils.hasStoragePermissions(getApplicationContext())){
                // Request codes tell the camera results apart: 123 is the profile photo, 124 the
                // front of the card and 125 the back. imageType is set after the launch, but
                // before any result can come back.
                startActivityForResult(new Intent(this, CameraActivity.class), 124);
                imageType = "insurance";
            }else
                disclosureDialog(Constants.STORAGE);
            break;
        case R.id.uploadBackCardImageLL:
            if (Utils.hasStoragePermissions(getApplicationContext())){
                startActivityForResult(new Intent(this, CameraActivity.class), 125);
                imageType = "insurance";
            }else
                disclosureDialog(Constants.STORAGE);
            break;

        case R.id.selectPrimaryCarrier:
            openInsuranceFragment(new FragmentInsurancePayerList());
            break;
        case R.id.backIV:
            backPressDialog();
            break;

        case R.id.pwdInfo:
            // The tooltip is optional. Any failure while building or showing it is ignored, and
            // the click then does nothing.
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
        case R.id.chronic_condtionsTV:
            Intent intent4 = new Intent(this, WebViewActivity.class);
            intent4.putExtra("url", url);
            startActivity(intent4);
            break;
        case R.id.editInsurance:
            // Applies the saved language to this activity's resources and to the process default
            // locale before the next screen loads, so that screen shows text in the saved
            // language. With no saved language, the current locale is kept.
            if (sharedPreferenceController.getLanguage() != null) {
                selectedLanguage = sharedPreferenceController.getLanguage();
                locale = new Locale(selectedLanguage);
                Locale.setDefault(locale);
                config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            }
            // Insurance counts as present only when its company name has more than one character.
            // Any role other than "PATIENT" always goes to the edit screen. A patient without
            // insurance starts the add flow in a fragment instead.
            if ((userSession.getInsurance() != null && userSession
                .getInsurance().getInsuranceCompanyName().length() > 1)
                || !userSession.getRole().equals("PATIENT")) {
                Intent intent = new Intent(getApplicationContext(),
                    AddInsuranceDetailsActivity.class);
                // The edit screen receives "isEdit" with the value "edit".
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
     * Profile photo upload uses the same camera screen as the card images. Only request code 123
     * and imageType "profile" tell its result apart.
     */
    private void uploadProfilePhoto() {
        if (Utils.hasStoragePermissions(getApplicationContext())) {
            startActivityForResult(new Intent(YourAccountInformationActivity.this, CameraActivity.class), 123);
            imageType = "profile";
        }else
            disclosureDialog(Constants.STORAGE);

    }
}
