package com.valralio.curapatient.activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valralio.curapatient.R;
import com.valralio.curapatient.fragments.BottomDisclosureFragment;
import com.valralio.curapatient.fragments.FragmentInsurancePayerList;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.PatientOnboardRequest;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.UpdatePerformerProfileRequest;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.CreatePatientOnboardPresenter;
import com.valralio.curapatient.presenter.YourAccountInformationActivityPresenter;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.DataUtils;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.StartAssessmentView;
import com.valralio.curapatient.view.YourAccountInformationActivityView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.Date;
import java.util.Iterator;

/**
 * Account-information screen that validates the entered details and handles the create-patient,
 * email-check and profile-update callbacks from its presenters.
 */
public class YourAccountInformationActivity extends BaseActivity
implements View.OnClickListener, StartAssessmentView,
        YourAccountInformationActivityView,
        OnMapReadyCallback, GoogleMap.OnMyLocationChangeListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        CreatePatientView, BottomDisclosureFragment.OnContinueClickListener,
        FragmentInsurancePayerList.OnHeadlineSelectedListener {
    EditText cardholderdayET;

    EditText cardholderyearET;

    EditText cardHolderNameET;

    Spinner sexSpinner;
    Spinner raceSpinner;
    Spinner ethinicitySpinner;
    Spinner fullyVaccinatedSpinner;
    CheckBox dontID_CheckBox;
    CheckBox stateID_CheckBox;
    CheckBox ssnCheckBox;
    EditText ssnNumberET;
    EditText stateIDNumberET;
    EditText pNameET;
    EditText pNumberET;
    EditText emailET;
    EditText phoneNumberET;
    EditText lastNameET;
    Spinner insuranceRelationship;
    EditText medicalRecordNumberET;
    Spinner patientTypeSpinner;
    LinearLayout schoolLayout;
    EditText studentIdNoET;
    TextView studentIdTV;
    TextView r_u_athleteTV;
    Spinner athleteSpinner;
    Spinner virtualLearningSpinner;
    Spinner prefferedTestingSpinner;
    ServicesAssessmentSubmitModel surveyDic;
    CarePlan carePlan;
    private int age;
    Date date2;
    Date date1;
    private UpdatePerformerProfileRequest updatePerformerProfileRequest;
    private PatientOnboardRequest request;
    private CreatePatientOnboardPresenter createPatientOnboardPresenter;
    boolean isInsurancePlanIsChecked;
    boolean isSSNisSTATEiSDONT;
    String email;
    private UserSession userSession;
    String password;
    String isUpdate;
    YourAccountInformationActivityPresenter yourAccountInformationActivityPresenter;
    LinearLayout llAddPhoto;
    RelativeLayout layoutInitial;
    CircleImageView profileIV;
    TextView txtInitial;
    String imagePath;
    String taskId;
    private Task appointmentTask;
    boolean isPrimaryPolicyHolder;
    TextView selectPrimaryCarrier;
    /**
     * Position 0 of each spinner is treated as "nothing selected". The first failing check shows a
     * notice and returns false.
     */
    private boolean checkValidationForSchoolLayout() {
        if (patientTypeSpinner.getSelectedItemPosition() == 0) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.select_patient_type));
            return false;
        }

        // isShown() is true only when the view and all its ancestors are visible, so a hidden
        // student-ID row skips this check.
        if (studentIdNoET.getText().toString().length() == 0 && studentIdTV.isShown()) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.please_enter_student_staff_id));
            return false;
        }
        if (athleteSpinner.getSelectedItemPosition() == 0 && r_u_athleteTV.isShown()) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.please_select_athlete));
            return false;
        }
        // Patient type 3 additionally requires the virtual-learning and preferred-testing answers.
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
        // Every patient type except 4 must answer the vaccination question.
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
     * zipCode are read; value0 to value9 are ignored. Checks run in a fixed order, and the first
     * failure shows one notice and returns false. date1 and date2 must already be set, or the
     * comparison throws.
     */
    private boolean checkEntriesUpdatedData(String value0, String value1, String value2, String firstName, String value4, String value5, String mailingAddress, String value7, String value8, String value9, String dateOfBirth1, String dateOfBirth2, String dateOfBirth3, String city, String state, String country, String zipCode) {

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
        String numberText = phoneNumberET.getText().toString();
        String replacedNumber = numberText.replace("(", "");
        String replacedNumber1 = replacedNumber.replace(")", "");
        String replacedNumber2 = replacedNumber1.replace("-", "");
        String replacedNumber3 = replacedNumber2.replace(" ", "");

        // After stripping, exactly 10 characters must remain. For example, "(555) 123-4567"
        // becomes "5551234567", which is 10. Characters such as "+" or "." are not stripped, so
        // "+1 555 123 4567" fails.
        if (replacedNumber3.length()!=10) {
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
        if (!Utils.checkForNullAndEmptyString(dateOfBirth1) || !Utils.checkForNullAndEmptyString(dateOfBirth2) || !Utils.checkForNullAndEmptyString(dateOfBirth3)) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_dateOfBirth));
            return false;
        }

        // Rejects the entry when date1 falls after date2.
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

        // At least 5 characters are needed, and longer values pass, so both "12345" and
        // "12345-6789" are accepted.
        if (!Utils.checkForNullAndEmptyString(zipCode) || zipCode.length() < 5) {
            Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.enter_valid_zipcode));
            return false;
        }


        // This compares the item id rather than the position. It matches the first, placeholder
        // entry only where the adapter's ids equal positions.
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

        // With an insurance plan, both a primary carrier and a policy number, read from
        // medicalRecordNumberET, are required.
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
        // One of the three identification boxes must be checked. When neither state ID nor "don't"
        // is checked, the SSN must be exactly 9 characters. A state ID needs at least 9
        // characters. "Don't" skips the number checks.
        if (isSSNisSTATEiSDONT) {
            if (!ssnCheckBox.isChecked() && !stateID_CheckBox.isChecked() && !dontID_CheckBox.isChecked()) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.please_select_your_identification_type));
                return false;
            }

            if (!stateID_CheckBox.isChecked() && !dontID_CheckBox.isChecked() && !ssnCheckBox.isChecked()) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.please_select_your_identification_type));
                return false;
            }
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

        // A primary policy holder must also supply the cardholder name, relationship, date fields
        // and policy number.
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
                    (!Utils.checkForNullAndEmptyString(cardHolderNameET.getText().toString()))
                    ||
                    (!Utils.checkForNullAndEmptyString(cardholderyearET.getText().toString()))
            ) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_dateOfBirth));
                return false;
            }

            if (date1.compareTo(date2) > 0) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.valid_Date));
                return false;
            }
            if (!Utils.checkForNullAndEmptyString(medicalRecordNumberET.getText().toString())) {
                Utils.openNoticeToast(this,getString(R.string.notice),getString(R.string.poilcy_number));
                return false;
            }

        }

        // age is an int field that defaults to 0, so if it was never computed, the parent name and
        // number are still required.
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

        // The school section is validated only while it is on screen, so hiding it also drops its
        // required fields.
        if (schoolLayout.isShown()) {
            if (!checkValidationForSchoolLayout()) {
                return false;
            }

        }
        return true;

    }
    /**
     * Refreshes the stored mobile session before closing, so the caller sees the updated profile.
     */
    @Override
    public void updatedProfileInformationSuccessfully(JsonObject getProfileResponse) {
        Utils.openSuccessToast(this,getResources().getString(R.string.profile_updated));
        getMobileSession();
        finish();
    }

    @Override
    public void getOrganizationIdSuccessfull(String id) {
        // Stored in a process-wide static field, overwriting any earlier id.
        Constants.SIGNUP_ORG_ID = id;
    }
    /**
     * Both memory and disk caching are skipped, so a new image saved under the same path is
     * fetched fresh rather than served stale.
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
                        if (userSession != null) {
                            txtInitial.setText(
                                    Utils.getInitials(userSession.getFirstName() + " " + userSession.getLastName())
                            );
                        }
                        // Returning false lets Glide continue its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable on profileIV itself.
                        return false;
                    }
                })
                .into(profileIV);
    }
    /**
     * Tasks are matched case-insensitively by type. The last APPOINTMENT task seen is kept, and
     * the loop stops at the first ASSESSMENT whose name contains "initial", so appointments listed
     * after it are never examined.
     */
    @Override
    public void createPatientSuceesfully(PatientResource patientResource) {
        try {
            String id = null;
            Task task1 = null;
            Iterator itr = patientResource.getTaskList().iterator();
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
            Utils.openSuccessToast(this, getResources().getString(R.string.patient_created));
            createPatientOnboardPresenter.login(email, password);
        }
    }

    @Override
    public void createPatientFailed() {
        // The title is a literal, unlike the resource-based messages elsewhere.
        Utils.openNoticeToast(this,"Error",getResources().getString(R.string.failed_to_create_patient));
    }

    /**
     * emailCheck true means the address is already taken, and every branch then shows the same
     * error. For "registration", a care plan of type "COVID-19 TESTING" with a surveyId in the
     * invitation response goes to the assessment screen instead of creating the patient directly.
     * Any other isUpdate value does nothing, and a null isUpdate throws.
     */
    @Override
    public void isEmailExist(boolean emailCheck) {
        if (isUpdate.equals("registration")) {
            JsonObject mobileSession = DataUtils.getInvitationCodeResponse(getApplicationContext());
            if (isUpdate.equals("registration") && carePlan != null && mobileSession != null) {
                if (mobileSession.get("surveyId") != null && carePlan != null) {
                    if (carePlan.getContentType() != null && carePlan.getContentType().equals("COVID-19 TESTING")) {
                        if (!emailCheck) {
                            Intent intent = new Intent(getApplicationContext(), ActivityServiceAssessments.class);
                            intent.putExtra("action", "registration");
                            intent.putExtra("assessment", "COVID-19TestingAssessment");
                            intent.putExtra("carePlan", carePlan);
                            intent.putExtra("surveyId", mobileSession.get("surveyId").getAsString());
                            intent.putExtra("surveyDic", surveyDic);
                            // The organization keys are optional and are passed on only when
                            // present.
                            if (mobileSession.has("organizationSurveyId")) {
                                intent.putExtra("organizationSurveyId", mobileSession.get("organizationSurveyId").getAsString());
                            }
                            if (mobileSession.has("organizationName")) {
                                intent.putExtra("organizationName", mobileSession.get("organizationName").getAsString());
                            }
                            // The assessment result comes back to this activity under request code
                            // 543.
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
}
