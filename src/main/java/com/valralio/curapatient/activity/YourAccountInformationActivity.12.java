package com.valralio.curapatient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.valralio.curapatient.R;
import com.valralio.curapatient.fragments.BottomDisclosureFragment;
import com.valralio.curapatient.fragments.FragmentInsurancePayerList;
import com.valralio.curapatient.model.AssessmentReport;
import com.valralio.curapatient.model.AssessmentReportResource;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.model.TaskRequest;
import com.valralio.curapatient.model.UpdateInsurance;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.CreatePatientOnboardPresenter;
import com.valralio.curapatient.presenter.StartAssessmentPresenter;
import com.valralio.curapatient.utils.DataUtils;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.StartAssessmentView;
import com.valralio.curapatient.view.YourAccountInformationActivityView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Collects account, ID and insurance details, and receives the callbacks from the onboarding and
 * assessment presenters that decide where the flow goes next.
 */
public class YourAccountInformationActivity extends BaseActivity implements View.OnClickListener, StartAssessmentView, YourAccountInformationActivityView, OnMapReadyCallback, GoogleMap.OnMyLocationChangeListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, CreatePatientView, BottomDisclosureFragment.OnContinueClickListener, FragmentInsurancePayerList.OnHeadlineSelectedListener {

    SharedPreferenceController sharedPreferenceController;

    CheckBox dontID_CheckBox, ssnCheckBox, stateID_CheckBox;
    ImageView uploadInsrunaceIV;
    EditText ssnNumberET, stateIDNumberET;
    LinearLayout ssnNumberFiledsLL, stateNumberFiledsLL;
    TextView ssnLable, txtParentName, txtParentNumber, txtParentAddress;
    Button doYouHaveInsuranceYesBtn, doYouHaveInsuranceNoBtn, areYouPrimaryPolicyHolderYesBtn, areYouPrimaryPolicyHolderNoBtn;
    LinearLayout insuranceCardImageLayout, parentInfoLayout;
    EditText medicalRecordNumberET, groupNumberET, cardHolderNameET, cardHolderLastName, cardholderdayET, cardholdermonthET, cardholderyearET;
    TextView selectPrimaryCarrier, cameraImgIV, carrierIDTV;
    LinearLayout healthInsuranceRequiredInfoLL, schoolLayout, cardHolderDetailsLL, ifSelectInsurancePlanNo_LL;
    boolean isInsurancePlanIsChecked, isPrimaryPolicyHolder, isSSNisSTATEiSDONT;
    private int age;
    private CreatePatientOnboardPresenter createPatientOnboardPresenter;
    private StartAssessmentPresenter startAssessmentPresenter;
    ServicesAssessmentSubmitModel surveyDic;
    String isUpdate;
    String taskId;
    private TaskRequest dic;
    private UserSession userSession;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    RelativeLayout schoolRelativeLayout;
    EditText yearET, monthET, dayET;

