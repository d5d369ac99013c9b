package com.valralio.curapatient.activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.valralio.curapatient.enm.GenderListChineseSI;
import com.valralio.curapatient.enm.GenderListChineseTradtional;
import com.valralio.curapatient.enm.GenderListEnglish;
import com.valralio.curapatient.enm.GenderListKorean;
import com.valralio.curapatient.enm.GenderListSpanish;
import com.valralio.curapatient.enm.GenderListVietnamese;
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
import com.valralio.curapatient.fragments.BottomDisclosureFragment;
import com.valralio.curapatient.fragments.FragmentInsurancePayerList;
import com.valralio.curapatient.utils.DataUtils;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.FamilyMemberView;
import com.valralio.curapatient.view.StartAssessmentView;
import com.google.gson.JsonObject;

/**
 * Screen for adding or updating a family member. It keeps one adapter field per language for
 * patient type and testing type. Only the pair matching selectedLanguage is ever built, so the
 * other fields stay null.
 */
public class ActivityAddFamilyMember extends BaseActivity implements View.OnClickListener, FamilyMemberView, StartAssessmentView, CreatePatientView,BottomDisclosureFragment.OnContinueClickListener, FragmentInsurancePayerList.OnHeadlineSelectedListener {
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
     * Language key that picks the enum set for both spinners. It must be set before either
     * initilize method runs, because equals is called on it directly.
     */
    String selectedLanguage;
    Spinner patientTypeSpinner;


    /**
     * Only the value "familyMember" changes behaviour in the shown code (see
     * checkForSchoolLayout). Null or any other value leaves the school views as they are.
     */
    String isUpdate;

    ArrayAdapter<TestingTypeEnglish> testingTypeEnglishArrayAdapter;
    ArrayAdapter<TestingTypeSpanish> testingTypeSpanishArrayAdapter;
    ArrayAdapter<TestingTypeKorean> testingTypeKoreanArrayAdapter;
    ArrayAdapter<TestingTypeVI> testingTypeVIArrayAdapter;
    ArrayAdapter<TestingTypeChineseSimplified> testingTypeChineseSimplifiedArrayAdapter;
    ArrayAdapter<TestingTypeChineseTraditional> testingTypeChineseTraditionalArrayAdapter;
    ArrayAdapter<TestingTypeFilipino> testingTypeFilipinoArrayAdapter;
    ArrayAdapter<TestingTypeGujarati> testingTypeGujaratiArrayAdapter;
    ArrayAdapter<TestingTypeHindi> testingTypeHindiArrayAdapter;
    ArrayAdapter<TestingTypeJapense> testingTypeJapenseArrayAdapter;
    Spinner prefferedTestingSpinner;
    Spinner genderSpinnerAddMember;

    LinearLayout schoolLayout;
    RelativeLayout schoolRelativeLayout;

