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
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.FamilyMemberView;
import com.valralio.curapatient.view.StartAssessmentView;

/**
 * Screen for adding a family member. Race, ethnicity and industry pickers are filled with enum
 * values in the chosen language, and each selection is converted back to its English value.
 */
public class ActivityAddFamilyMember extends BaseActivity implements View.OnClickListener, FamilyMemberView, StartAssessmentView, CreatePatientView, BottomDisclosureFragment.OnContinueClickListener, FragmentInsurancePayerList.OnHeadlineSelectedListener {
    Spinner raceSpinner, ethinicitySpinner, industrySpinnerAddFaimliyMember;
    ArrayAdapter<EthinicityListEnglish> ethinicityAdapterEnglish;
    ArrayAdapter<EthinicityListSpanish> ethinicityAdapterSpanish;
    ArrayAdapter<EthinicityListFilipino> ethinicityListFilipinoArrayAdapter;
    ArrayAdapter<IndustryList> industryAdapterEnglish;
    ArrayAdapter<IndustryListFilipino> industryListFilipinoArrayAdapter;
    ArrayAdapter<IndustryListSpanish> industryAdapterSpanish;
    ArrayAdapter<EthinicityListKorean> ethinicityAdapterKorean;
    ArrayAdapter<IndustryListKorean> industryAdapterKorean;
    ArrayAdapter<EthinicityListVietnamese> ethinicityAdapterVietnamese;
    ArrayAdapter<IndustryListVietnamese> industryAdapterVietnamese;
    ArrayAdapter<EthinicityListChineseSI> ethinicityAdapterChineseSI;
    ArrayAdapter<IndustryListChineseSI> industryAdapterVietnameseChineseSI;
    ArrayAdapter<EthinicityListChineseTradtional> ethinicityListChineseTradtional;
    ArrayAdapter<IndustryListChineseTraditional> industryAdapterChineseTraditional;
    ArrayAdapter<EthinicityListGujarati> ethinicityListGujaratiArrayAdapter;
    ArrayAdapter<IndustryListGujarti> industryListGujartiArrayAdapter;
    ArrayAdapter<EthinicityListHindi> ethinicityListHindiArrayAdapter;
    ArrayAdapter<IndustryListHindi> industryListHindiArrayAdapter;
    ArrayAdapter<EthinicityListJapanese> ethinicityListJapaneseArrayAdapter;
    ArrayAdapter<IndustryListJapanese> industryListJapaneseArrayAdapter;
    /**
     * Short language code used to choose which enum fills the race, ethnicity and industry
     * spinners.
     */
    String selectedLanguage;

