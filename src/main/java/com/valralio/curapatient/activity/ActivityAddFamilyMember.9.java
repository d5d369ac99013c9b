package com.valralio.curapatient.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valralio.curapatient.R;
import com.valralio.curapatient.fragments.BottomDisclosureFragment;
import com.valralio.curapatient.fragments.FragmentInsurancePayerList;
import com.valralio.curapatient.model.AssessmentReport;
import com.valralio.curapatient.model.CarePlan;
import com.valralio.curapatient.model.FamilyMember;
import com.valralio.curapatient.model.InsurancePayersList;
import com.valralio.curapatient.model.MobileAssessmentResource;
import com.valralio.curapatient.model.PatientResource;
import com.valralio.curapatient.model.Question;
import com.valralio.curapatient.model.Task;
import com.valralio.curapatient.model.TeamMember;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.ImageUtils;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.FamilyMemberView;
import com.valralio.curapatient.view.StartAssessmentView;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.List;

public class ActivityAddFamilyMember extends BaseActivity implements View.OnClickListener,
        FamilyMemberView, StartAssessmentView, CreatePatientView,
        BottomDisclosureFragment.OnContinueClickListener, FragmentInsurancePayerList.OnHeadlineSelectedListener {

    TextView txtParentName, txtParentNumber, confirmInformationBtn,  selectPrimaryCarrier, carrierIDTV;
    CircleImageView profileIV;
    ImageView frontCardIV, backCardIV;
    EditText  dayET, monthET, yearET;

    ScrollView scrollView;
    View dialogView;
    ViewGroup viewGroup;
    AlertDialog.Builder builder;
    AlertDialog alertDialog;
    InsurancePayersList insurancePayersList;
    LinearLayout parentInfoLayout;
    String insurancePayerID;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    /**
     * Order matters: onRequestPermissionsResult inspects only the first result, so index 0 decides
     * whether the settings alert appears.
     */
    String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    String insurance_img_path, imageType, backOfInsuranceCard;
    private String profileImage;
     private int age;

     private void setParentInfoLayoutbasedOnAge() {
         // Arguments go in as year, day, month, in that order. Integer.parseInt throws
         // NumberFormatException on any non-numeric text, so callers must only reach this once all
         // three fields hold digits.
         age = Utils.getAgeFromBirthdate(Integer.parseInt(yearET.getText().toString()),
                 Integer.parseInt(dayET.getText().toString()), Integer.parseInt(monthET.getText().toString()));
        // Every branch hides parentInfoLayout; only the labels differ. Ages up to 12 get plain
        // labels, 13 to 17 get the optional suffix, and 18 or over leave the labels as they were.
        // For example, 12 takes the first branch, 13 the second and 18 the last.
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
     * Clickable and enabled are always changed together, so the button both ignores taps and looks
     * disabled.
     */
    private void setConfirmInformationBtnDisabled() {
        confirmInformationBtn.setClickable(false);
        confirmInformationBtn.setEnabled(false);
    }

    private void setConfirmInformationBtnEnabled() {
        confirmInformationBtn.setClickable(true);
        confirmInformationBtn.setEnabled(true);
    }

    @Override
    public void setInsuranceData(InsurancePayersList insurancePayersList) {
        // Only non-null fields overwrite the displayed carrier name, carrier ID and
        // insurancePayerID; a null field keeps the earlier value.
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

    @Override
    public void onContinueClick() {
        ActivityCompat.requestPermissions(this, PERMISSIONS, 231);
    }

    Dialog  disclosureDialog;

    public void openFragment(final Fragment fragment) {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.mainFrame, fragment);
        mFragmentTransaction.addToBackStack("tag");
        // Allows committing after onSaveInstanceState without an exception, at the cost that the
        // replacement can be lost if the activity state is restored. addToBackStack lets Back pop
        // back to the previous fragment.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    private void disclosureDialog(String from) {
        disclosureDialog = new Dialog(this);
        disclosureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so Back and outside taps do not close it on their own; Back is handled
        // by the key listener below.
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
        // Only the STORAGE case changes section visibility; any other value, including null, keeps
        // the visibility set in the layout.
        if (from != null && from.equals(Constants.STORAGE)) {
            locationLayout.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.VISIBLE);
            audioLayout.setVisibility(View.VISIBLE);
            storageLayout.setVisibility(View.VISIBLE);
        }
        // The four expand handlers behave like an accordion: opening one section collapses the
        // other three. A rotation of 180 marks the open arrow. isShown also checks ancestors, so a
        // detail inside a hidden section counts as closed.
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

        disclosureDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disclosureDialog.dismiss();
                // Uses the same request code, 231, as onContinueClick, so both paths lead to the
                // same result handling.
                ActivityCompat.requestPermissions(ActivityAddFamilyMember.this, PERMISSIONS, 231);
            }
        });

        disclosureDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialodisclosureInterface, int keyCode, KeyEvent event) {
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
    public void addfamilyMemberFail() {
        // The button is re-enabled before the lifecycle guard, so this happens even when the
        // activity is already finishing.
        setConfirmInformationBtnEnabled();
        // Showing a toast or calling finish on a finishing or destroyed activity is skipped.
        if (!isFinishing() && !isDestroyed()) {
            Utils.openNoticeToast(this, getString(R.string.notice), getString(R.string.failed_add_member));
            this.finish();
        }
    }

    /**
     * The callbacks from here down are intentionally empty. The implemented view interfaces
     * declare them, but this screen does not act on them.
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
        // Only grantResults[0] is read, which matches PERMISSIONS[0] (CAMERA). The array is empty
        // when the request is interrupted, and then nothing happens. The request code is not
        // checked, so every permission result arrives here.
        if (grantResults.length > 0) {
            int result = grantResults[0];

            if (result == PackageManager.PERMISSION_DENIED) {
                // The rationale flag is read for WRITE_EXTERNAL_STORAGE, not for the permission
                // whose result was checked. It is false after a denial with "don't ask again", and
                // only then is the user sent toward Settings.
                boolean showRationaleToEnableCameraPermission = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (!showRationaleToEnableCameraPermission) {
                    allowPermissionsAlert();
                }
            }
        }
    }

    private void allowPermissionsAlert() {
        builder = new AlertDialog.Builder(this);
        // viewGroup must be non-null here, since getContext() is called on it. With attachToRoot
        // false it only supplies layout params to the inflated view.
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
                // Opens this app's own details page in system Settings, so permissions that can no
                // longer be requested in-app can be granted by hand.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        builder.setCancelable(false);
        // The dialog can only be closed through its Cancel or Settings views.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // getCurrentFocus() returns null when no view has focus, and that would throw here.
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void focusOnView(final RelativeLayout relativeLayout) {
        // Posting defers the scroll until after pending layout, so getTop() reflects the laid-out
        // position. getTop is relative to the view's parent.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, relativeLayout.getTop());
            }
        });
    }

    private void focusOnRelationsipSpinner(final LinearLayout linearLayout) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, linearLayout.getTop());
            }
        });
    }

    class ImageLoadAsynktask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute and onPostExecute run on the UI thread, so the progress indicator is
            // shown and hidden there, around the background encoding.
            showProgress(getString(R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // imageType must be non-null. An unknown value leaves all three encoded images
            // unchanged. Results land in the activity fields that match the image type.
            if (imageType.equals("profile")) {
                profileImage = ImageUtils.convertToBase64EncodedString(profileIV);
            } else if (imageType.equals("insurance")) {
                insurance_img_path = ImageUtils.convertToBase64EncodedString(frontCardIV);
            } else if (imageType.equals("backCardOfInsurance")) {
                backOfInsuranceCard = ImageUtils.convertToBase64EncodedString(backCardIV);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            hideProgress();
        }
    }

    /**
     * One watcher instance is attached per date field; mEditText tells which field changed, and
     * focus moves month → day → year.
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
            // Age is recomputed only when day, month and year are all non-empty.
            if (Utils.checkForNullAndEmptyString(dayET.getText().toString()) &&
                    Utils.checkForNullAndEmptyString(monthET.getText().toString()) &&
                    Utils.checkForNullAndEmptyString(yearET.getText().toString())) {
                setParentInfoLayoutbasedOnAge();
            }
            String text = s.toString();
            // Move focus between the date fields as they fill up or empty
            switch (mEditText.getId()) {
                case R.id.dayET:
                    // A full two-digit day moves focus to the year. Clearing the day moves focus
                    // back to the month.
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
                    // Clearing the year moves focus back to the day.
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
