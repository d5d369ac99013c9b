package com.valralio.curapatient.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valralio.curapatient.R;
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
import com.valralio.curapatient.fragments.BottomDisclosureFragment;
import com.valralio.curapatient.fragments.FragmentInsurancePayerList;
import com.valralio.curapatient.model.AssessmentReportResource;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.FamilyMemberView;
import com.valralio.curapatient.view.StartAssessmentView;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.Date;

/**
 * Screen for adding a family member. It validates the form, picks images, handles the survey
 * result and closes the screens before it once the server calls back through the view interfaces
 * it implements.
 */
public class ActivityAddFamilyMember extends BaseActivity implements View.OnClickListener, FamilyMemberView, StartAssessmentView, CreatePatientView, BottomDisclosureFragment.OnContinueClickListener,FragmentInsurancePayerList.OnHeadlineSelectedListener {
    EditText phoneNumberET;
    Spinner raceSpinner, ethinicitySpinner;
    AlertDialog.Builder builder;
    EditText medicalRecordNumberET;
    ServicesAssessmentSubmitModel surveyDic;
    EditText ssnNumberET;
    EditText stateIDNumberET;
    EditText studentIdNoET;
    LinearLayout cancelLayout;
    LinearLayout confirmLayout;
    TextView titleTV;
    EditText cardholderdayET;
    EditText cardholderyearET;
    EditText familycardHolderNameET;
    EditText cardHolderLastNameET;
    private CheckBox ssnCheckBox;
    private CheckBox stateID_CheckBox;
    private CheckBox dontID_CheckBox;
    View dialogView;
    TextView studentIdTV;
    TextView r_u_athleteTV;
     Spinner patientTypeSpinner,virtualLearningSpinner,prefferedTestingSpinner,sexSpinner,familyrelationshipSpinner,insuranceRelationship;
    ViewGroup viewGroup;
     Spinner athleteSpinner,fullyVaccinatedSpinner;
    LinearLayout schoolLayout;
    CircleImageView profileIV;
    TextView backCardCameraIV, frontCardCameraIV;
    ImageView frontCardIV, backCardIV;
     AlertDialog alertDialog;
    TextView selectPrimaryCarrier;
    String imageType;
    private CheckBox checkOne, checkTwo;

