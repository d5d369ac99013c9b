package com.valralio.curapatient.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import com.valralio.curapatient.enm.GenderListChineseSI;
import com.valralio.curapatient.enm.GenderListChineseTradtional;
import com.valralio.curapatient.enm.GenderListEnglish;
import com.valralio.curapatient.enm.GenderListKorean;
import com.valralio.curapatient.enm.GenderListSpanish;
import com.valralio.curapatient.enm.GenderListVietnamese;
import com.valralio.curapatient.enm.MedicalConditions;
import com.valralio.curapatient.enm.MedicalConditionsChineseSI;
import com.valralio.curapatient.enm.MedicalConditionsChineseTradtional;
import com.valralio.curapatient.enm.MedicalConditionsKorean;
import com.valralio.curapatient.enm.MedicalConditionsSpanish;
import com.valralio.curapatient.enm.MedicalConditionsVietnamese;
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
import com.valralio.curapatient.enm.PrimaryCarrier;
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
 * Screen for the patient's account details. The members here fill the gender and patient-type
 * spinners with the enum for the current language and select the entry that matches the value
 * saved in the user session.
 */
public class YourAccountInformationActivity extends BaseActivity implements View.OnClickListener, StartAssessmentView,
        YourAccountInformationActivityView,  OnMapReadyCallback, GoogleMap.OnMyLocationChangeListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, CreatePatientView,
        BottomDisclosureFragment.OnContinueClickListener, FragmentInsurancePayerList.OnHeadlineSelectedListener {

    /**
     * One adapter field per language. Only the one matching selectedLanguage is ever built; the
     * others stay null.
     */
    ArrayAdapter<GenderListEnglish> genderListEnglishArrayAdapter;
    ArrayAdapter<GenderListChineseSI> genderListChineseSIArrayAdapter;
    ArrayAdapter<GenderListChineseTradtional> genderListChineseTradtionalArrayAdapter;
    ArrayAdapter<GenderListKorean> genderListKoreanArrayAdapter;
    ArrayAdapter<GenderListSpanish> genderListSpanishArrayAdapter;
    ArrayAdapter<GenderListVietnamese> genderListVietnameseArrayAdapter;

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

    Spinner genderSpinner;
    Spinner patientTypeSpinner;
    String selectedLanguage;
    Spinner physicalDisabilitiesSpinner;
    SharedPreferenceController sharedPreferenceController;

    /**
     * Selects the saved medical condition in physicalDisabilitiesSpinner. The enum ordinal is used
     * as the spinner index, so this only lines up if the spinner's adapter lists that enum's
     * values() in declaration order. If the saved value is null, the spinner is left untouched.
     */
    private void setMedicalConditions(){
        try {
            String medicalConditions =  sharedPreferenceController.getUserSession().getMedicalConditions();
            int medicalConditionPosition = 0;
            // English names are matched by upper-casing only. The other languages turn spaces into
            // underscores and drop commas, without changing case. For example, "a b, c" becomes
            // "a_b,_c" and then "a_b_c". Each enum's constant names must equal the result of that
            // exact transform.
            if(medicalConditions != null) {
                if (MedicalConditions.contains(medicalConditions.toUpperCase()))
                    medicalConditionPosition = MedicalConditions.valueOf(medicalConditions.toUpperCase()).ordinal();
                else if (MedicalConditionsSpanish.contains(medicalConditions.replace(" ", "_").replace(",", "")))
                    medicalConditionPosition = MedicalConditionsSpanish.valueOf(medicalConditions.replace(" ", "_").replace(",", "")).ordinal();
                else if (MedicalConditionsVietnamese.contains(medicalConditions.replace(" ", "_").replace(",", "")))
                    medicalConditionPosition = MedicalConditionsVietnamese.valueOf(medicalConditions.replace(" ", "_").replace(",", "")).ordinal();
                else if (MedicalConditionsKorean.contains(medicalConditions.replace(" ", "_").replace(",", "")))
                    medicalConditionPosition = MedicalConditionsKorean.valueOf(medicalConditions.replace(" ", "_").replace(",", "")).ordinal();
                else if (MedicalConditionsChineseSI.contains(medicalConditions.replace(" ", "_").replace(",", "")))
                    medicalConditionPosition = MedicalConditionsChineseSI.valueOf(medicalConditions.replace(" ", "_").replace(",", "")).ordinal();
                else if (MedicalConditionsChineseTradtional.contains(medicalConditions.replace(" ", "_").replace(",", "")))
                    medicalConditionPosition = MedicalConditionsChineseTradtional.valueOf(medicalConditions.replace(" ", "_").replace(",", "")).ordinal();
                // If no enum matched, the position is still 0, so the first entry is selected.
                physicalDisabilitiesSpinner.setSelection(medicalConditionPosition);
            }
        }catch (Exception e){
            physicalDisabilitiesSpinner.setSelection(0);
        }
    }

    /**
     * Supports the codes "en", "es", "ko", "vi", "zh" and "ct". Any other code leaves the
     * spinner's adapter unchanged. selectedLanguage must be non-null, since equals is called on it
     * outside any try.
     */
    private void initilizegGenderAdapters() {
        if (selectedLanguage.equals("en")) {
            genderListEnglishArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, GenderListEnglish.values());
            genderListEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinner.setAdapter(genderListEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {
            genderListSpanishArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, GenderListSpanish.values());
            genderListSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinner.setAdapter(genderListSpanishArrayAdapter);
        } else if(selectedLanguage.equals("ko")) {
            genderListKoreanArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, GenderListKorean.values());
            genderListKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinner.setAdapter(genderListKoreanArrayAdapter);
        } else if(selectedLanguage.equals("vi")) {
            genderListVietnameseArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, GenderListVietnamese.values());
            genderListVietnameseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinner.setAdapter(genderListVietnameseArrayAdapter);
        } else if(selectedLanguage.equals("zh")) {
            genderListChineseSIArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, GenderListChineseSI.values());
            genderListChineseSIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinner.setAdapter(genderListChineseSIArrayAdapter);
        } else if(selectedLanguage.equals("ct")) {
            genderListChineseTradtionalArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, GenderListChineseTradtional.values());
            genderListChineseTradtionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinner.setAdapter(genderListChineseTradtionalArrayAdapter);
        }
        // Runs after setAdapter so that setSelection indexes the list that was just attached.
        setGenderSpinnerData();
    }

    /**
     * Returns the gender currently shown in the spinner, converted through GenderListEnglish. It
     * returns "" when nothing matches or the lookup throws.
     */
    private String getGender() {
        String gender = "";
        try{
            // getSelectedItem returns null when nothing is selected. The toString call then
            // throws, and the catch below handles it.
            String genderType = genderSpinner.getSelectedItem().toString().trim();
            if(genderType != null) {
                // The spinner shows enum values, so the text is reshaped back into a constant
                // name. For example, "Prefer not to say" becomes "PREFER_NOT_TO_SAY" in the
                // English branch.
                if (GenderListEnglish.contains(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "").toUpperCase())) {
                    gender = String.valueOf(GenderListEnglish.getGenderConditions(GenderListEnglish.valueOf(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "").toUpperCase()).ordinal()));
                } else if (GenderListSpanish.contains(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", ""))) {
                    // The ordinal from the localized enum is passed to
                    // GenderListEnglish.getGenderConditions. Every language's gender enum must
                    // therefore declare its entries in the same order as GenderListEnglish.
                    gender = String.valueOf(GenderListEnglish.getGenderConditions(GenderListSpanish.valueOf(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "")).ordinal()));
                } else if (GenderListKorean.contains(genderType.replace(" ", "_").replace("-", "").replace("/", ""))) {
                    gender = String.valueOf(GenderListEnglish.getGenderConditions(GenderListKorean.valueOf(genderType.replace(" ", "_").replace("-", "").replace("/", "")).ordinal()));
                } else if (GenderListVietnamese.contains(genderType.replace(" ", "_").replace("-", "").replace("/", ""))) {
                    gender = String.valueOf(GenderListEnglish.getGenderConditions(GenderListVietnamese.valueOf(genderType.replace(" ", "_").replace("-", "").replace("/", "")).ordinal()));
                } else if (GenderListChineseSI.contains(genderType.replace(" ", "_").replace("-", "").replace("/", ""))) {
                    gender = String.valueOf(GenderListEnglish.getGenderConditions(GenderListChineseSI.valueOf(genderType.replace(" ", "_").replace("-", "").replace("/", "")).ordinal()));
                } else if (GenderListChineseTradtional.contains(genderType.replace(" ", "_").replace("-", "").replace("/", ""))) {
                    gender = String.valueOf(GenderListEnglish.getGenderConditions(GenderListChineseTradtional.valueOf(genderType.replace(" ", "_").replace("-", "").replace("/", "")).ordinal()));
                }
            }
        }catch (Exception e){
            // On failure the spinner is reset to its first entry, and the empty string is still
            // returned.
            genderSpinner.setSelection(0);
        }
        return gender;
    }

    /**
     * Selects the gender identity saved in the session. The ordinal of whichever language's enum
     * matches is applied to whatever adapter the spinner holds. A value saved in one language
     * therefore lands on the right entry in another only while all gender enums share one order.
     */
    private void setGenderSpinnerData() {
        try {

            String genderType = sharedPreferenceController.getUserSession().getGenderIdentity();
            int genderPosition = 0;
            if (genderType != null) {

                // Only the English branch upper-cases. The other branches must match the stored
                // text's case exactly once spaces become underscores and commas, hyphens and
                // slashes are removed.
                if (GenderListEnglish.contains(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "").toUpperCase())) {
                    genderPosition = GenderListEnglish.valueOf(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "").toUpperCase()).ordinal();
                } else if (GenderListSpanish.contains(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", ""))) {
                    genderPosition = GenderListSpanish.valueOf(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "")).ordinal();
                } else if (GenderListKorean.contains(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", ""))) {
                    genderPosition = GenderListKorean.valueOf(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "")).ordinal();
                } else if (GenderListVietnamese.contains(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", ""))) {
                    genderPosition = GenderListVietnamese.valueOf(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "")).ordinal();
                } else if (GenderListChineseSI.contains(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", ""))) {
                    genderPosition = GenderListChineseSI.valueOf(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "")).ordinal();
                } else if (GenderListChineseTradtional.contains(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", ""))) {
                    genderPosition = GenderListChineseTradtional.valueOf(genderType.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "")).ordinal();
                }
                // A null stored value skips this, so the spinner keeps its default selection.
                genderSpinner.setSelection(genderPosition);
            }
        }catch (Exception e){
            // Any failure in the lookup or in setSelection falls back to the first entry.
            genderSpinner.setSelection(0);
        }
    }

    /**
     * Patient type supports four more codes than gender: "tl", "gu", "hi" and "ja". A language
     * outside this list leaves the spinner's adapter unchanged.
     */
    private void initilizePatientTypeAdapters() {

        if (selectedLanguage.equals("en")) {
            patientTypeEnglishArrayAdapter = new ArrayAdapter<PatientTypeEnglish>(this, android.R.layout.simple_spinner_item, PatientTypeEnglish.values());
            patientTypeEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {
            patientTypeSpanishArrayAdapter = new ArrayAdapter<PatientTypeSpanish>(this, android.R.layout.simple_spinner_item, PatientTypeSpanish.values());
            patientTypeSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeSpanishArrayAdapter);
        } else if(selectedLanguage.equals("ko")) {
            patientTypeKoreanArrayAdapter = new ArrayAdapter<PatientTypeKorean>(this, android.R.layout.simple_spinner_item, PatientTypeKorean.values());
            patientTypeKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeKoreanArrayAdapter);
        } else if(selectedLanguage.equals("vi")) {
            patientTypeVIArrayAdapter = new ArrayAdapter<PatientTypeVI>(this, android.R.layout.simple_spinner_item, PatientTypeVI.values());
            patientTypeVIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeVIArrayAdapter);
        } else if(selectedLanguage.equals("zh")) {
            patientTypeChineseSimplifiedArrayAdapter = new ArrayAdapter<PatientTypeChineseSimplified>(this, android.R.layout.simple_spinner_item, PatientTypeChineseSimplified.values());
            patientTypeChineseSimplifiedArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeChineseSimplifiedArrayAdapter);
        } else if(selectedLanguage.equals("ct")) {
            patientTypeChineseTraditionalArrayAdapter = new ArrayAdapter<PatientTypeChineseTraditional>(this, android.R.layout.simple_spinner_item, PatientTypeChineseTraditional.values());
            patientTypeChineseTraditionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeChineseTraditionalArrayAdapter);
        } else if(selectedLanguage.equals("tl")) {
            patientTypeFilipinoArrayAdapter = new ArrayAdapter<PatientTypeFilipino>(this, android.R.layout.simple_spinner_item, PatientTypeFilipino.values());
            patientTypeFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeFilipinoArrayAdapter);
        } else if(selectedLanguage.equals("gu")) {
            patientTypeGujaratiArrayAdapter = new ArrayAdapter<PatientTypeGujarati>(this, android.R.layout.simple_spinner_item, PatientTypeGujarati.values());
            patientTypeGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeGujaratiArrayAdapter);
        }else if(selectedLanguage.equals("hi")) {
            patientTypeHindiArrayAdapter = new ArrayAdapter<PatientTypeHindi>(this, android.R.layout.simple_spinner_item, PatientTypeHindi.values());
            patientTypeHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeHindiArrayAdapter);
        }else if(selectedLanguage.equals("ja")) {
            patientTypeJapaneseArrayAdapter = new ArrayAdapter<PatientTypeJapanese>(this, android.R.layout.simple_spinner_item, PatientTypeJapanese.values());
            patientTypeJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            patientTypeSpinner.setAdapter(patientTypeJapaneseArrayAdapter);
        }
        // Must follow setAdapter so the saved patient type is selected in the newly attached list.
        sePatientType();
    }

    /**
     * Selects the saved patient type by enum ordinal. Each language uses its own reshaping of the
     * stored text, so an enum's constant names must match the transform used in its branch. For
     * example, in the Spanish branch "a b-c" becomes "a_b_c", while the Korean, Vietnamese and
     * Hindi branches only replace spaces.
     */
    private void sePatientType() {
        try {
            String patientTypeData = sharedPreferenceController.getUserSession().getPatientType();
            int patientTyoePosition = 0;
            // The branches are tried in order and the first language whose enum contains the
            // reshaped text wins. A value that would match in two languages is resolved by
            // whichever is checked earlier.
            if (patientTypeData != null) {
                if (PatientTypeEnglish.contains(patientTypeData.replace(" ", "_").replace("-", "").replace("-", "_").toUpperCase()))
                    patientTyoePosition = PrimaryCarrier.valueOf(patientTypeData.replace(" ", "_").replace("-", "_").toUpperCase()).ordinal();
                else if (PatientTypeSpanish.contains(patientTypeData.replace(" ", "_").replace("-", "_")))
                    patientTyoePosition = PatientTypeSpanish.valueOf(patientTypeData.replace(" ", "_").replace("-", "_")).ordinal();
                else if (PatientTypeKorean.contains(patientTypeData.replace(" ", "_")))
                    patientTyoePosition = PatientTypeKorean.valueOf(patientTypeData.replace(" ", "_")).ordinal();
                else if (PatientTypeVI.contains(patientTypeData.replace(" ", "_")))
                    patientTyoePosition = PatientTypeVI.valueOf(patientTypeData.replace(" ", "_")).ordinal();
                else if (PatientTypeChineseSimplified.contains(patientTypeData.replace(" ", "_").replace("-", "")))
                    patientTyoePosition = PatientTypeChineseSimplified.valueOf(patientTypeData.replace(" ", "_").replace("-", "")).ordinal();
                else if (PatientTypeChineseTraditional.contains(patientTypeData.replace(" ", "_").replace("-", "")))
                    patientTyoePosition = PatientTypeChineseTraditional.valueOf(patientTypeData.replace(" ", "_").replace("-", "")).ordinal();
                else if (PatientTypeFilipino.contains(patientTypeData.replace(" ", "_").replace("-", "")))
                    patientTyoePosition = PatientTypeFilipino.valueOf(patientTypeData.replace(" ", "_").replace("-", "")).ordinal();
                else if (PatientTypeGujarati.contains(patientTypeData.replace(" ", "_").replace("-", "")))
                    patientTyoePosition = PatientTypeGujarati.valueOf(patientTypeData.replace(" ", "_").replace("-", "")).ordinal();
                else if (PatientTypeHindi.contains(patientTypeData.replace(" ", "_")))
                    patientTyoePosition = PatientTypeHindi.valueOf(patientTypeData.replace(" ", "_")).ordinal();
                else if (PatientTypeJapanese.contains(patientTypeData.replace(" ", "_").replace("-", "")))
                    patientTyoePosition = PatientTypeJapanese.valueOf(patientTypeData.replace(" ", "_").replace(",", "").replace("-", "").replace("/", "").toUpperCase()).ordinal();
                // Reached only for a non-null stored value. If no branch matched, the position is
                // still 0.
                patientTypeSpinner.setSelection(patientTyoePosition);
            }
        }catch (Exception e){
            // Covers valueOf throwing for an undeclared name, among other failures, by selecting
            // the first entry.
            patientTypeSpinner.setSelection(0);
        }
    }
}
