package com.valralio.curapatient.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import com.valralio.curapatient.R;
import com.valralio.curapatient.fragments.BottomDisclosureFragment;
import com.valralio.curapatient.fragments.FragmentInsurancePayerList;
import com.valralio.curapatient.model.AssessmentReport;
import com.valralio.curapatient.model.InsurancePayersList;
import com.valralio.curapatient.model.MobileAssessmentResource;
import com.valralio.curapatient.model.Question;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.utils.Constants;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.StartAssessmentView;
import com.valralio.curapatient.view.YourAccountInformationActivityView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.JsonObject;
import java.util.List;

/**
 * Account-information screen that fills the school, vaccination and insurance fields from the
 * stored UserSession and asks for camera and storage permissions. It implements several presenter
 * and Google API callback interfaces, most of which have no effect here.
 */
public class YourAccountInformationActivity extends BaseActivity implements View.OnClickListener, StartAssessmentView, YourAccountInformationActivityView,
        OnMapReadyCallback, GoogleMap.OnMyLocationChangeListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, CreatePatientView, BottomDisclosureFragment.OnContinueClickListener, FragmentInsurancePayerList.OnHeadlineSelectedListener {

    AlertDialog alertDialog;
    AlertDialog.Builder builder;
    View dialogView;
    ViewGroup viewGroup;
    ScrollView scorllview;
    Spinner patientTypeSpinner, prefferedTestingSpinner, athleteSpinner, virtualLearningSpinner, fullyVaccinatedSpinner;
    TextView r_u_athleteTV, preferredTestingType, virtualLearningTV,
            fullyVaccinatedTV, firstSecRoundNoteTV, studentIdTV, selectPrimaryCarrier, carrierIDTV;
    EditText studentIdNoET, dayET, monthET, yearET;
    RelativeLayout schoolRelativeLayout;
    /**
     * Order matters: onRequestPermissionsResult reads only the first result, so CAMERA's grant or
     * denial decides the outcome for the whole request.
     */
    String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String insurancePayerID;
    Dialog disclosureDialog;
    LinearLayout schoolLayout;
    InsurancePayersList insurancePayersList;
    private UserSession userSession;

    /**
     * Does nothing when there is no session or no patient type. Spinner indexes are positional: 0
     * is the blank or default entry and 1 to 5 must match the order of the spinner's entries.
     * Reordering the entries silently changes what each stored value selects.
     */
    private void setSchoolData() {
        if (userSession != null && userSession.getPatientType() != null) {
            schoolLayout.setVisibility(View.VISIBLE);
            schoolRelativeLayout.setVisibility(View.VISIBLE);
            studentIdNoET.setText(userSession.getStudentStaffID());
            if (userSession.getPatientType() != null) {
                // Patient type is lowercased before matching, so "Staff" and "STAFF" both select
                // index 1. Only staff and student change the ID label.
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
                // Unlike patient type, testing preference is matched case-sensitively. For
                // example, "oral swab" falls to the default and selects index 0.
                if (userSession.getTestingPreference() != null) {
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
            // A null value leaves the spinner wherever it already was; only true or false move it
            // to 1 or 2.
            if (userSession.getFullyVaccinated() != null) {
                if (userSession.getFullyVaccinated()) {
                    fullyVaccinatedSpinner.setSelection(1);
                } else if (!userSession.getFullyVaccinated()) {
                    fullyVaccinatedSpinner.setSelection(2);
                } else
                    fullyVaccinatedSpinner.setSelection(0);
            }
            // This second switch only sets visibility. A patient type not listed here leaves every
            // field as the layout or an earlier call left it. Only "public" also hides the
            // vaccination spinner and its notes.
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
                        // Athlete and virtual-learning answers are applied only for students,
                        // because the other types hide those spinners.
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

    /**
     * finishAffinity clears this task's activities first, so Back from the login screen cannot
     * return to a screen whose session failed.
     */
    public void redirectToLoginOnException() {
        finishAffinity();
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    }

    @Override
    public void onContinueClick() {
        // Request code 231 differs from the 200 used after the disclosure dialog, but
        // onRequestPermissionsResult ignores the code, so both are handled the same way.
        ActivityCompat.requestPermissions(this, PERMISSIONS, 231);
    }

    @Override
    public void setInsuranceData(InsurancePayersList insurancePayersList) {
        // A null list is ignored. Each field below is overwritten only when its value is non-null,
        // so a payer missing an ID keeps the previous insurancePayerID.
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
     * Non-cancelable disclosure shown before requesting permissions. With Constants.STORAGE the
     * location section is hidden and camera, audio and storage are shown. Any other value keeps
     * the layout's default visibility.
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
        // The four expand icons work as an accordion. Opening one section closes the other three,
        // and rotation 180 marks the open one. isShown is also false when a parent is hidden, so a
        // click then opens the section.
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

        // The width is set on the window after setContentView so the dialog spans the screen width
        // instead of the default dialog width.
        disclosureDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disclosureDialog.dismiss();
                // The dialog is dismissed first so the system permission prompt is not stacked
                // under it. Nothing is requested when the permissions are already held.
                checkAndRequestStoragePermission();
            }
        });
        // Returning true for every key swallows all key events while the dialog is up. Back does
        // not just close the dialog; it finishes the whole task, so the screen cannot be used
        // without continuing.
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
        // An empty result array is possible when the request is interrupted, and it is ignored.
        if (grantResults.length > 0) {
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_GRANTED:
                    break;

                case PackageManager.PERMISSION_DENIED:
                    // After a denial, a false rationale for WRITE_EXTERNAL_STORAGE means the
                    // system will no longer show its prompt. In that case only the app settings
                    // page can grant it, so the alert points there.
                    boolean showAlert = !ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (showAlert) {
                        allowPermissionsAlert();
                    }
                    break;
            }
        }
    }

    /**
     * Requires viewGroup to be non-null, since it supplies the inflation context and layout
     * params. The alert cannot be dismissed by Back or by tapping outside, only through its two
     * buttons.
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
                // The "package" scheme with this app's package name opens this app's own details
                // page in system settings.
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

    private void checkAndRequestStoragePermission() {
        if (!Utils.hasStoragePermissions(getApplicationContext())) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
        }
    }

    /**
     * Posted rather than run directly so the scroll happens after the pending layout pass; before
     * that, getTop can still be 0 and the scroll would go to the top.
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
     * The callbacks from here down exist only to satisfy the implemented interfaces and have no
     * effect on this screen.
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
     * Without a focused view there is no window token to pass, so nothing is hidden.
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

        public void afterTextChanged(Editable s) {
            // The age-based layout is re-evaluated on every edit of any date field, once
            // Utils.checkForNullAndEmptyString passes for all three. The check uses the fields
            // themselves, not s.
            if (Utils.checkForNullAndEmptyString(dayET.getText().toString()) && Utils.checkForNullAndEmptyString(monthET.getText().toString()) && Utils.checkForNullAndEmptyString(yearET.getText().toString())) {
                setParentInfoLayoutbasedOnAge();
            }
            String text = s.toString();
            // The focus chain runs month, then day, then year. Typing a second digit moves
            // forward, for example "0" then "5" in month jumps to day. Clearing a field moves back
            // one step. Year has no forward step, and clearing month does not move focus.
            switch (mEditText.getId()) {

                case R.id.dayET:
                    if (text.length() == 2)
                        yearET.requestFocus();
                    else if (text.length() == 0) {
                        monthET.requestFocus();
                    }
                    break;

                case R.id.monthET:
                    if (text.length() == 2)
                        dayET.requestFocus();
                    break;

                case R.id.yearET:
                    if (text.length() == 0)
                        dayET.requestFocus();
                    break;
            }

        }
    }
}
