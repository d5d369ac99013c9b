package com.valralio.curapatient.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valralio.curapatient.R;
import com.valralio.curapatient.fragments.BottomDisclosureFragment;
import com.valralio.curapatient.fragments.FragmentInsurancePayerList;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.StartAssessmentView;
import com.valralio.curapatient.view.YourAccountInformationActivityView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.Date;

/**
 * Account information screen used in both registration and update modes. It collects personal,
 * contact, address, identification, insurance and guardian details and validates them. It also
 * takes the profile photo and insurance card images returned from other screens.
 */
public class YourAccountInformationActivity extends BaseActivity implements View.OnClickListener, StartAssessmentView, 
        YourAccountInformationActivityView, OnMapReadyCallback, GoogleMap.OnMyLocationChangeListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        CreatePatientView, BottomDisclosureFragment.OnContinueClickListener, FragmentInsurancePayerList.OnHeadlineSelectedListener {

    /**
     * Because it is static, this field is shared by every instance of this activity and reachable
     * from other classes without one.
     */
    public static EditText mailAddressET;
    AlertDialog.Builder builder;
    View dialogView;

    ViewGroup viewGroup;
    LinearLayout cancelLayout;
    LinearLayout confirmLayout;
    TextView descriptionTV;

    TextView confirmTV;
    TextView titleTV;

    EditText cardHolderLastName;
    EditText cardHolderNameET;
    EditText cardholderdayET;
    EditText cardholderyearET;
    CheckBox checkOne;
    CheckBox checkTwo;
    EditText cityET;
    EditText confirmEmailET;
    EditText confirm_passwordET;
    EditText countryET;
    Date date1;
    Date date2;
    EditText dayET;
    CheckBox dontID_CheckBox;
    EditText emailET;
    Spinner ethinicitySpinner;
    EditText firstNameET;
    Spinner insuranceRelationship;
    EditText lastNameET;
    RelativeLayout layoutInitial;
    LinearLayout llAddPhoto;
    EditText medicalRecordNumberET;
    EditText monthET;
    EditText pNameET;
    EditText pNumberET;
    EditText passwordET;
    EditText phoneNumberET;
    CircleImageView profileIV;
    Spinner raceSpinner;
    LinearLayout schoolLayout;
    TextView selectPrimaryCarrier;
    Spinner sexSpinner;
    SharedPreferenceController sharedPreferenceController;
    CheckBox ssnCheckBox;
    EditText ssnNumberET;
    EditText stateET;
    EditText stateIDNumberET;
    CheckBox stateID_CheckBox;
    ServicesAssessmentSubmitModel surveyDic;
    EditText yearET;
    EditText zipcodeET;
    AlertDialog alertDialog;
    /**
     * Once onActivityResult sets it, this holds the NO_WRAP Base64 text of the front card image,
     * not a file path. backInsuranceCardImgPath and profileImage hold the same form.
     */
    String insurance_img_path;
    String profileImage;
    /**
     * The checks below compare this against "registration" and "update", and validation and back
     * handling branch on it.
     */
    String isUpdate;

    String backInsuranceCardImgPath;
    
    private boolean isConsentSigned;
    boolean isInsurancePlanIsChecked;
    boolean isPrimaryPolicyHolder;
    boolean isSSNisSTATEiSDONT;
    private UserSession userSession;
    private int age;
    
    private void backPressDialog() {
        builder = new AlertDialog.Builder(this);
        // viewGroup must be assigned before this runs, since its context inflates the layout.
        // attachToRoot is false, so the view goes only into the dialog.
        dialogView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_are_you_sure, viewGroup, false);
        cancelLayout = dialogView.findViewById(R.id.cancelLayout);
        confirmLayout = dialogView.findViewById(R.id.confirmLayout);
        descriptionTV = dialogView.findViewById(R.id.description);
        confirmTV = dialogView.findViewById(R.id.confirm_text);
        titleTV = dialogView.findViewById(R.id.title);
        // In update mode, a profile completeness of 0.70 or less turns the dialog into a
        // one-button notice. Cancel is hidden and OK only dismisses, so the user stays on this
        // screen. For example, 0.70 blocks leaving and 0.71 does not.
        if (isUpdate != null && isUpdate.equals("update") && sharedPreferenceController.getUserSession().getProfileCompleteness() != null && sharedPreferenceController.getUserSession().getProfileCompleteness() <= .70) {
            descriptionTV.setText(getString(R.string.back_press_desc_profile));
            cancelLayout.setVisibility(View.GONE);
            confirmTV.setText(getString(R.string.ok));
            titleTV.setText(getString(R.string.notice));
        }
        builder.setView(dialogView);
        alertDialog = builder.create();
        // A transparent window lets the inflated layout's own background and shape show.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        builder.setCancelable(false);
        // Any state other than the two handled below leaves the dialog open, e.g. a signed-in user
        // in registration mode.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (userSession == null && isUpdate.equals("registration")) {
                    alertDialog.dismiss();
                    finish();
                    // Earlier screens held in static fields are finished explicitly. Together with
                    // CLEAR_TASK below, this leaves login as the only screen.
                    if (ActivityLetYouKnow.activityLetYOuKnow != null) {
                        ActivityLetYouKnow.activityLetYOuKnow.finish();
                    }
                    if (ActivityStartAssessment.activity != null) {
                        ActivityStartAssessment.activity.finish();
                    }
                    Intent openLoginActivity = new Intent(YourAccountInformationActivity.this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the current task before login starts, so
                    // pressing back from login cannot return here.
                    openLoginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(openLoginActivity);
                } else if (isUpdate != null && isUpdate.equals("update")) {
                    alertDialog.dismiss();
                    finish();
                }
            }
        });
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Back presses and outside touches cannot dismiss the shown dialog; only the two layouts
        // close it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        if (requestCode == 123 && i != null) {
            if (i.hasExtra("image") || i.hasExtra("galleryImg")) {
                sharedPreferenceController.setImagePath("");
                // The presence of "galleryImg" means the image is read from shared preferences
                // under that key rather than from the Intent. Otherwise the "image" extra carries
                // it.
                if (i.hasExtra("galleryImg")) {
                    profileImage = sharedPreferenceController.getValue("galleryImg");
                } else {
                    profileImage = i.getStringExtra("image");
                }
                // Base64.DEFAULT decoding tolerates line breaks, and re-encoding with NO_WRAP
                // stores the same bytes as one unbroken line. Malformed input throws
                // IllegalArgumentException. decodeByteArray returns null when the bytes are not a
                // decodable image.
                byte[] decodedString = Base64.decode(profileImage, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                profileImage = Base64.encodeToString(decodedString, Base64.NO_WRAP);
                if (requestCode == 123) {
                    layoutInitial.setVisibility(View.GONE);
                    profileIV.setVisibility(View.VISIBLE);
                    llAddPhoto.setVisibility(View.VISIBLE);
                    // The image is centre-cropped and loaded at 150 by 150 pixels. The profile
                    // icon shows while loading and on error.
                    RequestOptions options = new RequestOptions().centerCrop().override(150, 150).placeholder(R.mipmap.icon_profile).error(R.mipmap.icon_profile);
                    Glide.with(this).load(decodedByte).apply(options).into(profileIV);
                }
            }
        } else if (requestCode == 124 && i != null) {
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
            surveyDic = (ServicesAssessmentSubmitModel) i.getSerializableExtra("surveyDic");
            // A missing extra means consent counts as not signed; submitRequest runs in either
            // case.
            isConsentSigned = i.getBooleanExtra("isConsentSigned", false);
            submitRequest();
        }
    }

    ImageView frontCardIV;
    ImageView backCardIV;
    TextView frontCardCameraIV;
    TextView backCardCameraIV;
    
    /**
     * Returns true only when every required entry passes. Each failing check shows one notice
     * naming the problem and stops further checks. The order is fixed: terms agreement first, then
     * names, birth date, phone, credentials, address and demographics. The insurance,
     * identification, policy holder, guardian and school sections follow, each applied only when
     * its condition holds.
     */
    private boolean checkValidEntries(String confirm_pwd) {
        boolean status = false;
        // Both agreement boxes must be ticked before anything else is checked.
        if (checkOne.isChecked() && checkTwo.isChecked()) {
            if (Utils.checkForOnlyCharacters(this.firstNameET.getText().toString().trim())) {
                if (Utils.checkForOnlyCharacters(lastNameET.getText().toString().trim())) {
                    // Each date part is tested for emptiness before any Integer.parseInt runs, but
                    // a non-numeric entry still throws NumberFormatException. The accepted ranges
                    // here are month at most 12, day at least 1 and year 1900 or later. For
                    // example, 7/4/1985 passes and 7/4/1899 fails.
                    if (Utils.checkForNullAndEmptyString(dayET.getText().toString().trim()) && Utils.checkForNullAndEmptyString(monthET.getText().toString().trim()) && Utils.checkForNullAndEmptyString(yearET.getText().toString().trim()) && Integer.parseInt(monthET.getText().toString().trim()) <= 12 && Integer.parseInt(dayET.getText().toString().trim()) > 0 && Integer.parseInt(yearET.getText().toString().trim()) >= 1900) {
                        // date1 must not be later than date2, and equal dates pass. The policy
                        // holder branch repeats this same comparison.
                        if (!(date1.compareTo(date2) > 0)) {
                            if (Utils.checkForNullAndEmptyString(phoneNumberET.getText().toString())) {
                                // Only "(", ")", "-" and spaces are removed before counting, and
                                // what remains must be exactly 10 characters. "(555) 123-4567"
                                // becomes "5551234567" and passes, while "555.123.4567" keeps its
                                // dots, counts 12 and fails.
                                if (phoneNumberET.getText().toString().replace("(","").replace(")","").replace("-","").replace(" ","").length()==10){
                                // In any mode other than "registration", this check and the five
                                // below it always pass. So the email, confirmation email and both
                                // password fields are enforced only during registration.
                                if (Utils.checkForNullAndEmptyString(emailET.getText().toString().trim()) || !isUpdate.equals("registration")) {
                                    if (Utils.isValidEmailAddress(emailET.getText().toString().trim()) || !isUpdate.equals("registration")) {
                                        // The confirmation must equal the email character for
                                        // character, with no trimming. A trailing space in either
                                        // field makes them differ, even though the email itself is
                                        // validated trimmed.
                                        if ((Utils.isValidEmailAddress(confirmEmailET.getText().toString()) && emailET.getText().toString().equals(confirmEmailET.getText().toString())) || !isUpdate.equals("registration")) {
                                            if (Utils.isValidPassword(passwordET.getText().toString().trim()) || !isUpdate.equals("registration")) {
                                                if (Utils.checkForNullAndEmptyString(confirm_passwordET.getText().toString()) || !isUpdate.equals("registration")) {
                                                    // confirm_pwd comes from the caller and is compared
                                                    // exactly, untrimmed, with the confirmation field.
                                                    if (confirm_pwd.equals(confirm_passwordET.getText().toString()) || !isUpdate.equals("registration")) {
                                                        if (Utils.checkForNullAndEmptyString(mailAddressET.getText().toString())) {
                                                            if (Utils.checkForNullAndEmptyString(cityET.getText().toString())) {
                                                                if (Utils.checkForNullAndEmptyString(stateET.getText().toString())) {
                                                                    if (Utils.checkForNullAndEmptyString(countryET.getText().toString())) {
                                                                        if (Utils.checkForNullAndEmptyString(zipcodeET.getText().toString()) && zipcodeET.getText().toString().length() >= 5) {
                                                                            if (sexSpinner.getSelectedItemId() != 0) {
                                                                                if (raceSpinner.getSelectedItemId() != 0) {
                                                                                    if (ethinicitySpinner.getSelectedItemId() != 0) {
                                                                                        // from here on, the first failing check shows its notice and ends the validation
                                                                                        status = true;
                                                                                        // The carrier text must be non-empty before the
                                                                                        // policy number is looked at.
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
                                                                                        if (isSSNisSTATEiSDONT)  {
                                                                                            if (!dontID_CheckBox.isChecked() && !stateID_CheckBox.isChecked() && !ssnCheckBox.isChecked()) {
                                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_select_your_identification_type));
                                                                                                return false;
                                                                                            } else if (stateID_CheckBox.isChecked() || dontID_CheckBox.isChecked() || ssnCheckBox.isChecked()) {
                                                                                                // When the state ID or no-ID box is ticked, the SSN
                                                                                                // field is never examined. The no-ID box alone
                                                                                                // passes with no number at all.
                                                                                                if (stateID_CheckBox.isChecked() || dontID_CheckBox.isChecked()) {
                                                                                                    if (stateID_CheckBox.isChecked()) {
                                                                                                        // A state ID needs at least nine characters;
                                                                                                        // anything longer passes.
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
                                                                                        // The checks run in order, and the first missing
                                                                                        // value ends validation with its own notice. The
                                                                                        // policy number is required here even when the
                                                                                        // insurance plan box is unchecked.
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
                                                                                            } else if (!Utils.checkForNullAndEmptyString(cardholderdayET.getText().toString()) || !Utils.checkForNullAndEmptyString(cardHolderNameET.getText().toString()) || !Utils.checkForNullAndEmptyString(cardholderyearET.getText().toString())) {
                                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_dateOfBirth));
                                                                                                return false;
                                                                                            } else if (date1.compareTo(date2) > 0) {
                                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_Date));
                                                                                                return false;
                                                                                            } else if (!Utils.checkForNullAndEmptyString(medicalRecordNumberET.getText().toString())) {
                                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.poilcy_number));
                                                                                                return false;
                                                                                            } else {
                                                                                                status = true;
                                                                                            }
                                                                                        }
                                                                                        // age is 0 until assigned, which also falls in this
                                                                                        // branch and makes the parent fields required.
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
                                                                                        // isShown is true only when this layout and all its
                                                                                        // ancestors are visible. In that case the school
                                                                                        // check alone decides the final result, replacing
                                                                                        // whatever status the earlier sections left. No
                                                                                        // notice is shown here when it fails.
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

}