    ArrayAdapter<RaceListEnglish> raceAdapterEnglish;
    ArrayAdapter<RaceListSpanish> raceAdapterSpanish;
    ArrayAdapter<RaceListKorean> raceAdapterKorean;
    ArrayAdapter<RaceListVietnamese> raceAdapterVietnamese;
    ArrayAdapter<RaceListChieneseSI> raceAdapterChineseSI;
    ArrayAdapter<RaceListChieneseTradtional> raceAdapterListChieneseTradtional;
    ArrayAdapter<RaceListFilipino> raceListFilipinoArrayAdapter;
    ArrayAdapter<RaceListGujarati> raceListGujaratiArrayAdapter;
    ArrayAdapter<RaceListHindi> raceListHindiArrayAdapter;
    ArrayAdapter<RaceListJapanese> raceListJapaneseArrayAdapter;
    String selectedLanguage;
    /**
     * isSSNisSTATEiSDONT gates the SSN and state ID checks, isInsurancePlanIsChecked gates the
     * carrier and policy checks, and isPrimaryPolicyHolder chooses between the subscriber fields
     * and the two consent checkboxes.
     */
    boolean isPrimaryPolicyHolder, isInsurancePlanIsChecked, isSSNisSTATEiSDONT;
    LinearLayout llAddPhoto;
    boolean isConsentSigned;
    RelativeLayout layoutInitial;
    /**
     * date1 is compared against date2 during validation, and both must be assigned before
     * checkValidEntries runs.
     */
    Date date1, date2;
    CarePlan carePlan;

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing that field's
     * notice toast and returning false. It returns true only when every applicable check passes.
     * The order decides which message the user sees first.
     */
    private boolean checkValidEntries(String phoneNumber, String patientFirstName, String patientLastName, String email, String dateOfBirth, String m, String y, String city, String state, String country, String zipCode, String socialSecurityNumbber) {
        if (Utils.checkForOnlyCharacters(patientFirstName)) {

            if (Utils.checkForOnlyCharacters(patientLastName)) {

                if (Utils.checkForNullAndEmptyString(dateOfBirth) && Utils.checkForNullAndEmptyString(m) && Utils.checkForNullAndEmptyString(y)) {
                    // parseInt throws on text that is not a number. The check above only rules out
                    // empty text, so dateOfBirth, m and y must hold digits only. For example, m
                    // "13", dateOfBirth "0" or y "1899" are rejected, while m "12", dateOfBirth
                    // "1" and y "1900" pass.
                    if (!(Integer.parseInt(m) > 12 || Integer.parseInt(dateOfBirth) < 1 || Integer.parseInt(y) < 1900)) {
                        // date1 and date2 must be set before this method runs. A date1 later than
                        // date2 is rejected with the invalid-date notice.
                        if (!(date1.compareTo(date2) > 0)) {

                            // A spinner item id of 0 means the first entry, which is treated as
                            // "nothing chosen".
                            if (familyrelationshipSpinner.getSelectedItemId() != 0) {
                                //Check For phone number
                                if (!Utils.checkForNullAndEmptyString(phoneNumberET.getText().toString())) {
                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_phnno));
                                    return false;
                                } else if (phoneNumber.replace("(", "").replace(")", "").replace("-", "").replace(" ", "").length() != 10) {
                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_phnno_length));
                                    return false;
                                } else {
                                    //Check for Mail Address
                                    if (!Utils.checkForNullAndEmptyString(email)) {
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
                                                            Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.enter_valid_zipcode));
                                                            return false;
                                                        } else {
                                                            if (sexSpinner.getSelectedItemId() != 0) {

                                                                // ArrayAdapter item ids are positions, so the first
                                                                // constant of each race enum plays the "not chosen"
                                                                // role here.
                                                                if (raceSpinner.getSelectedItemId() != 0) {

                                                                    if (ethinicitySpinner.getSelectedItemId() != 0) {


                                                                        // With the insurance plan checked, a carrier must be
                                                                        // selected first. After that, medicalRecordNumberET
                                                                        // must be non-empty, and its failure shows the
                                                                        // policy-number notice.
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
                                                                        // With dontID_CheckBox checked, the SSN length is
                                                                        // not enforced, but the state ID branch is still
                                                                        // tested.
                                                                        if (isSSNisSTATEiSDONT) {

                                                                            if (ssnCheckBox.isChecked() && !dontID_CheckBox.isChecked()) {
                                                                                // The SSN text must be exactly 9 characters.
                                                                                // "123456789" passes, but "123-45-6789" has 11 and
                                                                                // fails, so separators cannot be typed into the
                                                                                // field.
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
                                                                            // This runs whether or not the insurance plan is
                                                                            // checked. A primary policy holder must fill every
                                                                            // subscriber field, and in that case checkOne and
                                                                            // checkTwo are not examined. Anyone else must have
                                                                            // both checkboxes ticked.
                                                                            if (isPrimaryPolicyHolder) {
                                                                                if (!Utils.checkForNullAndEmptyString(familycardHolderNameET.getText().toString())) {
                                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.subscriber_first_name));
                                                                                    return false;
                                                                                } else if (!Utils.checkForNullAndEmptyString(cardHolderLastNameET.getText().toString().trim())) {
                                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.subscriber_last_name));
                                                                                    return false;
                                                                                } else if (insuranceRelationship.getSelectedItemId() == 0) {
                                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_Select_relationship));
                                                                                    return false;
                                                                                } else if (!(Utils.checkForNullAndEmptyString(cardholderdayET.getText().toString()) && Utils.checkForNullAndEmptyString(familycardHolderNameET.getText().toString()) && Utils.checkForNullAndEmptyString(cardholderyearET.getText().toString()))) {
                                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_dateOfBirth));
                                                                                    return false;
                                                                                } else if (date1.compareTo(date2) > 0) {
                                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.valid_Date));
                                                                                    return false;
                                                                                } else if (!Utils.checkForNullAndEmptyString(medicalRecordNumberET.getText().toString())) {
                                                                                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.poilcy_number));
                                                                                    return false;
                                                                                }


                                                                            } else if (!(checkOne.isChecked() && checkTwo.isChecked())) {
                                                                                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_agree_with_terms_to_continue));
                                                                                return false;
                                                                            }
                                                                            // isShown is true only when the layout and all its
                                                                            // ancestors are visible. When the school section is
                                                                            // hidden its fields are skipped. When it is shown,
                                                                            // its result becomes the result of the whole check.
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
     * Spinner position 0 is the prompt entry in each spinner. Position 3 of patientTypeSpinner
     * also requires the virtual learning and testing type choices. Position 4 is the only type
     * exempt from the vaccination question.
     */
    private boolean checkValidationForSchoolLayout() {
        if (patientTypeSpinner.getSelectedItemPosition() == 0) {
            Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.select_patient_type));
            return false;
        } else {
            // The student ID and athlete answers are required only while their labels are on
            // screen.
            if (studentIdNoET.getText().toString().length() == 0 && studentIdTV.isShown()) {
                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_enter_student_staff_id));
                return false;
            } else if (athleteSpinner.getSelectedItemPosition() == 0 && r_u_athleteTV.isShown()) {
                Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.please_select_athlete));
                return false;
            } else if (patientTypeSpinner.getSelectedItemPosition() == 3) {
                if (virtualLearningSpinner.getSelectedItemPosition() == 0) {
                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.virtual_learning));
                    return false;
                } else if (prefferedTestingSpinner.getSelectedItemPosition() == 0) {
                    Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.testing_type_select));
                    return false;
                } else {
                    // The position here is always 3, so this branch always goes on to require a
                    // vaccination answer.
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
        // An image type takes priority over the request code. While imageType holds text, any
        // result with data is handled as an image, including request 543. resultCode is not
        // checked, and imageType is not cleared here.
        if (Utils.checkForNullAndEmptyString(imageType) && data != null) {
            Uri uri = data.getData();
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
            // This runs after any of the three image kinds, and also when imageType holds some
            // other non-empty value.
            new ImageLoadAsynktask().execute();
        } else if (requestCode == 543 && data != null) {
            surveyDic = (ServicesAssessmentSubmitModel) data.getSerializableExtra("surveyDic");
            isConsentSigned = data.getBooleanExtra("isConsentSigned", false);
            submitRequest();
        }

    }

    /**
     * Asks before leaving the flow. cancelLayout closes this screen, while confirmLayout only
     * closes the dialog and keeps the user here.
     */
    private void backPressDialog() {
        builder = new AlertDialog.Builder(this);
        // viewGroup must be non-null, because it supplies the context and layout parameters. With
        // attachToRoot false, the view goes only into the dialog.
        dialogView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_are_you_sure, viewGroup, false);
      cancelLayout = dialogView.findViewById(R.id.cancelLayout);
       confirmLayout = dialogView.findViewById(R.id.confirmLayout);
       titleTV = dialogView.findViewById(R.id.title);
        titleTV.setText(getResources().getString(R.string.cancel_family_onboarding));
        builder.setView(dialogView);
         alertDialog = builder.create();
        // The window background is made transparent so that only the inflated layout's own
        // background shows.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The dialog already exists, so this builder setting does not reach it. The
        // alertDialog.setCancelable call below is what blocks back and outside taps, leaving the
        // two buttons as the only way out.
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
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

	/**
	 * super is not called, so back never closes the screen directly and always goes through the
	 * dialog.
	 */
	@Override
	public void onBackPressed() {

        backPressDialog();
    }


    @Override
    public void addfamilyMemberSuccessfull(PatientResource patientResource) {
        // The session is refreshed before the previous screens and this one are closed.
        getMobileSession();
        Utils.openSuccessToast(ActivityAddFamilyMember.this, getString(R.string.family_member_added));
        finishPrevScreens();

    }

    @Override
    public void savedAssessmentReportSuccessfully(AssessmentReportResource assessmentReportResource) {
        Utils.openSuccessToast(ActivityAddFamilyMember.this, getString(R.string.family_member_added));
        finishPrevScreens();
    }

    /**
     * A failed save still closes the flow and shows no message.
     */
    @Override
    public void savedAssessmentReportFailed() {
        finishPrevScreens();
    }

    @Override
    public void submitSurveyDataSuccessfull(JsonObject jsonObject) {
        Utils.openSuccessToast(ActivityAddFamilyMember.this, getString(R.string.family_member_added));
        if(carePlan!=null) {
            // The match ignores case because of toUpperCase. getContentType must be non-null when
            // carePlan is set. This path closes the location, booking and vaccination screens and
            // then this one, but leaves the assessment screens that finishPrevScreens would close.
            if (carePlan.getContentType().toUpperCase().equals("COVID-19 TESTING")) {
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
     * A failed survey submit closes the flow just like a success, without the success toast.
     */
    @Override
    public void submitSurveyDataFailed() {
        finishPrevScreens();
    }

    /**
     * Each static activity reference is checked for null before finish. This screen is finished
     * last, after the screens behind it.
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


        finish();
    }

    /**
     * Builds the race list for the current language only, so the adapters for other languages stay
     * null. selectedLanguage must be non-null. A code not listed here leaves raceSpinner with
     * whatever adapter it already had.
     */
    private void initializeRaceAdapters() {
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

}
