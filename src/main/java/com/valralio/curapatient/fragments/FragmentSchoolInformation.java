/*
 * Shows a form of school-related profile answers (patient type, student or staff ID, vaccination,
 * athlete, virtual learning and preferred testing type) and sends them to the server. onCreateView
 * inflates the layout, and init then finds the views, applies the stored language, creates a
 * presenter, installs adapters for that language and restores saved answers from the cached
 * UserSession. Picking a patient type shows or hides the follow-up questions. The confirm button
 * runs checkValidation, and then submitData merges the cached profile with the form into one
 * update request for the presenter. The presenter answers through the view callbacks, which drive
 * the host MainActivity's progress indicator and, on success, refresh the session and close the
 * screen.
 */
package com.valralio.curapatient.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.MainActivity;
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
import com.valralio.curapatient.model.AdditionalRequest;
import com.valralio.curapatient.model.UpdateInsurance;
import com.valralio.curapatient.model.UpdatePerformerProfileRequest;
import com.valralio.curapatient.model.UpdatePersonalInfo;
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.presenter.YourAccountInformationActivityPresenter;
import com.valralio.curapatient.presenterImpl.YourAccountInformationActivityPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.YourAccountInformationActivityView;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Serves as the click handler for the confirm button and as the view the presenter calls back.
 * Every callback and progress method casts getActivity() to MainActivity, so this fragment has to
 * be hosted by that activity or those casts throw ClassCastException.
 */