    /**
     * Builds the ethnicity spinner's adapter from the enum matching selectedLanguage. Only one
     * adapter field is filled per call. If the code matches none of the branches, the spinner's
     * adapter is left unchanged. selectedLanguage must be non-null before this runs.
     */
    private void initializeEthnicityAdapters() {

        // Accepted codes are "en", "es", "ko", "vi", "zh", "ct", "tl", "gu", "hi" and "ja". The
        // industry builder below uses the same set, so a code added here needs a matching branch
        // there and in the label lookups.
        if (selectedLanguage.equals("en")) {
            // The spinner shows each enum constant through its toString. The lookup methods below
            // rebuild the constant name from that displayed text, so the label format and the enum
            // names must stay in step.
            ethinicityAdapterEnglish = new ArrayAdapter<EthinicityListEnglish>(this, android.R.layout.simple_spinner_item, EthinicityListEnglish.values());
            ethinicityAdapterEnglish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterEnglish);
        } else if (selectedLanguage.equals("es")) {
            ethinicityAdapterSpanish = new ArrayAdapter<EthinicityListSpanish>(this, android.R.layout.simple_spinner_item, EthinicityListSpanish.values());
            ethinicityAdapterSpanish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterSpanish);
        } else if (selectedLanguage.equals("ko")) {
            ethinicityAdapterKorean = new ArrayAdapter<EthinicityListKorean>(this, android.R.layout.simple_spinner_item, EthinicityListKorean.values());
            ethinicityAdapterKorean.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterKorean);
        } else if (selectedLanguage.equals("vi")) {
            ethinicityAdapterVietnamese = new ArrayAdapter<EthinicityListVietnamese>(this, android.R.layout.simple_spinner_item, EthinicityListVietnamese.values());
            ethinicityAdapterVietnamese.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterVietnamese);
        } else if (selectedLanguage.equals("zh")) {
            ethinicityAdapterChineseSI = new ArrayAdapter<EthinicityListChineseSI>(this, android.R.layout.simple_spinner_item, EthinicityListChineseSI.values());
            ethinicityAdapterChineseSI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityAdapterChineseSI);
        } else if (selectedLanguage.equals("ct")) {
            ethinicityListChineseTradtional = new ArrayAdapter<EthinicityListChineseTradtional>(this, android.R.layout.simple_spinner_item, EthinicityListChineseTradtional.values());
            ethinicityListChineseTradtional.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListChineseTradtional);
        } else if (selectedLanguage.equals("tl")) {
            ethinicityListFilipinoArrayAdapter = new ArrayAdapter<EthinicityListFilipino>(this, android.R.layout.simple_spinner_item, EthinicityListFilipino.values());
            ethinicityListFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListFilipinoArrayAdapter);
        }else if (selectedLanguage.equals("gu")) {
            ethinicityListGujaratiArrayAdapter = new ArrayAdapter<EthinicityListGujarati>(this, android.R.layout.simple_spinner_item, EthinicityListGujarati.values());
            ethinicityListGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListGujaratiArrayAdapter);
        }else if (selectedLanguage.equals("hi")) {
            ethinicityListHindiArrayAdapter = new ArrayAdapter<EthinicityListHindi>(this, android.R.layout.simple_spinner_item, EthinicityListHindi.values());
            ethinicityListHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListHindiArrayAdapter);
        }else if (selectedLanguage.equals("ja")) {
            ethinicityListJapaneseArrayAdapter = new ArrayAdapter<EthinicityListJapanese>(this, android.R.layout.simple_spinner_item, EthinicityListJapanese.values());
            ethinicityListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ethinicitySpinner.setAdapter(ethinicityListJapaneseArrayAdapter);
        }
    }

    /**
     * Same per-language selection as the ethnicity builder, with the same code set. A code that
     * matches no branch leaves the industry spinner's adapter unchanged.
     */
    private void initializeIndustryAdapters() {
        if (selectedLanguage.equals("ko")) {
            industryAdapterKorean = new ArrayAdapter<IndustryListKorean>(this, android.R.layout.simple_spinner_item, IndustryListKorean.values());
            industryAdapterKorean.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryAdapterKorean);
        } else if (selectedLanguage.equals("en")) {
            industryAdapterEnglish = new ArrayAdapter<IndustryList>(this, android.R.layout.simple_spinner_item, IndustryList.values());
            industryAdapterEnglish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryAdapterEnglish);
        } else if (selectedLanguage.equals("es")) {
            industryAdapterSpanish = new ArrayAdapter<IndustryListSpanish>(this, android.R.layout.simple_spinner_item, IndustryListSpanish.values());
            industryAdapterSpanish.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryAdapterSpanish);
        } else if (selectedLanguage.equals("vi")) {
            industryAdapterVietnamese = new ArrayAdapter<IndustryListVietnamese>(this, android.R.layout.simple_spinner_item, IndustryListVietnamese.values());
            industryAdapterVietnamese.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryAdapterVietnamese);
        } else if (selectedLanguage.equals("zh")) {
            industryAdapterVietnameseChineseSI = new ArrayAdapter<IndustryListChineseSI>(this, android.R.layout.simple_spinner_item, IndustryListChineseSI.values());
            industryAdapterVietnameseChineseSI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryAdapterVietnameseChineseSI);
        } else if (selectedLanguage.equals("ct")) {
            industryAdapterChineseTraditional = new ArrayAdapter<IndustryListChineseTraditional>(this, android.R.layout.simple_spinner_item, IndustryListChineseTraditional.values());
            industryAdapterChineseTraditional.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryAdapterChineseTraditional);
        } else if (selectedLanguage.equals("tl")) {
            industryListFilipinoArrayAdapter = new ArrayAdapter<IndustryListFilipino>(this, android.R.layout.simple_spinner_item, IndustryListFilipino.values());
            industryListFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryListFilipinoArrayAdapter);
        }else if (selectedLanguage.equals("gu")) {
            industryListGujartiArrayAdapter = new ArrayAdapter<IndustryListGujarti>(this, android.R.layout.simple_spinner_item, IndustryListGujarti.values());
            industryListGujartiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryListGujartiArrayAdapter);
        }else if (selectedLanguage.equals("hi")) {
            industryListHindiArrayAdapter = new ArrayAdapter<IndustryListHindi>(this, android.R.layout.simple_spinner_item, IndustryListHindi.values());
            industryListHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryListHindiArrayAdapter);
        }else if (selectedLanguage.equals("ja")) {
            industryListJapaneseArrayAdapter = new ArrayAdapter<IndustryListJapanese>(this, android.R.layout.simple_spinner_item, IndustryListJapanese.values());
            industryListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            industrySpinnerAddFaimliyMember.setAdapter(industryListJapaneseArrayAdapter);
        }
    }

    /**
     * Converts the race spinner's displayed label, in whatever language the list was built in,
     * into the English race value.
     */
    private String getRace() {
        String race = "";
        try {
            String raceSelected = raceSpinner.getSelectedItem().toString().trim();
            if (raceSelected != null) {
                // The selected label is turned into an enum constant name: spaces become
                // underscores and commas are dropped. For example, "Some Label, Other" becomes
                // "Some_Label_Other", and English then upper-cases it to "SOME_LABEL_OTHER". Lists
                // are tried in this order and the first one that contains the key wins, so a key
                // present in two lists resolves through the earlier one.
                if (RaceListEnglish.contains(raceSelected.replace(" ", "_").replace(",", "").toUpperCase())) {
                    // The English label is upper-cased before the lookup, so the English list's
                    // constant names must be the upper-case form of the labels. Any list that
                    // matches is mapped back through RaceListEnglish by ordinal, so every RaceList
                    // enum must declare its constants in the same order as RaceListEnglish, or a
                    // translated choice resolves to a different race.
                    race = String.valueOf(RaceListEnglish.getRace(RaceListEnglish.valueOf(raceSelected.replace(" ", "_").replace(",", "").toUpperCase()).ordinal()));
                } else if (RaceListSpanish.contains(raceSelected.replace(" ", "_").replace(",", ""))) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListSpanish.valueOf(raceSelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RaceListKorean.contains(raceSelected.replace(" ", "_").replace(",", ""))) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListKorean.valueOf(raceSelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RaceListVietnamese.contains(raceSelected.replace(" ", "_").replace(",", ""))) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListVietnamese.valueOf(raceSelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RaceListChieneseSI.contains(raceSelected.replace(" ", "_").replace(",", ""))) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListChieneseSI.valueOf(raceSelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RaceListChieneseTradtional.contains(raceSelected.replace(" ", "_").replace(",", ""))) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListChieneseTradtional.valueOf(raceSelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RaceListFilipino.contains(raceSelected.replace(" ", "_"))) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListFilipino.valueOf(raceSelected.replace(" ", "_")).ordinal()));
                }else if (RaceListGujarati.contains(raceSelected.replace(" ", "_"))) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListGujarati.valueOf(raceSelected.replace(" ", "_")).ordinal()));
                }else if (RaceListHindi.contains(raceSelected.replace(" ", "_"))) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListHindi.valueOf(raceSelected.replace(" ", "_")).ordinal()));
                }else if (RaceListJapanese.contains(raceSelected.replace(" ", "_"))) {
                    race = String.valueOf(RaceListEnglish.getRace(RaceListJapanese.valueOf(raceSelected.replace(" ", "_")).ordinal()));
                }
            }

        } catch (Exception ex) {
            raceSpinner.setSelection(0);

        }
        // Returns "" when no list contains the normalized label or when an exception was caught;
        // otherwise returns the English race value as a string.
        return race;
    }

    /**
     * Converts the ethnicity spinner's displayed label, in any supported language, into the
     * English ethnicity value.
     */
    private String getEthnicity() {
        String Ethnicity = "";
        try {
            String ethnicitySelected = ethinicitySpinner.getSelectedItem().toString().trim();
            if (ethnicitySelected != null) {
                if (EthinicityListEnglish.contains(ethnicitySelected.replace(" ", "_").replace(",", "").toUpperCase())) {
                    // The ordinal of the matched constant indexes
                    // EthinicityListEnglish.getEthinicty, so every localized ethnicity enum must
                    // keep the English declaration order; inserting or reordering a constant in
                    // one language shifts every later mapping for that language.
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListEnglish.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "").toUpperCase()).ordinal()));
                } else if (EthinicityListSpanish.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListSpanish.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (EthinicityListKorean.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListKorean.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (EthinicityListVietnamese.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListVietnamese.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (EthinicityListChineseSI.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListChineseSI.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (EthinicityListChineseTradtional.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListChineseTradtional.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (EthinicityListFilipino.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListFilipino.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                }else if (EthinicityListGujarati.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListGujarati.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                }else if (EthinicityListHindi.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListHindi.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                }else if (EthinicityListJapanese.contains(ethnicitySelected.replace(" ", "_").replace(",", ""))) {
                    Ethnicity = String.valueOf(EthinicityListEnglish.getEthinicty(EthinicityListJapanese.valueOf(ethnicitySelected.replace(" ", "_").replace(",", "")).ordinal()));
                }
            }

        } catch (Exception ex) {
            ethinicitySpinner.setSelection(0);

        }

        // Returns "" when no list matched or when an exception was caught; otherwise returns the
        // English ethnicity value as a string.
        return Ethnicity;
    }

    /**
     * Converts the industry spinner's displayed label, in any supported language, into the English
     * industry value.
     */
    private String getIndustry() {
        String industry = "";
        try {
            String industrySelected = industrySpinnerAddFaimliyMember.getSelectedItem().toString().trim();
            if (industrySelected != null) {
                // Industry keys also drop "/", so a label like "Sales/Retail, Online" becomes
                // "SalesRetail_Online" before upper-casing.
                if (IndustryList.contains(industrySelected.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase())) {
                    // The English industry label is upper-cased, other languages are looked up
                    // as-is, and the ordinal of the match indexes IndustryList.getIndustry. Each
                    // localized industry enum must list its constants in IndustryList order.
                    industry = String.valueOf(IndustryList.getIndustry(IndustryList.valueOf(industrySelected.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()).ordinal()));
                } else if (IndustryListSpanish.contains(industrySelected.replace(" ", "_").replace(",", "").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListSpanish.valueOf(industrySelected.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                } else if (IndustryListKorean.contains(industrySelected.replace(" ", "_").replace(",", "").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListKorean.valueOf(industrySelected.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                } else if (IndustryListVietnamese.contains(industrySelected.replace(" ", "_").replace(",", "").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListVietnamese.valueOf(industrySelected.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                } else if (IndustryListChineseSI.contains(industrySelected.replace(" ", "_").replace(",", "").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListChineseSI.valueOf(industrySelected.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                } else if (IndustryListChineseTraditional.contains(industrySelected.replace(" ", "_").replace(",", "").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListChineseTraditional.valueOf(industrySelected.replace(" ", "_").replace(",", "").replace("/", "")).ordinal()));
                } else if (IndustryListFilipino.contains(industrySelected.replace(" ", "_").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListFilipino.valueOf(industrySelected.replace(" ", "_").replace("/", "")).ordinal()));
                }else if (IndustryListGujarti.contains(industrySelected.replace(" ", "_").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListGujarti.valueOf(industrySelected.replace(" ", "_").replace("/", "")).ordinal()));
                }else if (IndustryListHindi.contains(industrySelected.replace(" ", "_").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListHindi.valueOf(industrySelected.replace(" ", "_").replace("/", "")).ordinal()));
                }else if (IndustryListJapanese.contains(industrySelected.replace(" ", "_").replace("/", "").replace("/", ""))) {
                    industry = String.valueOf(IndustryList.getIndustry(IndustryListJapanese.valueOf(industrySelected.replace(" ", "_").replace("/", "")).ordinal()));
                }
            }

        } catch (Exception ex) {
            industrySpinnerAddFaimliyMember.setSelection(0);

        }
        // Returns "" when no list matched or when an exception was caught; otherwise returns the
        // English industry value as a string.
        return industry;
    }
}
