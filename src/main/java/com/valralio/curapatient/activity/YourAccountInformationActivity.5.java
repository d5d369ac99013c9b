package com.valralio.curapatient.activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import com.valralio.curapatient.enm.IndustryList;
import com.valralio.curapatient.enm.IndustryListChineseSI;
import com.valralio.curapatient.enm.IndustryListChineseTraditional;
import com.valralio.curapatient.enm.IndustryListFilipino;
import com.valralio.curapatient.enm.IndustryListGujarti;
import com.valralio.curapatient.enm.IndustryListHindi;
import com.valralio.curapatient.enm.IndustryListJapanese;
import com.valralio.curapatient.enm.IndustryListKorean;
import com.valralio.curapatient.enm.IndustryListSpanish;
import com.valralio.curapatient.enm.IndustryListVietnamese;
import com.valralio.curapatient.enm.MedicalConditions;
import com.valralio.curapatient.enm.MedicalConditionsChineseSI;
import com.valralio.curapatient.enm.MedicalConditionsChineseTradtional;
import com.valralio.curapatient.enm.MedicalConditionsKorean;
import com.valralio.curapatient.enm.MedicalConditionsSpanish;
import com.valralio.curapatient.enm.MedicalConditionsVietnamese;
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
import com.valralio.curapatient.model.UserSession;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.StartAssessmentView;
import com.valralio.curapatient.view.YourAccountInformationActivityView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Spinner handling for race, industry and medical conditions: building language-specific adapters,
 * selecting the saved race, and converting the chosen spinner text into its stored code.
 */
public class YourAccountInformationActivity extends BaseActivity implements View.OnClickListener, StartAssessmentView, YourAccountInformationActivityView, OnMapReadyCallback, GoogleMap.OnMyLocationChangeListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, CreatePatientView, BottomDisclosureFragment.OnContinueClickListener, FragmentInsurancePayerList.OnHeadlineSelectedListener {

    /**
     * Language code compared by the initialize methods: "en", "es", "ko", "vi", "zh", "ct", "tl",
     * "gu", "hi" or "ja". Any other value matches no branch, so no adapter is set.
     */
    String selectedLanguage;

    private UserSession userSession;

    Spinner raceSpinner;
    Spinner industrySpinner;
    Spinner physicalDisabilitiesSpinner;

    /**
     * Only the adapter for the current language is ever created; the others in each group stay
     * null.
     */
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

    ArrayAdapter<MedicalConditions> medicalConditionsArrayAdapterENglish;
    ArrayAdapter<MedicalConditionsChineseSI> medicalConditionsChineseSIArrayAdapter;
    ArrayAdapter<MedicalConditionsChineseTradtional> medicalConditionsChineseTradtionalArrayAdapter;
    ArrayAdapter<MedicalConditionsKorean> medicalConditionsKoreanArrayAdapter;
    ArrayAdapter<MedicalConditionsSpanish> medicalConditionsSpanishArrayAdapter;
    ArrayAdapter<MedicalConditionsVietnamese> medicalConditionsVietnameseArrayAdapter;