    /**
     * Fills patientTypeSpinner with the localized PatientType enum for selectedLanguage. An
     * unlisted key attaches no adapter at all. getPatientType then finds no selected item and
     * returns an empty string.
     */
    private void initilizePatientTypeAdapters() {

        if (selectedLanguage.equals("en")) {  // English
            // The spinner shows values() in declaration order. getPatientType maps a choice back
            // through its ordinal, so every localized PatientType enum must keep the same constant
            // order as PatientTypeEnglish.
            patientTypeEnglishArrayAdapter = new ArrayAdapter<PatientTypeEnglish>(this, android.R.layout.simple_spinner_item, PatientTypeEnglish.values());
            patientTypeEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {  // Spanish
            patientTypeSpanishArrayAdapter = new ArrayAdapter<PatientTypeSpanish>(this, android.R.layout.simple_spinner_item, PatientTypeSpanish.values());
            patientTypeSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeSpanishArrayAdapter);
        } else if (selectedLanguage.equals("ko")) { //Korean
            patientTypeKoreanArrayAdapter = new ArrayAdapter<PatientTypeKorean>(this, android.R.layout.simple_spinner_item, PatientTypeKorean.values());
            patientTypeKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeKoreanArrayAdapter);
        }  else if (selectedLanguage.equals("vi")) { //Vietnamese
            patientTypeVIArrayAdapter = new ArrayAdapter<PatientTypeVI>(this, android.R.layout.simple_spinner_item, PatientTypeVI.values());
            patientTypeVIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeVIArrayAdapter);
        } else if (selectedLanguage.equals("zh")) { // Chinese simplified
            patientTypeChineseSimplifiedArrayAdapter = new ArrayAdapter<PatientTypeChineseSimplified>(this, android.R.layout.simple_spinner_item, PatientTypeChineseSimplified.values());
            patientTypeChineseSimplifiedArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeChineseSimplifiedArrayAdapter);
        } else if (selectedLanguage.equals("ct")) { //Chinese Traditional
            patientTypeChineseTraditionalArrayAdapter = new ArrayAdapter<PatientTypeChineseTraditional>(this, android.R.layout.simple_spinner_item, PatientTypeChineseTraditional.values());
            patientTypeChineseTraditionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeChineseTraditionalArrayAdapter);
        } else if (selectedLanguage.equals("tl")) { //Filipino
            patientTypeFilipinoArrayAdapter = new ArrayAdapter<PatientTypeFilipino>(this, android.R.layout.simple_spinner_item, PatientTypeFilipino.values());
            patientTypeFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) { //Gujarati
            patientTypeGujaratiArrayAdapter = new ArrayAdapter<PatientTypeGujarati>(this, android.R.layout.simple_spinner_item, PatientTypeGujarati.values());
            patientTypeGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) { //Hindi
            patientTypeHindiArrayAdapter = new ArrayAdapter<PatientTypeHindi>(this, android.R.layout.simple_spinner_item, PatientTypeHindi.values());
            patientTypeHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeHindiArrayAdapter);
        } else if (selectedLanguage.equals("ja")) { //Japanese
            patientTypeJapaneseArrayAdapter = new ArrayAdapter<PatientTypeJapanese>(this, android.R.layout.simple_spinner_item, PatientTypeJapanese.values());
            patientTypeJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeJapaneseArrayAdapter);
        }
    }

    /**
     * Turns the shown gender label into the English value by matching it against each localized
     * enum. It then reuses that constant's ordinal with GenderListEnglish.getGenderConditions.
     * Returns an empty string when no list matches or the lookup throws.
     */
    private String getGender() {
        String value = "";
        try {
            // getSelectedItem() is null when the spinner has no adapter or no items. The resulting
            // exception lands in the catch below.
            String genderSelected = genderSpinnerAddMember.getSelectedItem().toString().trim();
            if (genderSelected != null) {
                // Labels are normalized into enum constant form before lookup. Spaces become
                // underscores and commas, hyphens and slashes are dropped. Only the English branch
                // also upper-cases, so "Non-binary" is looked up as "NONBINARY". English is tried
                // first, so it wins if a label normalizes to a constant in several lists.
                if (GenderListEnglish.contains(genderSelected.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "").toUpperCase()))
                    value = String.valueOf(GenderListEnglish.getGenderConditions(GenderListEnglish.valueOf(genderSelected.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "").toUpperCase()).ordinal()));
                else if (GenderListSpanish.contains(genderSelected.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "")))
                    value = String.valueOf(GenderListEnglish.getGenderConditions(GenderListSpanish.valueOf(genderSelected.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "")).ordinal()));
                else if (GenderListKorean.contains(genderSelected.replace(" ", "_").replace("-", "").replace("/", "")))
                    value = String.valueOf(GenderListEnglish.getGenderConditions(GenderListKorean.valueOf(genderSelected.replace(" ", "_").replace("-", "").replace("/", "")).ordinal()));
                 else if (GenderListVietnamese.contains(genderSelected.replace(" ", "_").replace("-", "").replace("/", "")))
                    value = String.valueOf(GenderListEnglish.getGenderConditions(GenderListVietnamese.valueOf(genderSelected.replace(" ", "_").replace("-", "").replace("/", "")).ordinal()));
                else if (GenderListChineseSI.contains(genderSelected.replace(" ", "_").replace("-", "").replace("/", "")))
                    value = String.valueOf(GenderListEnglish.getGenderConditions(GenderListChineseSI.valueOf(genderSelected.replace(" ", "_").replace("-", "").replace("/", "")).ordinal()));
                 else if (GenderListChineseTradtional.contains(genderSelected.replace(" ", "_").replace("-", "").replace("/", "")))
                    value = String.valueOf(GenderListEnglish.getGenderConditions(GenderListChineseTradtional.valueOf(genderSelected.replace(" ", "_").replace("-", "").replace("/", "")).ordinal()));
            }
        } catch (Exception e) {
            // On any failure, such as no selection or valueOf rejecting the name, the spinner is
            // reset to its first entry. The empty value is still returned for this call.
            genderSpinnerAddMember.setSelection(0);
        }
        // Empty when the label matches none of the English, Spanish, Korean, Vietnamese or Chinese
        // gender lists.
        return value;
    }

    /**
     * Shows the school fields only for a family-member update whose stored invitation response has
     * type SCHOOL or GROUP. Any other type, or a missing response or key, hides both views.
     */
    private void checkForSchoolLayout() {
        // Outside the "familyMember" case this method leaves the visibility of both views
        // untouched.
        if (isUpdate != null && isUpdate.equals("familyMember")) {
            JsonObject invitationCodeResponse = DataUtils.getInvitationCodeResponse(getApplicationContext());
            if (invitationCodeResponse != null && invitationCodeResponse.has("type") && invitationCodeResponse.get("type") != null) {
                String type = invitationCodeResponse.get("type").getAsString();
                // Both layouts are always switched together, so they never disagree in visibility
                // after this method runs.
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

    /**
     * Maps the chosen patient type label back to its English value via the ordinal of the matching
     * localized enum. Returns an empty string on no match or on any exception.
     */
    private String getPatientType() {
        String patienttypeSelected = "";
        try {
            // Null when patientTypeSpinner has no adapter, e.g. for a language key with no branch
            // in initilizePatientTypeAdapters. The exception is caught below.
            String value = patientTypeSpinner.getSelectedItem().toString().trim();
            if (value != null) {
                // Each language uses its own normalization to reach the enum constant name.
                // English turns hyphens into underscores and upper-cases, so "Type-a" is looked up
                // as "TYPE_A". Spanish only swaps hyphens, Vietnamese only spaces, and most others
                // swap both. Branch order decides which enum claims a label that would match more
                // than one.
                if (PatientTypeEnglish.contains(value.replace("-", "_").toUpperCase())) {
                    // The ordinal of the matched constant indexes PatientTypeEnglish.getPatient.
                    // This holds only while all PatientType enums list their constants in the same
                    // order.
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeEnglish.valueOf(value.replace("-", "_").toUpperCase()).ordinal()));
                } else if (PatientTypeSpanish.contains(value.replace("-", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeSpanish.valueOf(value.replace("-", "_")).ordinal()));
                } else if (PatientTypeKorean.contains(value.replace(" ", "_").replace("-", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeKorean.valueOf(value.replace(" ", "_").replace("-", "_")).ordinal()));
                }  else if (PatientTypeVI.contains(value.replace(" ", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeVI.valueOf(value.replace(" ", "_")).ordinal()));
                } else if (PatientTypeChineseSimplified.contains(value.replace(" ", "_").replace("-", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeChineseSimplified.valueOf(value.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeChineseTraditional.contains(value.replace(" ", "_").replace("-", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeChineseTraditional.valueOf(value.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeFilipino.contains(value.replace(" ", "_").replace("-", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeFilipino.valueOf(value.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeGujarati.contains(value.replace(" ", "_").replace("-", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeGujarati.valueOf(value.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeHindi.contains(value.replace(" ", "_").replace("-", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeHindi.valueOf(value.replace(" ", "_").replace("-", "")).ordinal()));
                } else if (PatientTypeJapanese.contains(value.replace(" ", "_").replace("-", "_"))) {
                    patienttypeSelected = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeJapanese.valueOf(value.replace(" ", "_").replace("-", "_")).ordinal()));
                }
            }
        } catch (Exception e) {
            // Any failure resets the spinner to its first entry, and the caller still gets an
            // empty string.
            patientTypeSpinner.setSelection(0);
        }
        return patienttypeSelected;
    }

    /**
     * Fills prefferedTestingSpinner with the localized TestingType enum for selectedLanguage. As
     * with patient type, an unlisted key leaves the spinner without an adapter.
     * getTestingTypeSelected then returns an empty string.
     */
    private void initilizeTestingTypeAdapters() {

        if (selectedLanguage.equals("en")) {  // English
            // The order of values() matters because getTestingTypeSelected converts the chosen
            // constant's ordinal back through TestingTypeEnglish.getTestingType. All TestingType
            // enums must keep the same order.
            testingTypeEnglishArrayAdapter = new ArrayAdapter<TestingTypeEnglish>(this, android.R.layout.simple_spinner_item, TestingTypeEnglish.values());
            testingTypeEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {  // Spanish
            testingTypeSpanishArrayAdapter = new ArrayAdapter<TestingTypeSpanish>(this, android.R.layout.simple_spinner_item, TestingTypeSpanish.values());
            testingTypeSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeSpanishArrayAdapter);
        } else if (selectedLanguage.equals("ko")) { //Korean
            testingTypeKoreanArrayAdapter = new ArrayAdapter<TestingTypeKorean>(this, android.R.layout.simple_spinner_item, TestingTypeKorean.values());
            testingTypeKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeKoreanArrayAdapter);
        } else if (selectedLanguage.equals("vi")) {
            testingTypeVIArrayAdapter = new ArrayAdapter<TestingTypeVI>(this, android.R.layout.simple_spinner_item, TestingTypeVI.values());
            testingTypeVIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeVIArrayAdapter);
        } else if (selectedLanguage.equals("zh")) { // Chinese simplified
            testingTypeChineseSimplifiedArrayAdapter = new ArrayAdapter<TestingTypeChineseSimplified>(this, android.R.layout.simple_spinner_item, TestingTypeChineseSimplified.values());
            testingTypeChineseSimplifiedArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeChineseSimplifiedArrayAdapter);
        } else if (selectedLanguage.equals("ct")) { //Chinese Traditional
            testingTypeChineseTraditionalArrayAdapter = new ArrayAdapter<TestingTypeChineseTraditional>(this, android.R.layout.simple_spinner_item, TestingTypeChineseTraditional.values());
            testingTypeChineseTraditionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeChineseTraditionalArrayAdapter);
        } else if (selectedLanguage.equals("tl")) { //Filipino
            testingTypeFilipinoArrayAdapter = new ArrayAdapter<TestingTypeFilipino>(this, android.R.layout.simple_spinner_item, TestingTypeFilipino.values());
            testingTypeFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) { //Gujarati
            testingTypeGujaratiArrayAdapter = new ArrayAdapter<TestingTypeGujarati>(this, android.R.layout.simple_spinner_item, TestingTypeGujarati.values());
            testingTypeGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi") ) { //Hindi
            testingTypeHindiArrayAdapter = new ArrayAdapter<TestingTypeHindi>(this, android.R.layout.simple_spinner_item, TestingTypeHindi.values());
            testingTypeHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeHindiArrayAdapter);
        } else if (selectedLanguage.equals("ja") ) { //Japanese
            testingTypeJapenseArrayAdapter = new ArrayAdapter<TestingTypeJapense>(this, android.R.layout.simple_spinner_item, TestingTypeJapense.values());
            testingTypeJapenseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeJapenseArrayAdapter);
        }
    }

    /**
     * Returns the English testing type for the chosen label, found by ordinal from whichever
     * localized enum matches first. Returns an empty string if nothing matches or the lookup
     * throws.
     */
    private String getTestingTypeSelected() {
        String testingTypeSelected = "";
        try {
            String value = prefferedTestingSpinner.getSelectedItem().toString().trim();
            if (value != null) {
                // Only spaces are turned into underscores here; hyphens and other punctuation stay
                // as they are. English is also upper-cased, so "Drive thru" is looked up as
                // "DRIVE_THRU".
                if (TestingTypeEnglish.contains(value.replace(" ", "_").toUpperCase()))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeEnglish.valueOf(value.replace(" ", "_").toUpperCase()).ordinal()));
                else if (TestingTypeSpanish.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeSpanish.valueOf(value.replace(" ", "_")).ordinal()));
                else if (TestingTypeKorean.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeKorean.valueOf(value.replace(" ", "_")).ordinal()));
                else if (TestingTypeVI.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeVI.valueOf(value.replace(" ", "_")).ordinal()));
                else if (TestingTypeChineseSimplified.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeChineseSimplified.valueOf(value.replace(" ", "_")).ordinal()));
                else if (TestingTypeChineseTraditional.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeChineseTraditional.valueOf(value.replace(" ", "_")).ordinal()));
                else if (TestingTypeFilipino.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeFilipino.valueOf(value.replace(" ", "_")).ordinal()));
                else if (TestingTypeGujarati.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeGujarati.valueOf(value.replace(" ", "_")).ordinal()));
                else if (TestingTypeHindi.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeHindi.valueOf(value.replace(" ", "_")).ordinal()));
                else if (TestingTypeJapense.contains(value.replace(" ", "_")))
                    testingTypeSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeJapense.valueOf(value.replace(" ", "_")).ordinal()));
            }
        } catch (Exception e) {
            // Resetting to the first entry keeps the spinner on a valid choice after a failed
            // lookup. This call still returns an empty string.
            prefferedTestingSpinner.setSelection(0);
        }
        return testingTypeSelected;
    }


}
