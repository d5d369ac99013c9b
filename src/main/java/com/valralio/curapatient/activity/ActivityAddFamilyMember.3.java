package com.valralio.curapatient.activity;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.fragments.BottomDisclosureFragment;
import com.valralio.curapatient.fragments.FragmentInsurancePayerList;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.ImageUtils;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.FamilyMemberView;
import com.valralio.curapatient.view.StartAssessmentView;

/**
 * Screen for adding a family member. Every tap is handled in onClick, keyed on the view id.
 */
public class ActivityAddFamilyMember extends BaseActivity
        implements FamilyMemberView, View.OnClickListener, BottomDisclosureFragment.OnContinueClickListener, FragmentInsurancePayerList.OnHeadlineSelectedListener, StartAssessmentView, CreatePatientView {

    /**
     * Only the uploadInsuranceIMGLayout case checks this set, which includes CAMERA. The other
     * upload cases check storage permissions only.
     */
    String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    LinearLayout cardHolderDetailsLL;
    ImageView expandIV;
    LinearLayout insuranceCardImageLayout, ssnNumberFiledsLL, stateNumberFiledsLL,
            ifSelectInsurancePlanNo_LL, healthInsuranceRequiredInfoLL;
    Button doYouHaveInsuranceYesBtn, doYouHaveInsuranceNoBtn,
            areYouPrimaryPolicyHolderNoBtn, areYouPrimaryPolicyHolderYesBtn;
    LinearLayout etaFields;
    /**
     * Set to "profile", "backCardOfInsurance" or "insurance" just before the image picker opens.
     * The front-card tap and uploadInsuranceIMGLayout both use "insurance".
     */
    String imageType;
    boolean isInsurancePlanIsChecked;
    boolean isPrimaryPolicyHolder;
    private CheckBox dontID_CheckBox, stateID_CheckBox, ssnCheckBox;
    /**
     * Set true only when "no insurance" is chosen. Choosing insurance "Yes" or primary policy
     * holder "Yes" sets it false.
     */
    boolean isSSNisSTATEiSDONT;
    TextView ssnLable;
    Dialog disclosureDialog;

    @Override
    public void onClick(View v) {
        int Id = v.getId();
        switch (Id) {
            case R.id.backIV:
                backPressDialog();
                break;
            case R.id.expandLayout:
                // A rotation of 180 marks the expanded state, and 0 marks the collapsed one.
                if (etaFields.isShown()) {
                    etaFields.setVisibility(View.GONE);
                    expandIV.setRotation(0F);
                } else {
                    etaFields.setVisibility(View.VISIBLE);
                    expandIV.setRotation(180F);
                }
                break;
            case R.id.uploadPhotoTV:
                if (Utils.hasStoragePermissions(getApplicationContext())) {
                    // imageType is updated only when permission is already held. On the disclosure
                    // path it keeps its previous value.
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
            case R.id.uploadBackCardImageLL:
                if (Utils.hasStoragePermissions(getApplicationContext())) {
                    imageType = "backCardOfInsurance";
                    ImageUtils.openImagePickerDialog(ActivityAddFamilyMember.this);
                } else {
                    disclosureDialog(Constants.STORAGE);
                }
                break;
            case R.id.uploadFrontCardImageLL:
                if (Utils.hasStoragePermissions(getApplicationContext())) {
                    imageType = "insurance";
                    ImageUtils.openImagePickerDialog(ActivityAddFamilyMember.this);
                } else {
                    disclosureDialog(Constants.STORAGE);
                }
                break;
            case R.id.selectPrimaryCarrier:
                openFragment(new FragmentInsurancePayerList());
                break;
            case R.id.confirmInformationBtn:
                submitRequest();
                break;
            case R.id.areYouPrimaryPolicyHolderYesBtn:
                // "Yes" clears isPrimaryPolicyHolder and hides the card holder details, while "No"
                // sets the flag and shows them. This branch hides the SSN fields but leaves
                // stateNumberFiledsLL as it was.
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
            case R.id.areYouPrimaryPolicyHolderNoBtn:
                isPrimaryPolicyHolder = true;
                cardHolderDetailsLL.setVisibility(View.VISIBLE);
                areYouPrimaryPolicyHolderYesBtn.setBackground(getDrawable(R.drawable.gray_background));
                areYouPrimaryPolicyHolderNoBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));
                areYouPrimaryPolicyHolderYesBtn.setTextColor(getResources().getColor(R.color.black));
                areYouPrimaryPolicyHolderNoBtn.setTextColor(getResources().getColor(R.color.white_two));
                ifSelectInsurancePlanNo_LL.setVisibility(View.GONE);
                break;
            // Picking insurance also resets the policy holder toggle to its "Yes" look and clears
            // isPrimaryPolicyHolder. Any earlier policy holder answer has to be given again.
            case R.id.doYouHaveInsuranceYesBtn:
                doYouHaveInsuranceYesBtn.setBackground(getDrawable(R.drawable.blue_bckgd_btn));
                doYouHaveInsuranceNoBtn.setBackground(getDrawable(R.drawable.gray_background));
                // The selected insurance button uses R.color.white, while the selected policy
                // holder button uses R.color.white_two.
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
            // The ID section is hidden and the flag set to false in the insurance branch. This
            // branch shows it again and sets the flag to true.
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
                // Re-shows the fields for whichever ID checkbox is still checked. SSN wins if both
                // are checked, and with only dontID checked both field groups stay hidden.
                if (ssnCheckBox.isChecked()) {
                    ssnNumberFiledsLL.setVisibility(View.VISIBLE);
                } else if (stateID_CheckBox.isChecked()) {
                    stateNumberFiledsLL.setVisibility(View.VISIBLE);
                }
                break;
            // The three ID checkboxes behave like a radio group: checking one clears the other two
            // and hides the fields that don't apply. Unchecking the tapped box does nothing, so
            // all three can end up unchecked with their fields still showing.
            case R.id.dontID_CheckBox:
                if (dontID_CheckBox.isChecked()) {
                    ssnCheckBox.setChecked(false);
                    stateID_CheckBox.setChecked(false);
                    // Re-asserts the check on the tapped box after the other two are cleared.
                    dontID_CheckBox.setChecked(true);
                    ssnNumberFiledsLL.setVisibility(View.GONE);
                    stateNumberFiledsLL.setVisibility(View.GONE);
                }
                break;
            case R.id.stateID_CheckBox:
                if (stateID_CheckBox.isChecked()) {
                    stateNumberFiledsLL.setVisibility(View.VISIBLE);
                    ssnNumberFiledsLL.setVisibility(View.GONE);
                    ssnCheckBox.setChecked(false);
                    dontID_CheckBox.setChecked(false);
                    stateID_CheckBox.setChecked(true);
                    // ssnLable is shared by both ID types, so its text must follow the checkbox
                    // that was picked last. Choosing dontID leaves the text unchanged.
                    ssnLable.setText(getResources().getString(R.string.state_id_number));
                }
                break;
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


}