public class FragmentSchoolInformation extends Fragment implements View.OnClickListener,
        YourAccountInformationActivityView {
    /**
     * Root of the inflated layout. init looks up every child view through it, so it has to be
     * assigned before init runs.
     */
    View view;
    /**
     * Patient type positions used across this class are 0 for the unselected placeholder, 1 staff,
     * 2 non-staff, 3 student and 4 public, as setSchoolData maps them. For athleteSpinner,
     * position 1 means true, 2 means false and 0 means no answer.
     */
    Spinner patientTypeSpinner, athleteSpinner;
    LinearLayout athleteLayout;
    /**
     * Uses the same three-way layout as the athlete spinner: 1 is true, 2 is false, 0 is
     * unanswered. checkValidation rejects 0 for every patient type except public.
     */
    Spinner fullyVaccinatedSpinner;
    /**
     * Holds either a student ID or a staff ID. Only studentIdTV's label changes between the two,
     * through the staff_id_no and student_id_no strings.
     */
    EditText studentIdNoET;
    TextView confirmInformationBtn;
    TextView studentIdTV;
    TextView r_u_athleteTV;
    TextView virtualLearningTV;
    Spinner virtualLearningSpinner;
    LinearLayout vertualLayout;
    TextView preferredTestingType;
    /**
     * Testing positions are 1 Oral Swab, 2 Nasal Swab, 3 Pharyngeal Swab, 4 Saliva and 5 Do not
     * test, with 0 as the placeholder. These match the saved strings that setSchoolData reads
     * back.
     */
    Spinner prefferedTestingSpinner;
    LinearLayout testingLayout;
    TextView fullyVaccinatedTV, firstSecRoundNoteTV;
    /**
     * Each supported language has one adapter. initilizePatientTypeAdapters creates only the one
     * that matches selectedLanguage, so the others stay null for the life of the fragment.
     */
    ArrayAdapter<PatientTypeEnglish> patientTypeEnglishArrayAdapter;
    ArrayAdapter<PatientTypeSpanish> patientTypeSpanishArrayAdapter;
    ArrayAdapter<PatientTypeKorean> patientTypeKoreanArrayAdapter;
    ArrayAdapter<PatientTypeVI> patientTypeVIArrayAdapter;
    ArrayAdapter<PatientTypeChineseSimplified> patientTypeChineseSimplifiedArrayAdapter;
    ArrayAdapter<PatientTypeChineseTraditional> patientTypeChineseTraditionalArrayAdapter;
    ArrayAdapter<PatientTypeFilipino> patientTypeFilipinoArrayAdapter;
    ArrayAdapter<PatientTypeGujarati> patientTypeGujaratiArrayAdapter;
    ArrayAdapter<PatientTypeHindi> patientTypeHindiArrayAdapter;
    ArrayAdapter<PatientTypeJapanese> patientTypeJapaneseArrayAdapter;
    /**
     * Same arrangement as the patient type adapters. initilizeTestingTypeAdapters builds only the
     * adapter for the current language.
     */
    ArrayAdapter<TestingTypeEnglish> testingTypeEnglishArrayAdapter;
    ArrayAdapter<TestingTypeVI> testingTypeVIArrayAdapter;
    ArrayAdapter<TestingTypeSpanish> testingTypeSpanishArrayAdapter;
    ArrayAdapter<TestingTypeKorean> testingTypeKoreanArrayAdapter;
    ArrayAdapter<TestingTypeChineseSimplified> testingTypeChineseSimplifiedArrayAdapter;
    ArrayAdapter<TestingTypeChineseTraditional> testingTypeChineseTraditionalArrayAdapter;
    ArrayAdapter<TestingTypeFilipino> testingTypeFilipinoArrayAdapter;
    ArrayAdapter<TestingTypeGujarati> testingTypeGujaratiArrayAdapter;
    ArrayAdapter<TestingTypeHindi> testingTypeHindiArrayAdapter;
    ArrayAdapter<TestingTypeJapense> testingTypeJapenseArrayAdapter;
    /**
     * Built in init with this fragment passed as its view, so request results come back through
     * the callback methods implemented further down.
     */
    YourAccountInformationActivityPresenter yourAccountInformationActivityPresenter;
    SharedPreferenceController sharedPreferenceController;
    /**
     * Read once in init. It supplies the answers restored into the form and every profile field
     * that submitData copies into the outgoing request. It stays null if no session is stored.
     */
    private UserSession userSession = null;
    Locale locale;
    /**
     * Language code that decides which enum family fills both spinners. It stays "en" when no
     * language is stored. A stored code other than en, es, ko, vi, zh, ct, tl, gu, hi or ja
     * matches no branch, so neither spinner gets an adapter.
     */
    String selectedLanguage = "en";
    Configuration config;
    /**
     * Replaced with a new instance on every submit, so nothing from an earlier attempt carries
     * into the next request.
     */
    private UpdatePerformerProfileRequest updatePerformerProfileRequest;
    private UpdateInsurance updateInsurance;
    /**
     * Assigned inside submitData, and only on the branch where userSession is non-null.
     */
    UpdatePersonalInfo updateProfileInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_school_information, container, false);
        // Has to follow the inflate call, because init resolves every widget through
        // view.findViewById.
        init();
        return view;
    }

    private void init() {
        patientTypeSpinner = view.findViewById(R.id.patientTypeSpinner);
        athleteSpinner = view.findViewById(R.id.athleteSpinner);
        athleteLayout = view.findViewById(R.id.athleteLayout);
        fullyVaccinatedSpinner = view.findViewById(R.id.fullyVaccinatedSpinner);
        studentIdNoET = view.findViewById(R.id.studentIdNoET);
        confirmInformationBtn = view.findViewById(R.id.confirmInformationBtn);
        // The only view that registers this fragment as its click listener, which is why onClick
        // handles a single id.
        confirmInformationBtn.setOnClickListener(this);
        studentIdTV = view.findViewById(R.id.studentIdTV);
        r_u_athleteTV = view.findViewById(R.id.r_u_athleteTV);
        virtualLearningTV = view.findViewById(R.id.virtualLearningTV);
        virtualLearningSpinner = view.findViewById(R.id.virtualLearningSpinner);
        vertualLayout = view.findViewById(R.id.vertualLayout);
        preferredTestingType = view.findViewById(R.id.preferredTestingType);
        prefferedTestingSpinner = view.findViewById(R.id.prefferedTestingSpinner);
        testingLayout = view.findViewById(R.id.testingLayout);
        fullyVaccinatedTV = view.findViewById(R.id.fullyVaccinatedTV);
        firstSecRoundNoteTV = view.findViewById(R.id.firstSecRoundNoteTV);
        // The session and language are loaded before any adapter or string is built, so later
        // steps in init see the stored values rather than the defaults.
        sharedPreferenceController = new SharedPreferenceController(getActivity());
        userSession = sharedPreferenceController.getUserSession();
        // A stored code replaces the JVM default locale and this fragment's resource
        // configuration. Strings fetched afterwards, such as the ID labels and notice toasts, then
        // resolve against that locale.
        if (sharedPreferenceController.getLanguage() != null) {
            selectedLanguage = sharedPreferenceController.getLanguage();
            locale = new Locale(selectedLanguage);
            Locale.setDefault(locale);
            config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        // The presenter gets the same SharedPreferenceController instance that this fragment
        // already read from.
        yourAccountInformationActivityPresenter = new YourAccountInformationActivityPresenterImpl(getContext(),
                this, sharedPreferenceController);
        // Fires whenever the patient type changes, including selections made in code by
        // setSchoolData. Each case sets the visibility of every follow-up question that applies,
        // and checkValidation later reads that visibility through isShown.
        patientTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so visibility stays as it already was.
                switch (position) {
                    case 0:
                        break;
                    // Staff sees the ID field, labelled as a staff ID, plus the vaccination
                    // question and its note. Athlete, virtual learning and testing preference are
                    // hidden together with their container layouts.
                    case 1:
                        studentIdTV.setVisibility(View.VISIBLE);
                        studentIdTV.setText(getString(R.string.staff_id_no));
                        studentIdNoET.setVisibility(View.VISIBLE);
                        fullyVaccinatedSpinner.setVisibility(View.VISIBLE);
                        fullyVaccinatedTV.setVisibility(View.VISIBLE);
                        firstSecRoundNoteTV.setVisibility(View.VISIBLE);
                        r_u_athleteTV.setVisibility(View.GONE);
                        athleteSpinner.setVisibility(View.GONE);
                        athleteLayout.setVisibility(View.GONE);
                        virtualLearningSpinner.setVisibility(View.GONE);
                        vertualLayout.setVisibility(View.GONE);
                        virtualLearningTV.setVisibility(View.GONE);
                        preferredTestingType.setVisibility(View.GONE);
                        prefferedTestingSpinner.setVisibility(View.GONE);
                        testingLayout.setVisibility(View.GONE);
                        break;
                    // Non-staff keeps only the vaccination question and its note. The ID field is
                    // hidden as well, so the ID check in checkValidation does not apply.
                    case 2:
                        fullyVaccinatedSpinner.setVisibility(View.VISIBLE);
                        fullyVaccinatedTV.setVisibility(View.VISIBLE);
                        firstSecRoundNoteTV.setVisibility(View.VISIBLE);
                        studentIdTV.setVisibility(View.GONE);
                        studentIdNoET.setVisibility(View.GONE);
                        r_u_athleteTV.setVisibility(View.GONE);
                        athleteSpinner.setVisibility(View.GONE);
                        athleteLayout.setVisibility(View.GONE);
                        virtualLearningSpinner.setVisibility(View.GONE);
                        vertualLayout.setVisibility(View.GONE);
                        virtualLearningTV.setVisibility(View.GONE);
                        preferredTestingType.setVisibility(View.GONE);
                        prefferedTestingSpinner.setVisibility(View.GONE);
                        testingLayout.setVisibility(View.GONE);
                        break;
                    // Student is the only case that shows every follow-up, and the ID label is
                    // switched back to the student wording.
                    case 3:
                        studentIdTV.setVisibility(View.VISIBLE);
                        studentIdTV.setText(getString(R.string.student_id_no));
                        studentIdNoET.setVisibility(View.VISIBLE);
                        fullyVaccinatedSpinner.setVisibility(View.VISIBLE);
                        fullyVaccinatedTV.setVisibility(View.VISIBLE);
                        firstSecRoundNoteTV.setVisibility(View.VISIBLE);
                        r_u_athleteTV.setVisibility(View.VISIBLE);
                        athleteSpinner.setVisibility(View.VISIBLE);
                        athleteLayout.setVisibility(View.VISIBLE);
                        virtualLearningSpinner.setVisibility(View.VISIBLE);
                        vertualLayout.setVisibility(View.VISIBLE);
                        virtualLearningTV.setVisibility(View.VISIBLE);
                        preferredTestingType.setVisibility(View.VISIBLE);
                        prefferedTestingSpinner.setVisibility(View.VISIBLE);
                        testingLayout.setVisibility(View.VISIBLE);
                        break;
                    // Public hides the ID and the vaccination questions as well. This matches
                    // checkValidation, which skips the vaccination check at position 4.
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
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Adapters are installed before setSchoolData runs, so its setSelection calls index into
        // populated lists. Without them, the restored positions would have no items to point at.
        initilizePatientTypeAdapters();
        initilizeTestingTypeAdapters();
        setSchoolData();
    }

    /**
     * Restores saved answers from the session into the form. Nothing is restored unless a session
     * with a stored patient type exists, so a new user sees the layout's initial state.
     */
    private void setSchoolData() {
        if (userSession != null && userSession.getPatientType() != null) {
            // The ID text is filled for every stored type, even types whose ID field ends up
            // hidden.
            studentIdNoET.setText(userSession.getStudentStaffID());
            if (userSession.getPatientType() != null)
                switch (userSession.getPatientType().toLowerCase()) {
                    case "student":
                        patientTypeSpinner.setSelection(3);
                        break;
                    case "public":
                        patientTypeSpinner.setSelection(4);
                        break;
                    case "staff":
                        patientTypeSpinner.setSelection(1);
                        break;
                    case "non-staff":
                        patientTypeSpinner.setSelection(2);
                        break;
                    default:
                        patientTypeSpinner.setSelection(0);
                        break;
                }
            // A null flag leaves the spinner where it is instead of forcing position 0.
            if (userSession.getFullyVaccinated() != null) {
                if (userSession.getFullyVaccinated()) {
                    fullyVaccinatedSpinner.setSelection(1);
                } else if (!userSession.getFullyVaccinated()) {
                    fullyVaccinatedSpinner.setSelection(2);
                } else
                    fullyVaccinatedSpinner.setSelection(0);
            }
            if (userSession.getTestingPreference() != null) {
                // Unlike the patient type, this match is exact and case-sensitive. Any other
                // string selects position 0, which checkValidation rejects for students.
                switch (userSession.getTestingPreference()) {
                    case "Nasal Swab":
                        prefferedTestingSpinner.setSelection(2);
                        break;
                    case "Oral Swab":
                        prefferedTestingSpinner.setSelection(1);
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
                        break;
                }
            }
            // A second pass over the type sets visibility directly, so the form is correct at once
            // without waiting for the spinner listener to fire. An unrecognised type has no case
            // here and leaves visibility untouched.
            if (userSession.getPatientType() != null)
                switch (userSession.getPatientType().toLowerCase()) {
                    case "student":
                        studentIdTV.setText(getString(R.string.student_id_no));
                        studentIdTV.setVisibility(View.VISIBLE);
                        studentIdNoET.setVisibility(View.VISIBLE);
                        r_u_athleteTV.setVisibility(View.VISIBLE);
                        athleteSpinner.setVisibility(View.VISIBLE);
                        virtualLearningSpinner.setVisibility(View.VISIBLE);
                        virtualLearningTV.setVisibility(View.VISIBLE);
                        preferredTestingType.setVisibility(View.VISIBLE);
                        prefferedTestingSpinner.setVisibility(View.VISIBLE);
                        studentIdNoET.setText(userSession.getStudentStaffID());

                        // Athlete and virtual learning are restored only for students, because
                        // submitData sends those answers only at position 3.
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
                    // Public hides every follow-up, including the vaccination question, the same
                    // way the listener's case 4 does.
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
                    // Staff gets the staff label and the stored ID. The student-only questions are
                    // hidden.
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
                    // Non-staff hides the ID field and the student-only questions. The vaccination
                    // question keeps its current visibility.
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
                }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Only the confirm button is registered, so other ids
        // fall through and nothing happens.
        switch (v.getId()) {
            case R.id.confirmInformationBtn:

                // Nothing is sent unless every check passes. checkValidation shows its own toast
                // for the first answer that fails.
                if (checkValidation()) {
                    submitData();
                }
                break;
        }
    }

    /**
     * Builds one UpdatePerformerProfileRequest that pairs the cached profile with the current form
     * answers, then hands it to the presenter. Each cached field is copied only when it is
     * non-null, so absent values keep whatever default the request models hold.
     */
    private void submitData() {
        updatePerformerProfileRequest = new UpdatePerformerProfileRequest();

        AdditionalRequest additionalRequest = new AdditionalRequest();
        // The same UpdateInsurance instance is attached twice, inside AdditionalRequest and
        // directly on the request. Later changes to it would show in both places.
        updateInsurance = new UpdateInsurance();
        if (userSession != null) {
            // Insurance values come from several places in the session: group, policy, subscriber
            // and uninsured ID numbers sit on the session itself, while company, plan, ID type and
            // relationship sit on its nested insurance object.
            if (userSession.getGroupNo() != null)
                updateInsurance.setGroupNo(userSession.getGroupNo());
            if (userSession.getInsurance() != null) {
                if (userSession.getInsurance().getInsuranceCompanyName() != null)
                    updateInsurance.setInsuranceCompanyName(userSession.getInsurance().getInsuranceCompanyName());
                if (userSession.getInsurance().getInsurancePlanName() != null)
                    updateInsurance.setInsurancePlanName(userSession.getInsurance().getInsurancePlanName());
                if (userSession.getInsurance().getUninsuredIdType() != null)
                    updateInsurance.setUninsuredIdType(userSession.getInsurance().getUninsuredIdType());
                if (userSession.getInsurance().getRelationshipToSubscriber() != null)
                    updateInsurance.setRelationshipToSubscriber(userSession.getInsurance().getRelationshipToSubscriber());
            }
            if (userSession.getPolicyNumber() != null)
                updateInsurance.setPolicyNumber(userSession.getPolicyNumber());
            if (userSession.getSubscriberId() != null)
                updateInsurance.setSubscriberId(userSession.getSubscriberId());
            if (userSession.getUninsuredIdNumber() != null)
                updateInsurance.setUninsuredIdNumber(userSession.getUninsuredIdNumber());
            additionalRequest.setUpdateInsurance(updateInsurance);
            updatePerformerProfileRequest.setAdditionalRequest(additionalRequest);
            updatePerformerProfileRequest.setUpdateInsurance(updateInsurance);
            updateProfileInfo = new UpdatePersonalInfo();
            if (userSession.getLocation() != null) {
                if (userSession.getLocation().getAddress1() != null)
                    updateProfileInfo.setAddress(userSession.getLocation().getAddress1());
                if (userSession.getLocation().getAddress2() != null)
                    updateProfileInfo.setAddress2(userSession.getLocation().getAddress2());
                if (userSession.getLocation().getCity() != null)
                    updateProfileInfo.setCity(userSession.getLocation().getCity());
                if (userSession.getLocation().getCountry() != null)
                    updateProfileInfo.setCountry(userSession.getLocation().getCountry());
                if (userSession.getLocation().getZipcode() != null)
                    updateProfileInfo.setZipCode(userSession.getLocation().getZipcode());
                if (userSession.getLocation().getState() != null)
                    updateProfileInfo.setState(userSession.getLocation().getState());
                // Coordinates are copied only as a pair. If only one of latitude or longitude is
                // set, both are dropped.
                if (userSession.getLocation().getGpsLatitude() != null && userSession.getLocation().getGpsLongitude() != null) {
                    updateProfileInfo.setGpsLat(userSession.getLocation().getGpsLatitude());
                    updateProfileInfo.setGpsLong(userSession.getLocation().getGpsLongitude());
                }
            }
            if (userSession.getDOB() != null)
                updateProfileInfo.setDateOfBirth(userSession.getDOB());
            if (userSession.getEmail() != null)
                updateProfileInfo.setEmail(userSession.getEmail());
            if (userSession.getEmployer() != null)
                updateProfileInfo.setEmployer(userSession.getEmployer());
            if (userSession.getEthnicity() != null)
                updateProfileInfo.setEthnicity(userSession.getEthnicity());
            if (userSession.getFirstName() != null)
                updateProfileInfo.setFirstName(userSession.getFirstName());
            if (userSession.getGender() != null)
                updateProfileInfo.setGender(userSession.getGender());
            if (userSession.getIndustry() != null)
                updateProfileInfo.setIndustry(userSession.getIndustry());
            if (userSession.getLastName() != null)
                updateProfileInfo.setLastName(userSession.getLastName());
            if (userSession.getMedicalConditions() != null)
                updateProfileInfo.setMedicalConditions(userSession.getMedicalConditions());
            if (userSession.getMiddleName() != null)
                updateProfileInfo.setMiddleName(userSession.getMiddleName());
            if (userSession.getMotherFirstName() != null)
                updateProfileInfo.setMotherFirstName(userSession.getMotherFirstName());
            if (userSession.getOccupation() != null)
                updateProfileInfo.setOccupation(userSession.getOccupation());
            if (userSession.getParentName() != null)
                updateProfileInfo.setParentName(userSession.getParentName());
            if (userSession.getParentPhone() != null)
                updateProfileInfo.setParentPhone(userSession.getParentPhone());
            if (userSession.getMobileNumber() != null)
                updateProfileInfo.setPrimaryPhoneNumber(userSession.getMobileNumber());
            if (userSession.getRace() != null)
                updateProfileInfo.setRace(userSession.getRace());
        }
        // getPatientType returns the English type name, or "" when the selected label cannot be
        // mapped back.
        updateProfileInfo.setPatientType(getPatientType());
        // Only position 1 counts as vaccinated. Both the placeholder and position 2 send false,
        // although validation has already ruled out the placeholder for every type except public.
        if (fullyVaccinatedSpinner.getSelectedItemPosition() == 1)
            updateProfileInfo.setFullyVaccinated(true);
        else
            updateProfileInfo.setFullyVaccinated(false);
        // Staff (1) and student (3) send the typed ID. Non-staff and public leave it unset on the
        // request.
        if (patientTypeSpinner.getSelectedItemPosition() == 1) {
            updateProfileInfo.setStudentStaffID(studentIdNoET.getText().toString());
        }
        // Student-only answers are sent here. Athlete and virtual learning are true only at
        // position 1, and the testing preference goes out as the English name from
        // getTestingTypeSelected.
        if (patientTypeSpinner.getSelectedItemPosition() == 3) {
            updateProfileInfo.setStudentStaffID(studentIdNoET.getText().toString());
            if (athleteSpinner.getSelectedItemPosition() == 1)
                updateProfileInfo.setAthlete(true);
            else
                updateProfileInfo.setAthlete(false);
            if (virtualLearningSpinner.getSelectedItemPosition() == 1) {
                updateProfileInfo.setVirtualLearning(true);
            } else
                updateProfileInfo.setVirtualLearning(false);
            updateProfileInfo.setTestingPreference(getTestingTypeSelected());
        }
        updatePerformerProfileRequest.setUpdatePersonalInfo(updateProfileInfo);
        // Sends the update under the session's patient id. The outcome comes back asynchronously
        // through updatedProfileInformationSuccessfully or the presenter's other callbacks.
        yourAccountInformationActivityPresenter.updateAccountInformation(userSession.getPatientId(), updatePerformerProfileRequest);
    }

    /**
     * After a successful update, shows a confirmation toast and has MainActivity reload the mobile
     * session so cached data reflects the change. It then pops this screen with onBackPressed. The
     * reload is started before leaving, so screens shown afterwards can read the refreshed
     * session.
     */
    @Override
    public void updatedProfileInformationSuccessfully(JsonObject sessionData) {
        Utils.openSuccessToast(getActivity(), getResources().getString(R.string.profile_updated));
        ((MainActivity) getActivity()).getMobileSession();
        ((MainActivity) getActivity()).onBackPressed();
    }


    /**
     * Progress display is delegated to the host activity so the indicator is shared across its
     * screens.
     */
    @Override
    public void showProgress(String message) {
        ((MainActivity) getActivity()).showProgress(message);
    }

    @Override
    public void hideProgress() {
        ((MainActivity) getActivity()).hideProgress();
    }

    /**
     * Runs the checks in order and stops at the first failure, showing one notice toast for it.
     * The ID and athlete checks depend on isShown, so they apply only when the listener or
     * setSchoolData has made those fields visible. Example: a staff selection with an empty ID
     * gives position 1, a shown studentIdTV and length 0, so the ID toast appears and the method
     * returns false.
     */
    private boolean checkValidation() {
        if (patientTypeSpinner.getSelectedItemPosition() == 0) {
            Utils.openNoticeToast(getActivity(), getString(R.string.notice), getString(R.string.select_patient_type));
            return false;
        } else if (studentIdNoET.getText().toString().length() == 0 && studentIdTV.isShown()) {
            Utils.openNoticeToast(getActivity(), getString(R.string.notice), getString(R.string.please_enter_student_staff_id));
            return false;
        } else if (athleteSpinner.getSelectedItemPosition() == 0 && r_u_athleteTV.isShown()) {
            Utils.openNoticeToast(getActivity(), getString(R.string.notice), getString(R.string.please_select_athlete));
            return false;
        }
        // Students must also answer virtual learning and pick a testing type. Position 0 in either
        // spinner is the unanswered placeholder.
        if (patientTypeSpinner.getSelectedItemPosition() == 3) {
            if (virtualLearningSpinner.getSelectedItemPosition() == 0) {
                Utils.openNoticeToast(getActivity(), getString(R.string.notice), getString(R.string.virtual_learning));
                return false;
            } else if (prefferedTestingSpinner.getSelectedItemPosition() == 0) {
                Utils.openNoticeToast(getActivity(), getString(R.string.notice), getString(R.string.testing_type_select));
                return false;
            }
        }
        // Every type except public (position 4) must answer the vaccination question.
        if (patientTypeSpinner.getSelectedItemPosition() != 4 && fullyVaccinatedSpinner.getSelectedItemPosition() == 0) {
            Utils.openNoticeToast(getActivity(), getString(R.string.notice), getString(R.string.please_select_vaccination));
            return false;
        }
        return true;
    }

    /**
     * Fills the patient type spinner with the enum for selectedLanguage. ArrayAdapter labels each
     * constant by its toString, and values() keeps declaration order, so a constant's ordinal is
     * its spinner position. The position rules used in setSchoolData and checkValidation therefore
     * depend on every language enum sharing that order.
     */
    private void initilizePatientTypeAdapters() {
        if (selectedLanguage.equals("en")) {
            patientTypeEnglishArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, PatientTypeEnglish.values());
            patientTypeEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {
            patientTypeSpanishArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, PatientTypeSpanish.values());
            patientTypeSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeSpanishArrayAdapter);
        } else if (selectedLanguage.equals("ko")) {
            patientTypeKoreanArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, PatientTypeKorean.values());
            patientTypeKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeKoreanArrayAdapter);
        } else if (selectedLanguage.equals("vi")) {
            patientTypeVIArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, PatientTypeVI.values());
            patientTypeVIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeVIArrayAdapter);
        } else if (selectedLanguage.equals("zh")) {
            patientTypeChineseSimplifiedArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, PatientTypeChineseSimplified.values());
            patientTypeChineseSimplifiedArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeChineseSimplifiedArrayAdapter);
        } else if (selectedLanguage.equals("ct")) {
            patientTypeChineseTraditionalArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, PatientTypeChineseTraditional.values());
            patientTypeChineseTraditionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeChineseTraditionalArrayAdapter);
        } else if (selectedLanguage.equals("tl")) {
            patientTypeFilipinoArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, PatientTypeFilipino.values());
            patientTypeFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) {
            patientTypeGujaratiArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, PatientTypeGujarati.values());
            patientTypeGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) {
            patientTypeHindiArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, PatientTypeHindi.values());
            patientTypeHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeHindiArrayAdapter);
        } else if (selectedLanguage.equals("ja")) {
            patientTypeJapaneseArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, PatientTypeJapanese.values());
            patientTypeJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeJapaneseArrayAdapter);
        }
    }

    /**
     * Turns the selected localized label back into the English type name. The label is rewritten
     * into constant-name form for the enum that owns it, and that constant's ordinal is passed to
     * PatientTypeEnglish.getPatient. This works only while each translated enum lists its types in
     * the same order as the English one.
     */
    private String getPatientType() {
        String patientEnum = "";
        try {
            String patientSelected = patientTypeSpinner.getSelectedItem().toString().trim();
            if (patientSelected != null) {
                // Each language normalises the label differently. English swaps hyphens for
                // underscores and uppercases, Spanish only swaps hyphens, Vietnamese only swaps
                // spaces, and the others swap both. valueOf throws IllegalArgumentException when
                // no constant has that exact name, so each branch tests contains first.
                if (PatientTypeEnglish.contains(patientSelected.replace("-", "_").toUpperCase())) {
                    patientEnum = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeEnglish.valueOf(patientSelected.replace("-", "_").toUpperCase()).ordinal()));
                } else if (PatientTypeSpanish.contains(patientSelected.replace("-", "_"))) {
                    patientEnum = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeSpanish.valueOf(patientSelected.replace("-", "_")).ordinal()));
                } else if (PatientTypeKorean.contains(patientSelected.replace(" ", "_").replace("-", "_"))) {
                    patientEnum = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeKorean.valueOf(patientSelected.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeVI.contains(patientSelected.replace(" ", "_"))) {
                    patientEnum = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeVI.valueOf(patientSelected.replace(" ", "_")).ordinal()));
                } else if (PatientTypeChineseSimplified.contains(patientSelected.replace(" ", "_").replace("-", "_"))) {
                    patientEnum = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeChineseSimplified.valueOf(patientSelected.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeChineseTraditional.contains(patientSelected.replace(" ", "_").replace("-", "_"))) {
                    patientEnum = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeChineseTraditional.valueOf(patientSelected.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeFilipino.contains(patientSelected.replace(" ", "_").replace("-", "_"))) {
                    patientEnum = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeFilipino.valueOf(patientSelected.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeGujarati.contains(patientSelected.replace(" ", "_").replace("-", "_"))) {
                    patientEnum = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeGujarati.valueOf(patientSelected.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeHindi.contains(patientSelected.replace(" ", "_").replace("-", "_"))) {
                    patientEnum = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeHindi.valueOf(patientSelected.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeJapanese.contains(patientSelected.replace(" ", "_").replace("-", "_"))) {
                    patientEnum = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeJapanese.valueOf(patientSelected.replace(" ", "_").replace("-", "_")).ordinal()));
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null selected item or a failed valueOf, resets the spinner
            // to the placeholder. The method then returns "" because patientEnum is assigned only
            // after the whole expression succeeds.
            patientTypeSpinner.setSelection(0);
        }
        // The result is also "" when no language enum recognises the label, and submitData sends
        // that value as is.
        return patientEnum;
    }

    /**
     * Fills the testing type spinner the same way. Constant order has to match the positions that
     * setSchoolData assigns to the saved testing strings, with 0 as the placeholder.
     */
    private void initilizeTestingTypeAdapters() {
        if (selectedLanguage.equals("en")) {
            testingTypeEnglishArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, TestingTypeEnglish.values());
            testingTypeEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {
            testingTypeSpanishArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, TestingTypeSpanish.values());
            testingTypeSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeSpanishArrayAdapter);
        } else if (selectedLanguage.equals("ko")) {
            testingTypeKoreanArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, TestingTypeKorean.values());
            testingTypeKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeKoreanArrayAdapter);
        } else if (selectedLanguage.equals("vi")) {
            testingTypeVIArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, TestingTypeVI.values());
            testingTypeVIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeVIArrayAdapter);
        } else if (selectedLanguage.equals("zh")) {
            testingTypeChineseSimplifiedArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, TestingTypeChineseSimplified.values());
            testingTypeChineseSimplifiedArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeChineseSimplifiedArrayAdapter);
        } else if (selectedLanguage.equals("ct")) {
            testingTypeChineseTraditionalArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, TestingTypeChineseTraditional.values());
            testingTypeChineseTraditionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeChineseTraditionalArrayAdapter);
        } else if (selectedLanguage.equals("tl")) {
            testingTypeFilipinoArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, TestingTypeFilipino.values());
            testingTypeFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) {
            testingTypeGujaratiArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, TestingTypeGujarati.values());
            testingTypeGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) {
            testingTypeHindiArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, TestingTypeHindi.values());
            testingTypeHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeHindiArrayAdapter);
        } else if (selectedLanguage.equals("ja")) {
            testingTypeJapenseArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, TestingTypeJapense.values());
            testingTypeJapenseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeJapenseArrayAdapter);
        }
    }

    /**
     * Mirrors getPatientType for the testing preference. English labels have spaces turned into
     * underscores and are uppercased, while other languages only swap spaces. The matched
     * constant's ordinal is passed to TestingTypeEnglish.getTestingType, so all language enums
     * must share one order.
     */
    private String getTestingTypeSelected() {
        String testingType = "";
        try {
            String selectedTestingType = prefferedTestingSpinner.getSelectedItem().toString().trim();
            if (selectedTestingType != null) {
                if (TestingTypeEnglish.contains(selectedTestingType.replace(" ", "_").toUpperCase())) {
                    testingType = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeEnglish.valueOf(selectedTestingType.replace(" ", "_").toUpperCase()).ordinal()));
                } else if (TestingTypeSpanish.contains(selectedTestingType.replace(" ", "_"))) {
                    testingType = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeSpanish.valueOf(selectedTestingType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeKorean.contains(selectedTestingType.replace(" ", "_"))) {
                    testingType = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeKorean.valueOf(selectedTestingType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeVI.contains(selectedTestingType.replace(" ", "_"))) {
                    testingType = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeVI.valueOf(selectedTestingType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeChineseSimplified.contains(selectedTestingType.replace(" ", "_"))) {
                    testingType = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeChineseSimplified.valueOf(selectedTestingType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeChineseTraditional.contains(selectedTestingType.replace(" ", "_"))) {
                    testingType = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeChineseTraditional.valueOf(selectedTestingType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeFilipino.contains(selectedTestingType.replace(" ", "_"))) {
                    testingType = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeFilipino.valueOf(selectedTestingType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeGujarati.contains(selectedTestingType.replace(" ", "_"))) {
                    testingType = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeGujarati.valueOf(selectedTestingType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeHindi.contains(selectedTestingType.replace(" ", "_"))) {
                    testingType = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeHindi.valueOf(selectedTestingType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeJapense.contains(selectedTestingType.replace(" ", "_"))) {
                    testingType = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeJapense.valueOf(selectedTestingType.replace(" ", "_")).ordinal()));
                }
            }
        } catch (Exception e) {
            // On any failure the spinner returns to the placeholder and "" is returned, because
            // testingType is set only after the full lookup succeeds.
            prefferedTestingSpinner.setSelection(0);
        }
        return testingType;
    }

    /**
     * Required by the view interface. This screen takes no action on either organization id
     * result.
     */
    @Override
    public void getOrganizationIdFailed() {

    }

    @Override
    public void getOrganizationIdSuccessfull(String organizationId) {

    }
}
