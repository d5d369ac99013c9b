package com.valralio.curapatient.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import com.valralio.curapatient.enm.EthinicityListChineseSI;
import com.valralio.curapatient.enm.EthinicityListChineseTradtional;
import com.valralio.curapatient.enm.EthinicityListEnglish;
import com.valralio.curapatient.enm.EthinicityListFilipino;
import com.valralio.curapatient.enm.EthinicityListGujarati;
import com.valralio.curapatient.enm.EthinicityListHindi;
import com.valralio.curapatient.enm.EthinicityListJapanese;
import com.valralio.curapatient.enm.EthinicityListKorean;
import com.valralio.curapatient.enm.EthinicityListSpanish;
import com.valralio.curapatient.enm.EthinicityListVietnamese;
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
 * Activity for the account-information screen. The part here fills the industry and ethnicity
 * spinners from per-language enum lists and maps selections between languages by enum position.
 */
public class YourAccountInformationActivity extends BaseActivity
        implements View.OnClickListener,
        StartAssessmentView, YourAccountInformationActivityView, OnMapReadyCallback,
        GoogleMap.OnMyLocationChangeListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        CreatePatientView, BottomDisclosureFragment.OnContinueClickListener, FragmentInsurancePayerList.OnHeadlineSelectedListener {

    /**
     * Must be set before either initialize method runs, because both call equals on it. Recognised
     * codes are "ko", "en", "es", "vi", "zh", "ct", "tl", "gu", "hi" and "ja".
     */
    String selectedLanguage;

    Spinner industrySpinner;
    Spinner ethinicitySpinner;

    /**
     * Each initialize call assigns only the adapter for the current selectedLanguage, so the other
     * fields in this group stay as they were.
     */
    ArrayAdapter<IndustryList> industryAdapterEnglish;
    ArrayAdapter<IndustryListSpanish> industryAdapterSpanish;
    ArrayAdapter<IndustryListVietnamese> industryAdapterVietnamese;
    ArrayAdapter<IndustryListKorean> industryAdapterKorean;
    ArrayAdapter<IndustryListChineseSI> industryAdapterVietnameseChineseSI;
    ArrayAdapter<IndustryListChineseTraditional> industryAdapterChineseTraditional;
    ArrayAdapter<IndustryListFilipino> industryListFilipinoArrayAdapter;
    ArrayAdapter<IndustryListGujarti> industryListGujartiArrayAdapter;
    ArrayAdapter<IndustryListHindi> industryListHindiArrayAdapter;
    ArrayAdapter<IndustryListJapanese> industryListJapaneseArrayAdapter;

    /**
     * As with the industry adapters, only the field matching selectedLanguage is assigned on each
     * call.
     */
    ArrayAdapter<EthinicityListEnglish> ethinicityAdapterEnglish;
    ArrayAdapter<EthinicityListSpanish> ethinicityAdapterSpanish;
    ArrayAdapter<EthinicityListVietnamese> ethinicityAdapterVietnamese;
    ArrayAdapter<EthinicityListKorean> ethinicityAdapterKorean;
    ArrayAdapter<EthinicityListChineseTradtional> ethinicityListChineseTradtional;
    ArrayAdapter<EthinicityListChineseSI> ethinicityAdapterChineseSI;
    ArrayAdapter<EthinicityListFilipino> ethinicityListFilipinoArrayAdapter;
    ArrayAdapter<EthinicityListGujarati> ethinicityListGujaratiArrayAdapter;
    ArrayAdapter<EthinicityListHindi> ethinicityListHindiArrayAdapter;
    ArrayAdapter<EthinicityListJapanese> ethinicityListJapaneseArrayAdapter;

    private UserSession userSession;



    /**
     * Puts the list for selectedLanguage into the industry spinner, then restores the saved
     * industry. For an unrecognised code no adapter is set, but the saved value is still applied
     * to whatever the spinner already holds.
     */
    private void initializeIndustryAdapters() {

        if (selectedLanguage.equals("ko")) {
            industryAdapterKorean = new ArrayAdapter<IndustryListKorean>(this,
                    android.R.layout.simple_spinner_item, IndustryListKorean.values());
            industryAdapterKorean.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryAdapterKorean);
        } else if (selectedLanguage.equals("en")) {
            industryAdapterEnglish = new ArrayAdapter<IndustryList>(this,
                    android.R.layout.simple_spinner_item, IndustryList.values());
            industryAdapterEnglish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryAdapterEnglish);
        } else if (selectedLanguage.equals("es")) {
            industryAdapterSpanish = new ArrayAdapter<IndustryListSpanish>(this,
                    android.R.layout.simple_spinner_item, IndustryListSpanish.values());
            industryAdapterSpanish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryAdapterSpanish);
        } else if (selectedLanguage.equals("vi")) {
            industryAdapterVietnamese = new ArrayAdapter<IndustryListVietnamese>(this,
                    android.R.layout.simple_spinner_item, IndustryListVietnamese.values());
            industryAdapterVietnamese.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryAdapterVietnamese);
        } else if (selectedLanguage.equals("zh")) {
            industryAdapterVietnameseChineseSI = new ArrayAdapter<IndustryListChineseSI>(this,
                    android.R.layout.simple_spinner_item, IndustryListChineseSI.values());
            industryAdapterVietnameseChineseSI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryAdapterVietnameseChineseSI);
        } else if (selectedLanguage.equals("ct")) {
            industryAdapterChineseTraditional = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, IndustryListChineseTraditional.values());
            industryAdapterChineseTraditional.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryAdapterChineseTraditional);
        } else if (selectedLanguage.equals("tl")) {
            industryListFilipinoArrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, IndustryListFilipino.values());
            industryListFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryListFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) {
            industryListGujartiArrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, IndustryListGujarti.values());
            industryListGujartiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryListGujartiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) {
            industryListHindiArrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, IndustryListHindi.values());
            industryListHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryListHindiArrayAdapter);
        } else if (selectedLanguage.equals("ja")) {
            industryListJapaneseArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, IndustryListJapanese.values());
            industryListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinner.setAdapter(industryListJapaneseArrayAdapter);
        }

        // This runs after setAdapter so that the restored position refers to the list just
        // installed.
        setIndustrySpinnerData();
    }

    // Selects the saved industry by matching it against each language's list and using its position.
    private void setIndustrySpinnerData(){

        // Stays 0 when the saved value matches no list, so the first entry is shown.
        int startIndex = 0;

        try {
            String industryVal = userSession.getIndustry();
            // A null saved industry leaves the current selection untouched. It does not reset it
            // to 0.
            if (industryVal != null) {
                // The saved text is normalised to an enum constant name. Spaces become
                // underscores, then commas and slashes are dropped: "A B, C/D" gives "A_B,_C/D",
                // then "A_B_C/D", then "A_B_CD". Only the English list is tested in upper case.
                // Lists are tried in this order and the first one containing the name wins, so
                // Korean takes precedence over English.
                if (IndustryListKorean.contains(industryVal.replace(" ", "_").replace(",", "")
                        .replace("/", ""))) {
                    startIndex = IndustryListKorean.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "").replace("/", "")).ordinal();
                } else if (IndustryList.contains(industryVal.replace(" ", "_")
                        .replace(",", "").replace("/", "").toUpperCase())) {
                    startIndex = IndustryList.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "").replace("/", "").toUpperCase()).ordinal();
                } else if (IndustryListSpanish.contains(industryVal.replace(" ", "_")
                        .replace(",", "").replace("/", ""))) {
                    startIndex = IndustryListSpanish.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "").replace("/", "")).ordinal();
                } else if (IndustryListVietnamese.contains(industryVal.replace(" ", "_")
                        .replace(",", "").replace("/", ""))) {
                    startIndex = IndustryListVietnamese.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "").replace("/", "")).ordinal();
                } else if (IndustryListChineseSI.contains(industryVal.replace(" ", "_")
                        .replace(",", "").replace("/", ""))) {
                    startIndex = IndustryListChineseSI.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "").replace("/", "")).ordinal();
                } else if (IndustryListChineseTraditional.contains(industryVal.replace(" ", "_")
                        .replace(",", "").replace("/", ""))) {
                    startIndex = IndustryListChineseTraditional.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "").replace("/", "")).ordinal();
                } else if (IndustryListFilipino.contains(industryVal.replace(" ", "_")
                        .replace(",", ""))) {
                    // The Filipino, Gujarati and Hindi branches keep slashes in the name, so a
                    // saved value with "/" only matches there if the constant itself contains it.
                    startIndex = IndustryListFilipino.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "")).ordinal();
                } else if (IndustryListGujarti.contains(industryVal.replace(" ", "_")
                        .replace(",", ""))) {
                    startIndex = IndustryListGujarti.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "")).ordinal();
                } else if (IndustryListHindi.contains(industryVal.replace(" ", "_")
                        .replace(",", ""))) {
                    startIndex = IndustryListHindi.valueOf(industryVal.replace(" ", "_")
                            .replace(",", "")).ordinal();
                } else if (IndustryListJapanese.contains(industryVal.replace(" ", "_")
                        .replace("/", ""))) {
                    // The Japanese branch keeps commas and strips slashes, unlike the other lists.
                    startIndex = IndustryListJapanese.valueOf(industryVal.replace(" ", "_")
                            .replace("/", "")).ordinal();
                }
                // The ordinal comes from whichever list matched, but it is applied to the list for
                // the current language. It only points at the same entry if every language enum
                // declares its constants in the same order.
                industrySpinner.setSelection(startIndex);
            }
        }catch (Exception e){
            // Any failure falls back to the first entry, including a null userSession or valueOf
            // rejecting a name that contains accepted.
            industrySpinner.setSelection(0);
        }
    }

    /**
     * Same scheme as the industry spinner, but English is checked first here, and an unrecognised
     * language code sets no adapter.
     */
    private void initializeEthnicityAdapters() {
        if (selectedLanguage.equals("en")) {
            ethinicityAdapterEnglish = new ArrayAdapter<EthinicityListEnglish>(this,
                    android.R.layout.simple_spinner_item, EthinicityListEnglish.values());
            ethinicityAdapterEnglish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterEnglish);
        } else if (selectedLanguage.equals("es")) {
            ethinicityAdapterSpanish = new ArrayAdapter<EthinicityListSpanish>(this,
                    android.R.layout.simple_spinner_item, EthinicityListSpanish.values());
            ethinicityAdapterSpanish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterSpanish);
        } else if (selectedLanguage.equals("ko")) {
            ethinicityAdapterKorean = new ArrayAdapter<EthinicityListKorean>(this,
                    android.R.layout.simple_spinner_item, EthinicityListKorean.values());
            ethinicityAdapterKorean.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterKorean);
        } else if (selectedLanguage.equals("vi")) {
            ethinicityAdapterVietnamese = new ArrayAdapter<EthinicityListVietnamese>(this,
                    android.R.layout.simple_spinner_item, EthinicityListVietnamese.values());
            ethinicityAdapterVietnamese.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterVietnamese);
        } else if (selectedLanguage.equals("zh")) {
            ethinicityAdapterChineseSI = new ArrayAdapter<EthinicityListChineseSI>(this,
                    android.R.layout.simple_spinner_item, EthinicityListChineseSI.values());
            ethinicityAdapterChineseSI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterChineseSI);
        }else if (selectedLanguage.equals("ct")) {
            ethinicityListChineseTradtional = new ArrayAdapter<EthinicityListChineseTradtional>(this,
                    android.R.layout.simple_spinner_item, EthinicityListChineseTradtional.values());
            ethinicityListChineseTradtional.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListChineseTradtional);
        } else if (selectedLanguage.equals("tl")) {
            ethinicityListFilipinoArrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, EthinicityListFilipino.values());
            ethinicityListFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) {
            ethinicityListGujaratiArrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, EthinicityListGujarati.values());
            ethinicityListGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) {
            ethinicityListHindiArrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, EthinicityListHindi.values());
            ethinicityListHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListHindiArrayAdapter);
        } else if (selectedLanguage.equals("ja")) {
            ethinicityListJapaneseArrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, EthinicityListJapanese.values());
            ethinicityListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListJapaneseArrayAdapter);
        }
        // Called after setAdapter so the restored position refers to the new list.
        setEthinictySpinnerData();
    }

    // Selects the saved ethnicity by matching it against each language's list and using its position.
    private void setEthinictySpinnerData(){

        // Stays 0 when no list contains the saved value, which selects the first entry.
        int startIndex = 0;
        try {
            String ethnicityVal = userSession.getEthnicity();
            // A null saved ethnicity leaves the spinner selection unchanged.
            if(ethnicityVal != null) {
                // Ethnicity names only swap spaces for underscores and drop commas. Slashes are
                // kept. "A B, C" becomes "A_B,_C" and then "A_B_C". Only the English check
                // upper-cases the result, and the first list that contains the name wins.
                if (EthinicityListEnglish.contains(ethnicityVal.replace(" ", "_").replace(",", "").toUpperCase())) {
                    startIndex = EthinicityListEnglish.valueOf(ethnicityVal.replace(" ", "_").replace(",", "").toUpperCase()).ordinal();
                } else if (EthinicityListSpanish.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListSpanish.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                } else if (EthinicityListKorean.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListKorean.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                } else if (EthinicityListVietnamese.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListVietnamese.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                } else if (EthinicityListChineseSI.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListChineseSI.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                } else if (EthinicityListChineseTradtional.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListChineseTradtional.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                } else if (EthinicityListFilipino.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListFilipino.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                } else if (EthinicityListGujarati.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListGujarati.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                } else if (EthinicityListHindi.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListHindi.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                } else if (EthinicityListJapanese.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    startIndex = EthinicityListJapanese.valueOf(ethnicityVal.replace(" ", "_").replace(",", "")).ordinal();
                }
                // This ordinal is shown against the current language's list, so all ethnicity
                // enums must keep matching constant order.
                ethinicitySpinner.setSelection(startIndex);
            }
        }catch (Exception e){
            // Any exception, such as a null userSession or a failed valueOf, resets the selection
            // to the first entry.
            ethinicitySpinner.setSelection(0);
        }
    }

    // Maps the selected ethnicity in any language to its English value by position.
    private String getEthnicity(){
        // Returns the English form of the selected ethnicity whatever language is displayed, or an
        // empty string when nothing matches or the lookup fails.
        String ethnicitityText = "";
        try {
            // getSelectedItem is null when the spinner has no adapter or no items. The resulting
            // exception is caught below, and the empty string is returned.
            String ethnicityVal = ethinicitySpinner.getSelectedItem().toString().trim();
            if (ethnicityVal != null) {
                if (EthinicityListEnglish.contains(ethnicityVal.replace(" ", "_").replace(",", "").toUpperCase())) {
                    // Even for English the value is round-tripped through its ordinal and
                    // getEthinicty, so every branch returns text in the same form.
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListEnglish.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "").toUpperCase()).ordinal()
                            ));
                } else if (EthinicityListSpanish.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    // The position in the Spanish list is reused as a position in the English
                    // list. This is the same alignment rule the restore step relies on.
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListSpanish.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                } else if (EthinicityListKorean.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListKorean.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                } else if (EthinicityListVietnamese.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListVietnamese.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                } else if (EthinicityListChineseSI.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListChineseSI.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                } else if (EthinicityListChineseTradtional.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListChineseTradtional.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                } else if (EthinicityListFilipino.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListFilipino.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                } else if (EthinicityListGujarati.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListGujarati.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                } else if (EthinicityListHindi.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListHindi.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                } else if (EthinicityListJapanese.contains(ethnicityVal.replace(" ", "_").replace(",", ""))) {
                    ethnicitityText = String.valueOf(
                            EthinicityListEnglish.getEthinicty(EthinicityListJapanese.valueOf(
                                    ethnicityVal.replace(" ", "_").replace(",", "")).ordinal()
                            ));
                }
            }
        }catch (Exception e){
            // On failure the spinner is also moved back to its first entry, in addition to
            // returning the empty string.
            ethinicitySpinner.setSelection(0);
        }
        return ethnicitityText;
    }

}