    @Override
    public void loadedMobileSessionSuccessfully() {
        if (isUpdate.equals("registration")) {
            try {
                if (surveyDic != null) {
                    surveyDic.setPatientId(sharedPreferenceController.getUserSession().getPatientId());
                    surveyDic.getPatientRequest().setPatientId(sharedPreferenceController.getUserSession().getPatientId());
                    // Only the "COVID-19 Vaccine" care plan is sent as a survey report; every
                    // other care plan, including a blank one, goes through survey data submission.
                    if (Utils.checkForNullAndEmptyString(surveyDic.getCareplanName()) && surveyDic.getCareplanName().equals("COVID-19 Vaccine")) {
                        createPatientOnboardPresenter.submitSurveyReport(surveyDic);
                    } else {
                        createPatientOnboardPresenter.submitSurveyData(surveyDic);
                    }
                }else{
                    redirectToMainActivity();
                }
            } catch (Exception e) {
                // If submitting the onboarding data throws, the assessment report cached in
                // preferences is saved instead, stamped with the current patient and task.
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

    @Override
    public void submitSurveyDataSuccessfull(JsonObject map) {
        redirectToMainActivity();
    }

    @Override
    public void submitSurveyDataFailed() {

        Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.failed_submit_survey_data));
        // Survey data failure shows both the toast and the server error dialog, whereas a survey
        // report failure shows only the toast.
        Utils.openServerApiErrorDialog(this);
    }

    @Override
    public void submitSurveyReportSuccessfull() {
        redirectToMainActivity();
    }

    private void redirectToMainActivity() {
        // Earlier registration screens are reached through their static references and finished
        // here, so they are not left behind the main screen. This activity itself stays in the
        // stack.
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

    @Override
    public void savedAssessmentReportSuccessfully(AssessmentReportResource res) {
        sharedPreferenceController.getValue("PRIORITY");
        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        // Clears every activity in this task before the main screen starts, so back cannot return
        // into the assessment flow.
        finishAffinity();
        startActivity(mainIntent);
    }

    @Override
    public void savedAssessmentReportFailed() {
        Utils.openNoticeToast(YourAccountInformationActivity.this, "Error", getResources().getString(R.string.failed_to_save_report));
    }

    @Override
    public void onBackPressed() {
        backPressDialog();
    }

    public void openFragment(Fragment fragment) {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit, so popping the back stack
        // plays the same slide.
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        // Replaces whatever fragment occupies the main frame, and the transaction is added to the
        // back stack under the same "tag" name used for the insurance container.
        mFragmentTransaction.replace(R.id.mainFrame, fragment);
        mFragmentTransaction.addToBackStack("tag");
        mFragmentTransaction.commit();
    }

    public void openInsuranceFragment(Fragment fragment) {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        mFragmentTransaction.replace(R.id.mainFrameInsurance, fragment);
        mFragmentTransaction.addToBackStack("tag");
        mFragmentTransaction.commit();
    }

    private void setParentInfoLayoutbasedOnAge() {
        // The age helper takes year, day, month in that order, unlike the on-screen day/month/year
        // fields. parseInt throws on an empty or non-numeric field, so all three date fields must
        // hold digits before this runs.
        age = Utils.getAgeFromBirthdate(Integer.parseInt(yearET.getText().toString()), Integer.parseInt(dayET.getText().toString()), Integer.parseInt(monthET.getText().toString()));
        txtParentAddress.setText(getString(R.string.enter_parent_address));
        // Age 12 or under shows the parent fields as required, 13 to 17 shows them marked
        // optional, and 18 or over hides them.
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

    private void updateInsuranceUI() {
        UpdateInsurance insurance = userSession.getInsurance();

        // A non-empty carrier name is what marks the patient as insured; a null or empty name
        // switches the screen to the uninsured state.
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

        // The ID type must match "SSN" or "State ID" exactly; any other value, including null,
        // selects the no-ID option. One of the three boxes is always checked afterwards.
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

        // The cardholder section is shown only when first name, last name, relationship and date
        // of birth are all present; missing any one hides it.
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

        // The policy number wins when present and non-empty; the subscriber ID is used only as a
        // fallback.
        if (insurance.getPolicyNumber() != null && !insurance.getPolicyNumber().equals("")) {
            medicalRecordNumberET.setText(insurance.getPolicyNumber());
        } else if (insurance.getSubscriberId() != null) {
            medicalRecordNumberET.setText(insurance.getSubscriberId());
        }


        if (insurance.getGroupNumber() != null) {
            groupNumberET.setText(insurance.getGroupNumber());
        }

        if (insurance.getUninsuredIdNumber() != null) {
            // Masks every character that still has at least four word characters after it, so only
            // the last four stay readable; "123456789" becomes "*****6789". Only this field is
            // masked; the state ID field below gets the number as stored.
            String maskedNumber = insurance.getUninsuredIdNumber().replaceAll("\\w(?=\\w{4})", "*");
            ssnNumberET.setText(maskedNumber);
        }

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
                // The stored date of birth is read as epoch milliseconds; a non-numeric value
                // makes Long.valueOf throw, which lands in the catch below and leaves the date
                // fields untouched.
                String dob = Utils.getDateInMili(Long.valueOf(insurance.getSubscriberDateOfBirth()), userSession);//"10/10/2015"

                Calendar calendar = Calendar.getInstance();
                // Parsing with Locale.US keeps the MM/dd/yyyy pattern independent of the device
                // locale.
                calendar.setTime(new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(dob));

                int year = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, so October comes back as 9 and is shown as 10.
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

    private void checkForSchoolLayout() {
        // The school section is only adjusted during registration; otherwise its visibility is
        // left as the layout defines it.
        if (isUpdate != null && isUpdate.equals("registration")) {
            JsonObject respObj = DataUtils.getInvitationCodeResponse(getApplicationContext());

            if (respObj != null && respObj.has("type") && respObj.get("type") != null) {
                String type = respObj.get("type").getAsString();

                // Only invitation codes of type SCHOOL or GROUP show the school fields; any other
                // type, or a missing invitation response, hides them.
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
}