    /**
     * Converts the race shown in the spinner, in any supported language, into the value
     * RaceListEnglish.getRace gives for that position. Returns "" when nothing matches or the
     * lookup throws.
     */
    private String getRace() {
        String raceSelectedItem = "";
        try {
            // getSelectedItem() is null when the spinner has no adapter or no items. The resulting
            // NullPointerException is handled by the catch below.
            String value = raceSpinner.getSelectedItem().toString().trim();
            if (value != null) {
                // Spinner text is turned into an enum constant name: spaces become underscores and
                // commas are dropped, so "Abc Def, Ghi" becomes "Abc_Def_Ghi". Only the English
                // name is upper-cased. The Filipino, Gujarati, Hindi and Japanese checks keep
                // commas. The localized constant's ordinal is passed to RaceListEnglish.getRace,
                // so every Race enum must list its races in the same order as RaceListEnglish. For
                // example, the third Korean constant (ordinal 2) is stored as getRace(2). The
                // first list that contains the name wins, so English is tried before the others.
                if (RaceListEnglish.contains(value.replace(" ", "_").replace(",", "").toUpperCase()))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListEnglish.valueOf(value.replace(" ", "_").replace(",", "").toUpperCase()).ordinal()));
                else if (RaceListSpanish.contains(value.replace(" ", "_").replace(",", "")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListSpanish.valueOf(value.replace(" ", "_").replace(",", "")).ordinal()));
                else if (RaceListKorean.contains(value.replace(" ", "_").replace(",", "")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListKorean.valueOf(value.replace(" ", "_").replace(",", "")).ordinal()));
                else if (RaceListVietnamese.contains(value.replace(" ", "_").replace(",", "")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListVietnamese.valueOf(value.replace(" ", "_").replace(",", "")).ordinal()));
                else if (RaceListChieneseSI.contains(value.replace(" ", "_").replace(",", "")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListChieneseSI.valueOf(value.replace(" ", "_").replace(",", "")).ordinal()));
                else if (RaceListChieneseTradtional.contains(value.replace(" ", "_").replace(",", "")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListChieneseTradtional.valueOf(value.replace(" ", "_").replace(",", "")).ordinal()));
                else if (RaceListFilipino.contains(value.replace(" ", "_")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListFilipino.valueOf(value.replace(" ", "_")).ordinal()));
                else if (RaceListGujarati.contains(value.replace(" ", "_")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListGujarati.valueOf(value.replace(" ", "_")).ordinal()));
                else if (RaceListHindi.contains(value.replace(" ", "_")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListHindi.valueOf(value.replace(" ", "_")).ordinal()));
                else if (RaceListJapanese.contains(value.replace(" ", "_")))
                    raceSelectedItem = String.valueOf(RaceListEnglish.getRace(RaceListJapanese.valueOf(value.replace(" ", "_")).ordinal()));
            }
        } catch (Exception e) {
            // Reached when there is no selection, or when valueOf or getRace throws. The spinner
            // resets to its first item and "" is returned.
            raceSpinner.setSelection(0);
        }
        // Stays "" when the text matched none of the Race enums.
        return raceSelectedItem;
    }

    /**
     * Same conversion as getRace, but for industries, with results taken from
     * IndustryList.getIndustry. Each IndustryList* enum must keep the same constant order as
     * IndustryList, because the localized ordinal is used as the English index.
     */
    private String getIndustry() {
        String industrySelectedItem = "";
        try {
            String value = industrySpinner.getSelectedItem().toString().trim();
            if (value != null) {
                // Besides spaces and commas, "/" is also removed here. As with race, only the
                // English name is upper-cased. The Filipino, Gujarati, Hindi and Japanese checks
                // keep commas.
                if (IndustryList.contains(value.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryList.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()).ordinal()));
                else if (IndustryListSpanish.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListSpanish.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (IndustryListKorean.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListKorean.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (IndustryListVietnamese.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListVietnamese.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (IndustryListChineseSI.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListChineseSI.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (IndustryListChineseTraditional.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListChineseTraditional.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (IndustryListFilipino.contains(value.replace(" ", "_").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListFilipino.valueOf(value.replace(" ", "_").replace("/", "")).ordinal()));
                else if (IndustryListGujarti.contains(value.replace(" ", "_").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListGujarti.valueOf(value.replace(" ", "_").replace("/", "")).ordinal()));
                else if (IndustryListHindi.contains(value.replace(" ", "_").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListHindi.valueOf(value.replace(" ", "_").replace("/", "")).ordinal()));
                else if (IndustryListJapanese.contains(value.replace(" ", "_").replace("/", "").replace("/", "")))
                    industrySelectedItem = String.valueOf(IndustryList.getIndustry(IndustryListJapanese.valueOf(value.replace(" ", "_").replace("/", "")).ordinal()));
            }
        } catch (Exception e) {
            // Any failure resets the spinner to its first item and returns "".
            industrySpinner.setSelection(0);
        }
        return industrySelectedItem;
    }

    /**
     * Gives the race spinner an adapter over the enum for selectedLanguage, then selects the saved
     * race. "ct" selects the traditional Chinese list and "zh" the simplified one.
     */
    private void initializeRaceAdapters() {
        if (selectedLanguage.equals("en")) {
            raceAdapterEnglish  =  new ArrayAdapter<RaceListEnglish>(this, android.R.layout.simple_spinner_item,
                    RaceListEnglish.values());
            raceAdapterEnglish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            raceSpinner.setAdapter(raceAdapterEnglish);
        } else if (selectedLanguage.equals("es")) {
            raceAdapterSpanish  =  new ArrayAdapter<RaceListSpanish>(this, android.R.layout.simple_spinner_item,
                    RaceListSpanish.values());
            raceAdapterSpanish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            raceSpinner.setAdapter(raceAdapterSpanish);
        } else if (selectedLanguage.equals("ko")) {
            raceAdapterKorean  =  new ArrayAdapter<RaceListKorean>(this, android.R.layout.simple_spinner_item,
                    RaceListKorean.values());
            raceAdapterKorean.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            raceSpinner.setAdapter(raceAdapterKorean);
        } else if (selectedLanguage.equals("vi")) {
            raceAdapterVietnamese  =  new ArrayAdapter<RaceListVietnamese>(this, android.R.layout.simple_spinner_item,
                    RaceListVietnamese.values());
            raceAdapterVietnamese.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            raceSpinner.setAdapter(raceAdapterVietnamese);
        } else if (selectedLanguage.equals("zh")) {
            raceAdapterChineseSI  =  new ArrayAdapter<RaceListChieneseSI>(this, android.R.layout.simple_spinner_item,
                    RaceListChieneseSI.values());
            raceAdapterChineseSI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            raceSpinner.setAdapter(raceAdapterChineseSI);
        } else if (selectedLanguage.equals("ct")) {
            raceAdapterListChieneseTradtional  =  new ArrayAdapter<RaceListChieneseTradtional>(this, android.R.layout.simple_spinner_item,
                    RaceListChieneseTradtional.values());
            raceAdapterListChieneseTradtional.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            raceSpinner.setAdapter(raceAdapterListChieneseTradtional);
        } else if (selectedLanguage.equals("tl")) {
            raceListFilipinoArrayAdapter  =  new ArrayAdapter<RaceListFilipino>(this, android.R.layout.simple_spinner_item,
                    RaceListFilipino.values());
            raceListFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            raceSpinner.setAdapter(raceListFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) {
            raceListGujaratiArrayAdapter  =  new ArrayAdapter<RaceListGujarati>(this, android.R.layout.simple_spinner_item,
                    RaceListGujarati.values());
            raceListGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            raceSpinner.setAdapter(raceListGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) {
            raceListHindiArrayAdapter  =  new ArrayAdapter<RaceListHindi>(this, android.R.layout.simple_spinner_item,
                    RaceListHindi.values());
            raceListHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            raceSpinner.setAdapter(raceListHindiArrayAdapter);
        } else if (selectedLanguage.equals("ja")) {
            raceListJapaneseArrayAdapter  =  new ArrayAdapter<RaceListJapanese>(this, android.R.layout.simple_spinner_item,
                    RaceListJapanese.values());
            raceListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            raceSpinner.setAdapter(raceListJapaneseArrayAdapter);
        }
        // Must run after setAdapter, because the selection index refers to items in the adapter
        // just attached. With an unknown language no adapter is set, and the selection falls back
        // through the catch in setRaceSpinnerData.
        setRaceSpinnerData();
    }

    /**
     * Selects the race saved in the session. The saved value may be in any supported language.
     */
    private void setRaceSpinnerData() {
        try {
            String raceValue = userSession.getRace();
            if (raceValue != null) {
                int raceIndex = 0;
                // The index found in whichever language's enum matches is used directly on the
                // current adapter. This lands on the same race only because all Race enums share
                // one ordering. A saved English race shown in the Korean list selects the Korean
                // constant with the same ordinal.
                if (RaceListEnglish.contains(raceValue.replace(" ", "_").replace(",", "").toUpperCase()))
                    raceIndex = RaceListEnglish.valueOf(raceValue.replace(" ", "_").replace(",", "").toUpperCase()).ordinal();
                else if (RaceListSpanish.contains(raceValue.replace(" ", "_").replace(",", "")))
                    raceIndex = RaceListSpanish.valueOf(raceValue.replace(" ", "_").replace(",", "")).ordinal();
                else if (RaceListKorean.contains(raceValue.replace(" ", "_").replace(",", "")))
                    raceIndex = RaceListKorean.valueOf(raceValue.replace(" ", "_").replace(",", "")).ordinal();
                else if (RaceListVietnamese.contains(raceValue.replace(" ", "_").replace(",", "")))
                    raceIndex = RaceListVietnamese.valueOf(raceValue.replace(" ", "_").replace(",", "")).ordinal();
                else if (RaceListChieneseSI.contains(raceValue.replace(" ", "_").replace(",", "")))
                    raceIndex = RaceListChieneseSI.valueOf(raceValue.replace(" ", "_").replace(",", "")).ordinal();
                else if (RaceListChieneseTradtional.contains(raceValue.replace(" ", "_").replace(",", "")))
                    raceIndex = RaceListChieneseTradtional.valueOf(raceValue.replace(" ", "_").replace(",", "")).ordinal();
                else if (RaceListFilipino.contains(raceValue.replace(" ", "_")))
                    raceIndex = RaceListFilipino.valueOf(raceValue.replace(" ", "_")).ordinal();
                else if (RaceListGujarati.contains(raceValue.replace(" ", "_")))
                    raceIndex = RaceListGujarati.valueOf(raceValue.replace(" ", "_")).ordinal();
                else if (RaceListHindi.contains(raceValue.replace(" ", "_")))
                    raceIndex = RaceListHindi.valueOf(raceValue.replace(" ", "_")).ordinal();
                else if (RaceListJapanese.contains(raceValue.replace(" ", "_")))
                    raceIndex = RaceListJapanese.valueOf(raceValue.replace(" ", "_")).ordinal();
                // A saved value that matches no Race enum leaves raceIndex at 0, the first item.
                raceSpinner.setSelection(raceIndex);
            }
        } catch (Exception e) {
            // Any exception, including an index beyond the current adapter, falls back to the
            // first item. A null saved race skips selection entirely.
            raceSpinner.setSelection(0);
        }
    }

    /**
     * Only en, es, vi, ko, zh and ct have condition lists. For tl, gu, hi and ja the disabilities
     * spinner gets no adapter from this method.
     */
    private void initializeMedicalConditions() {
        if (selectedLanguage.equals("en")) {
            medicalConditionsArrayAdapterENglish  =  new ArrayAdapter<MedicalConditions>(this, android.R.layout.simple_spinner_item,
                    MedicalConditions.values());
            medicalConditionsArrayAdapterENglish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            physicalDisabilitiesSpinner.setAdapter(medicalConditionsArrayAdapterENglish);
        } else if (selectedLanguage.equals("es")) {
            medicalConditionsSpanishArrayAdapter  =  new ArrayAdapter<MedicalConditionsSpanish>(this, android.R.layout.simple_spinner_item,
                    MedicalConditionsSpanish.values());
            medicalConditionsSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            physicalDisabilitiesSpinner.setAdapter(medicalConditionsSpanishArrayAdapter);
        } else if (selectedLanguage.equals("vi")) {
            medicalConditionsVietnameseArrayAdapter  =  new ArrayAdapter<MedicalConditionsVietnamese>(this, android.R.layout.simple_spinner_item,
                    MedicalConditionsVietnamese.values());
            medicalConditionsVietnameseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            physicalDisabilitiesSpinner.setAdapter(medicalConditionsVietnameseArrayAdapter);
        } else if (selectedLanguage.equals("ko")) {
            medicalConditionsKoreanArrayAdapter  =  new ArrayAdapter<MedicalConditionsKorean>(this, android.R.layout.simple_spinner_item,
                    MedicalConditionsKorean.values());
            medicalConditionsKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            physicalDisabilitiesSpinner.setAdapter(medicalConditionsKoreanArrayAdapter);
        } else if (selectedLanguage.equals("zh")) {
            medicalConditionsChineseSIArrayAdapter  =  new ArrayAdapter<MedicalConditionsChineseSI>(this, android.R.layout.simple_spinner_item,
                    MedicalConditionsChineseSI.values());
            medicalConditionsChineseSIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            physicalDisabilitiesSpinner.setAdapter(medicalConditionsChineseSIArrayAdapter);
        } else if (selectedLanguage.equals("ct")) {
            medicalConditionsChineseTradtionalArrayAdapter  =  new ArrayAdapter<MedicalConditionsChineseTradtional>(this, android.R.layout.simple_spinner_item,
                    MedicalConditionsChineseTradtional.values());
            medicalConditionsChineseTradtionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            physicalDisabilitiesSpinner.setAdapter(medicalConditionsChineseTradtionalArrayAdapter);
        }
        // Called after the adapter is attached so the saved condition can be matched against its
        // items.
        setMedicalConditions();
    }

    /**
     * Converts the chosen condition in any of the six supported languages to
     * MedicalConditions.getMedicalConditions of its ordinal. Returns "" if nothing matches.
     * Localized MedicalConditions enums must keep the English constant order.
     */
    private String getMedicalConditions() {
        String medicalSelectedItem = "";
        try {
            String value = physicalDisabilitiesSpinner.getSelectedItem().toString().trim();
            if (value != null) {
                // Spaces become underscores, and commas and "/" are removed. Only the English name
                // is upper-cased.
                if (MedicalConditions.contains(value.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()))
                    medicalSelectedItem = String.valueOf(MedicalConditions.getMedicalConditions(MedicalConditions.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()).ordinal()));
                else if (MedicalConditionsSpanish.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    medicalSelectedItem = String.valueOf(MedicalConditions.getMedicalConditions(MedicalConditionsSpanish.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (MedicalConditionsVietnamese.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    medicalSelectedItem = String.valueOf(MedicalConditions.getMedicalConditions(MedicalConditionsVietnamese.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (MedicalConditionsKorean.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    medicalSelectedItem = String.valueOf(MedicalConditions.getMedicalConditions(MedicalConditionsKorean.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (MedicalConditionsChineseSI.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    medicalSelectedItem = String.valueOf(MedicalConditions.getMedicalConditions(MedicalConditionsChineseSI.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                else if (MedicalConditionsChineseTradtional.contains(value.replace(" ", "_").replace(",", "").replace("/", "")))
                    medicalSelectedItem = String.valueOf(MedicalConditions.getMedicalConditions(MedicalConditionsChineseTradtional.valueOf(value.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
            }
        } catch (Exception e) {
            // No selection or a failed lookup resets the spinner to its first item and returns "".
            physicalDisabilitiesSpinner.setSelection(0);
        }
        return medicalSelectedItem;
    }

}
