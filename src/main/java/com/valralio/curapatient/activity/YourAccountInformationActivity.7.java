package com.valralio.curapatient.activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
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
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.StartAssessmentView;
import com.valralio.curapatient.view.YourAccountInformationActivityView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Screen for entering account details. Its spinners list localized enum constants, and picked
 * values are mapped back to English through the constant's ordinal.
 */
public class YourAccountInformationActivity extends BaseActivity implements View.OnClickListener, StartAssessmentView,
        YourAccountInformationActivityView, OnMapReadyCallback, GoogleMap.OnMyLocationChangeListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, CreatePatientView, BottomDisclosureFragment.OnContinueClickListener, FragmentInsurancePayerList.OnHeadlineSelectedListener {

    /**
     * Which enum each spinner lists depends on selectedLanguage. The spinner position therefore
     * equals the ordinal of the displayed constant.
     */
    Spinner patientTypeSpinner, insuranceRelationship, prefferedTestingSpinner;
    /**
     * Language code that selects which enum family fills the spinners. The recognised codes are
     * "en", "es", "ko", "vi", "zh", "ct", "tl", "gu", "hi" and "ja". It must be non-null before
     * the adapter initialisers run, because they call equals on it.
     */
    String selectedLanguage;

    /**
     * Only the adapter matching selectedLanguage is ever assigned here. The rest stay null, so
     * read them only for the active language.
     */
    ArrayAdapter<RelationshipFilipino> relationshipFilipinoArrayAdapter;
    ArrayAdapter<TestingTypeJapense> testingTypeJapenseArrayAdapter;
    ArrayAdapter<TestingTypeEnglish> testingTypeEnglishArrayAdapter;
    ArrayAdapter<TestingTypeSpanish> testingTypeSpanishArrayAdapter;
    ArrayAdapter<TestingTypeVI> testingTypeVIArrayAdapter;
    ArrayAdapter<TestingTypeKorean> testingTypeKoreanArrayAdapter;
    ArrayAdapter<TestingTypeChineseSimplified> testingTypeChineseSimplifiedArrayAdapter;
    ArrayAdapter<TestingTypeChineseTraditional> testingTypeChineseTraditionalArrayAdapter;
    ArrayAdapter<TestingTypeFilipino> testingTypeFilipinoArrayAdapter;
    ArrayAdapter<TestingTypeGujarati> testingTypeGujaratiArrayAdapter;
    ArrayAdapter<TestingTypeHindi> testingTypeHindiArrayAdapter;
    ArrayAdapter<RelationListChineseSI> relationListChineseSIArrayAdapter;
    ArrayAdapter<RelationChineseTraditional> relationListChineseTradtionalArrayAdapter;
    ArrayAdapter<RelationshipListJapanese> relationshipListJapaneseArrayAdapter;
    ArrayAdapter<RelationshipListEnglish> relationListEnglishArrayAdapter;
    ArrayAdapter<RelationListKorean> relationListKoreanArrayAdapter;
    ArrayAdapter<RelationListSpanish> relationListSpanishArrayAdapter;
    ArrayAdapter<RelationListVietnamese> relationListVietnameseArrayAdapter;
    ArrayAdapter<RelationshipGujarati> relationshipGujaratiArrayAdapter;
    ArrayAdapter<RelationshipHindi> relationshipHindiArrayAdapter;
    SharedPreferenceController sharedPreferenceController;


    /**
     * Turns the displayed patient type into its English value. The constant is found in whichever
     * language enum contains the normalised text, and its ordinal is passed to
     * PatientTypeEnglish.getPatient. This relies on every PatientType enum declaring its constants
     * in the same order. Reordering one of them silently maps choices to the wrong English type.
     * Returns "" when no enum matches.
     */
    private String getPatientType() {
        String patientType = "";
        try {
            String patType = patientTypeSpinner.getSelectedItem().toString().trim();
            if (patType != null) {
                // English is checked first and compared upper-cased, with hyphens turned into
                // underscores. For example, "x-y" is looked up as "X_Y". The first branch that
                // matches wins, so a text present in two enums resolves to the earlier one.
                if (PatientTypeEnglish.contains(patType.replace("-", "_").toUpperCase())) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeEnglish.valueOf(patType.replace("-", "_").toUpperCase()).ordinal()));
                } else if (PatientTypeSpanish.contains(patType.replace("-", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeSpanish.valueOf(patType.replace("-", "_")).ordinal()));
                } else if (PatientTypeKorean.contains(patType.replace(" ", "_").replace("-", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeKorean.valueOf(patType.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeVI.contains(patType.replace(" ", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeVI.valueOf(patType.replace(" ", "_")).ordinal()));
                } else if (PatientTypeChineseSimplified.contains(patType.replace(" ", "_").replace("-", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeChineseSimplified.valueOf(patType.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeChineseTraditional.contains(patType.replace(" ", "_").replace("-", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeChineseTraditional.valueOf(patType.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeFilipino.contains(patType.replace(" ", "_").replace("-", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeFilipino.valueOf(patType.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeGujarati.contains(patType.replace(" ", "_").replace("-", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeGujarati.valueOf(patType.replace(" ", "_").replace("-", "_")).ordinal()));
                } else if (PatientTypeHindi.contains(patType.replace(" ", "_").replace("-", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeHindi.valueOf(patType.replace(" ", "_").replace("-", "")).ordinal()));
                } else if (PatientTypeJapanese.contains(patType.replace(" ", "_").replace("-", "_"))) {
                    patientType = String.valueOf(PatientTypeEnglish.getPatient(PatientTypeJapanese.valueOf(patType.replace(" ", "_").replace("-", "_")).ordinal()));
                }
            }
        } catch (Exception ex) {
            // Any failure resets the spinner to its first entry and returns "". This includes a
            // null selected item, which happens when the adapter is empty.
            patientTypeSpinner.setSelection(0);
        }
        return patientType;
    }

    /**
     * Fills the testing-type spinner with the enum for selectedLanguage. An unrecognised code
     * leaves the spinner's current adapter in place. The stored preference is applied afterwards.
     */
    private void initilizeTestingTypeAdapters() {
        if (selectedLanguage.equals("en")) {
            // ArrayAdapter shows each constant's toString(). Items appear in values() order, which
            // ties spinner position to ordinal.
            testingTypeEnglishArrayAdapter = new ArrayAdapter<TestingTypeEnglish>(this, android.R.layout.simple_spinner_item, TestingTypeEnglish.values());
            testingTypeEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {
            testingTypeSpanishArrayAdapter = new ArrayAdapter<TestingTypeSpanish>(this, android.R.layout.simple_spinner_item, TestingTypeSpanish.values());
            testingTypeSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeSpanishArrayAdapter);
        } else if (selectedLanguage.equals("ko")) {
            testingTypeKoreanArrayAdapter = new ArrayAdapter<TestingTypeKorean>(this, android.R.layout.simple_spinner_item, TestingTypeKorean.values());
            testingTypeKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeKoreanArrayAdapter);
        } else if (selectedLanguage.equals("vi")) {
            testingTypeVIArrayAdapter = new ArrayAdapter<TestingTypeVI>(this, android.R.layout.simple_spinner_item, TestingTypeVI.values());
            testingTypeVIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeVIArrayAdapter);
        } else if (selectedLanguage.equals("zh")) {
            testingTypeChineseSimplifiedArrayAdapter = new ArrayAdapter<TestingTypeChineseSimplified>(this, android.R.layout.simple_spinner_item, TestingTypeChineseSimplified.values());
            testingTypeChineseSimplifiedArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeChineseSimplifiedArrayAdapter);
        } else if (selectedLanguage.equals("ct")) {
            testingTypeChineseTraditionalArrayAdapter = new ArrayAdapter<TestingTypeChineseTraditional>(this, android.R.layout.simple_spinner_item, TestingTypeChineseTraditional.values());
            testingTypeChineseTraditionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeChineseTraditionalArrayAdapter);
        } else if (selectedLanguage.equals("tl")) {
            testingTypeFilipinoArrayAdapter = new ArrayAdapter<TestingTypeFilipino>(this, android.R.layout.simple_spinner_item, TestingTypeFilipino.values());
            testingTypeFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) {
            testingTypeGujaratiArrayAdapter = new ArrayAdapter<TestingTypeGujarati>(this, android.R.layout.simple_spinner_item, TestingTypeGujarati.values());
            testingTypeGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) {
            testingTypeHindiArrayAdapter = new ArrayAdapter<TestingTypeHindi>(this, android.R.layout.simple_spinner_item, TestingTypeHindi.values());
            testingTypeHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeHindiArrayAdapter);
        } else if (selectedLanguage.equals("ja")) {
            testingTypeJapenseArrayAdapter = new ArrayAdapter<TestingTypeJapense>(this, android.R.layout.simple_spinner_item, TestingTypeJapense.values());
            testingTypeJapenseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prefferedTestingSpinner.setAdapter(testingTypeJapenseArrayAdapter);
        }
        // Must run after setAdapter. The position it selects refers to the adapter just installed.
        setTestingType();
    }

    // Matches the stored testing preference against each language's names to find the spinner position.
    private void setTestingType() {
        // The resulting position is an ordinal in the matched enum. It is only meaningful if the
        // spinner currently holds that same enum's values.
        try {
            // A missing session or any lookup failure falls through to the catch and selects the
            // first entry.
            String testingType = sharedPreferenceController.getUserSession().getTestingPreference();
            // A null preference leaves the spinner's current selection untouched.
            if (testingType != null) {
                int position = 0;
                // English is matched upper-cased. The other languages are matched with only spaces
                // turned into underscores.
                if (TestingTypeEnglish.contains(testingType.replace(" ", "_").replace("-", "").toUpperCase())) {
                    position = TestingTypeEnglish.valueOf(testingType.replace(" ", "_").toUpperCase()).ordinal();
                } else if (TestingTypeSpanish.contains(testingType.replace(" ", "_"))) {
                    position = TestingTypeSpanish.valueOf(testingType.replace(" ", "_")).ordinal();
                } else if (TestingTypeKorean.contains(testingType.replace(" ", "_"))) {
                    position = TestingTypeKorean.valueOf(testingType.replace(" ", "_")).ordinal();
                } else if (TestingTypeVI.contains(testingType.replace(" ", "_"))) {
                    position = TestingTypeVI.valueOf(testingType.replace(" ", "_")).ordinal();
                } else if (TestingTypeChineseSimplified.contains(testingType.replace(" ", "_"))) {
                    position = TestingTypeChineseSimplified.valueOf(testingType.replace(" ", "_")).ordinal();
                } else if (TestingTypeChineseTraditional.contains(testingType.replace(" ", "_"))) {
                    position = TestingTypeChineseTraditional.valueOf(testingType.replace(" ", "_")).ordinal();
                } else if (TestingTypeFilipino.contains(testingType.replace(" ", "_"))) {
                    position = TestingTypeFilipino.valueOf(testingType.replace(" ", "_")).ordinal();
                } else if (TestingTypeGujarati.contains(testingType.replace(" ", "_"))) {
                    position = TestingTypeGujarati.valueOf(testingType.replace(" ", "_")).ordinal();
                } else if (TestingTypeHindi.contains(testingType.replace(" ", "_"))) {
                    position = TestingTypeHindi.valueOf(testingType.replace(" ", "_")).ordinal();
                } else if (TestingTypeJapense.contains(testingType.replace(" ", "_").replace("-", ""))) {
                    position = TestingTypeJapense.valueOf(testingType.replace(" ", "_")).ordinal();
                } else {
                    // A preference that matches no enum selects the first entry.
                    position = 0;
                }
                prefferedTestingSpinner.setSelection(position);
            }
        } catch (Exception e) {
            prefferedTestingSpinner.setSelection(0);
        }
    }

    /**
     * Returns the English testing type for the current selection. The constant's ordinal in its
     * language enum is passed to TestingTypeEnglish.getTestingType. All TestingType enums must
     * therefore keep the same constant order. Returns "" when nothing matches.
     */
    private String getTestingTypeSelected() {
        String testingSelected = "";
        try {
            String testType = prefferedTestingSpinner.getSelectedItem().toString().trim();
            if (testType != null) {
                // Branches are tried in a fixed order and the first enum containing the text wins.
                // Only the English lookup upper-cases the text.
                if (TestingTypeEnglish.contains(testType.replace(" ", "_").toUpperCase())) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeEnglish.valueOf(testType.replace(" ", "_").toUpperCase()).ordinal()));
                } else if (TestingTypeSpanish.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeSpanish.valueOf(testType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeKorean.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeKorean.valueOf(testType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeVI.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeVI.valueOf(testType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeChineseSimplified.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeChineseSimplified.valueOf(testType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeChineseTraditional.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeChineseTraditional.valueOf(testType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeFilipino.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeFilipino.valueOf(testType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeGujarati.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeGujarati.valueOf(testType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeHindi.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeHindi.valueOf(testType.replace(" ", "_")).ordinal()));
                } else if (TestingTypeJapense.contains(testType.replace(" ", "_"))) {
                    testingSelected = String.valueOf(TestingTypeEnglish.getTestingType(TestingTypeJapense.valueOf(testType.replace(" ", "_")).ordinal()));
                }
            }
        } catch (Exception ex) {
            // On any failure the spinner is reset to its first entry and "" is returned.
            prefferedTestingSpinner.setSelection(0);
        }
        return testingSelected;
    }

    /**
     * Fills the insurance relationship spinner with the enum for selectedLanguage, using the same
     * language codes as the testing-type spinner. An unrecognised code keeps the previous adapter.
     */
    private void initilizegRelationAdapters() {
        if (selectedLanguage.equals("en")) {
            relationListEnglishArrayAdapter = new ArrayAdapter<RelationshipListEnglish>(this, android.R.layout.simple_spinner_item, RelationshipListEnglish.values());
            relationListEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {
            relationListSpanishArrayAdapter = new ArrayAdapter<RelationListSpanish>(this, android.R.layout.simple_spinner_item, RelationListSpanish.values());
            relationListSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListSpanishArrayAdapter);
        } else if (selectedLanguage.equals("ko")) {
            relationListKoreanArrayAdapter = new ArrayAdapter<RelationListKorean>(this, android.R.layout.simple_spinner_item, RelationListKorean.values());
            relationListKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListKoreanArrayAdapter);
        } else if (selectedLanguage.equals("vi")) {
            relationListVietnameseArrayAdapter = new ArrayAdapter<RelationListVietnamese>(this, android.R.layout.simple_spinner_item, RelationListVietnamese.values());
            relationListVietnameseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListVietnameseArrayAdapter);
        } else if (selectedLanguage.equals("zh")) {
            relationListChineseSIArrayAdapter = new ArrayAdapter<RelationListChineseSI>(this, android.R.layout.simple_spinner_item, RelationListChineseSI.values());
            relationListChineseSIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListChineseSIArrayAdapter);
        } else if (selectedLanguage.equals("ct")) {
            relationListChineseTradtionalArrayAdapter = new ArrayAdapter<RelationChineseTraditional>(this, android.R.layout.simple_spinner_item, RelationChineseTraditional.values());
            relationListChineseTradtionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListChineseTradtionalArrayAdapter);
        } else if (selectedLanguage.equals("tl")) {
            relationshipFilipinoArrayAdapter = new ArrayAdapter<RelationshipFilipino>(this, android.R.layout.simple_spinner_item, RelationshipFilipino.values());
            relationshipFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) {
            relationshipGujaratiArrayAdapter = new ArrayAdapter<RelationshipGujarati>(this, android.R.layout.simple_spinner_item, RelationshipGujarati.values());
            relationshipGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) {
            relationshipHindiArrayAdapter = new ArrayAdapter<RelationshipHindi>(this, android.R.layout.simple_spinner_item, RelationshipHindi.values());
            relationshipHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipHindiArrayAdapter);
        } else if (selectedLanguage.equals("ja")) {
            relationshipListJapaneseArrayAdapter = new ArrayAdapter<RelationshipListJapanese>(this, android.R.layout.simple_spinner_item, RelationshipListJapanese.values());
            relationshipListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipListJapaneseArrayAdapter);
        }
        // Runs after the adapter is set, so any position it selects refers to the list just
        // installed.
        setRelationship();
    }

}
