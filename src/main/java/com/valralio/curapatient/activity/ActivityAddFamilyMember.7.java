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
import com.valralio.curapatient.fragments.BottomDisclosureFragment;
import com.valralio.curapatient.fragments.FragmentInsurancePayerList;
import com.valralio.curapatient.view.CreatePatientView;
import com.valralio.curapatient.view.FamilyMemberView;
import com.valralio.curapatient.view.StartAssessmentView;

// Spinner and adapter setup for the family member relationship, insurance relationship and
// gender choices, chosen by the selected language, and the code that reads the chosen
// relationship back as a value.
public class ActivityAddFamilyMember extends BaseActivity implements View.OnClickListener, FamilyMemberView, StartAssessmentView, CreatePatientView, BottomDisclosureFragment.OnContinueClickListener, FragmentInsurancePayerList.OnHeadlineSelectedListener {

    ArrayAdapter<RelationshipFilipino> relationshipFilipinoArrayAdapter;
    ArrayAdapter<RelationshipGujarati> relationshipGujaratiArrayAdapter;
    ArrayAdapter<RelationshipHindi> relationshipHindiArrayAdapter;
    ArrayAdapter<RelationChineseTraditional> relationListChineseTradtionalArrayAdapter;
    ArrayAdapter<RelationshipListEnglish> relationListEnglishArrayAdapter;
    ArrayAdapter<RelationshipListJapanese> relationshipListJapaneseArrayAdapter;
    ArrayAdapter<RelationListKorean> relationListKoreanArrayAdapter;
    ArrayAdapter<RelationListSpanish> relationListSpanishArrayAdapter;
    ArrayAdapter<RelationListVietnamese> relationListVietnameseArrayAdapter;
    ArrayAdapter<RelationListChineseSI> relationListChineseSIArrayAdapter;

    ArrayAdapter<GenderListEnglish> genderListEnglishArrayAdapter;
    ArrayAdapter<GenderListChineseSI> genderListChineseSIArrayAdapter;
    ArrayAdapter<GenderListChineseTradtional> genderListChineseTradtionalArrayAdapter;
    ArrayAdapter<GenderListSpanish> genderListSpanishArrayAdapter;
    ArrayAdapter<GenderListVietnamese> genderListVietnameseArrayAdapter;
    ArrayAdapter<GenderListKorean> genderListKoreanArrayAdapter;

    String selectedLanguage;
    Spinner familyrelationshipSpinner,insuranceRelationship,genderSpinnerAddMember;

    /**
     * Builds the family relationship spinner's adapter from the enum for selectedLanguage.
     * selectedLanguage must be non-null before this runs, because equals is called on it. A code
     * not listed here leaves the spinner's current adapter in place, or none at all.
     */
    private void initilizegRelationAdapters() {
        if (selectedLanguage.equals("en")) {
            // Each call builds a new adapter and overwrites the field. The same fields are
            // reassigned by initilizeInsuranceRelationAdapters, so after both run each field
            // refers to whichever adapter was built last.
            relationListEnglishArrayAdapter = new ArrayAdapter<RelationshipListEnglish>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipListEnglish.values());
            // simple_spinner_item draws the closed spinner, and this resource draws the rows of
            // the open list. Without it the list rows use the closed layout.
            relationListEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationListEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {
            relationListSpanishArrayAdapter = new ArrayAdapter<RelationListSpanish>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationListSpanish.values());
            relationListSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationListSpanishArrayAdapter);

        } else if (selectedLanguage.equals("ko")) {
            relationListKoreanArrayAdapter = new ArrayAdapter<RelationListKorean>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationListKorean.values());
            relationListKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationListKoreanArrayAdapter);

        } else if (selectedLanguage.equals("vi")) {
            relationListVietnameseArrayAdapter = new ArrayAdapter<RelationListVietnamese>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationListVietnamese.values());
            relationListVietnameseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationListVietnameseArrayAdapter);
        } else if (selectedLanguage.equals("zh")) {
            relationListChineseSIArrayAdapter = new ArrayAdapter<RelationListChineseSI>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationListChineseSI.values());
            relationListChineseSIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationListChineseSIArrayAdapter);
        } else if (selectedLanguage.equals("ct")) {
            relationListChineseTradtionalArrayAdapter = new ArrayAdapter<RelationChineseTraditional>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationChineseTraditional.values());
            relationListChineseTradtionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationListChineseTradtionalArrayAdapter);
        } else if (selectedLanguage.equals("tl")) {
            relationshipFilipinoArrayAdapter = new ArrayAdapter<RelationshipFilipino>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipFilipino.values());
            relationshipFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationshipFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) {
            relationshipGujaratiArrayAdapter = new ArrayAdapter<RelationshipGujarati>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipGujarati.values());
            relationshipGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationshipGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) {
            relationshipHindiArrayAdapter = new ArrayAdapter<RelationshipHindi>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipHindi.values());
            relationshipHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationshipHindiArrayAdapter);

        } else if (selectedLanguage.equals("ja")) {
            relationshipListJapaneseArrayAdapter = new ArrayAdapter<RelationshipListJapanese>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipListJapanese.values());
            relationshipListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            familyrelationshipSpinner.setAdapter(relationshipListJapaneseArrayAdapter);
        }
    }

    /**
     * Reads the family relationship spinner's chosen text and returns the code that
     * RelationshipListEnglish.getRelationship gives for it, or "" when the text matches no branch
     * or any step throws. Each branch passes the ordinal of a language enum into the English
     * lookup, so every language enum must list its constants in the same order as
     * RelationshipListEnglish. Reordering or inserting a constant in only one of them maps that
     * language to the wrong code.
     */
    private String getRelationship() {
        String relationShipCode="";
        try {
            // The text looked up is the selected item's toString, trimmed. It must normalize to a
            // constant name in one of the enums below or the result stays "". If no adapter has
            // been set, getSelectedItem returns null, this call throws, and the catch below
            // handles it.
            String relationship = familyrelationshipSpinner.getSelectedItem().toString().trim();
            if (relationship!= null) {
                // English is tried first and is normalized the hardest: spaces become underscores,
                // commas and slashes are dropped, and the result is uppercased. For example,
                // "Step, Child" becomes "Step_Child" and then "STEP_CHILD". The first branch that
                // matches wins, so a label from another language that normalizes to an English
                // name is resolved as English.
                if ((RelationshipListEnglish.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()))) {
                    // contains is checked before valueOf because valueOf throws on an unknown
                    // name. Both calls must be given the same normalized string.
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipListEnglish.valueOf(relationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()).ordinal()));

                } else if (RelationListSpanish.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationListSpanish.valueOf(relationship.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RelationListKorean.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationListKorean.valueOf(relationship.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RelationListVietnamese.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationListVietnamese.valueOf(relationship.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RelationListChineseSI.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationListChineseSI.valueOf(relationship.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RelationshipFilipino.contains(relationship.replace(" ", "_"))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipFilipino.valueOf(relationship.replace(" ", "_")).ordinal()));
                } else if (RelationshipGujarati.contains(relationship.replace(" ", "_"))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipGujarati.valueOf(relationship.replace(" ", "_")).ordinal()));
                } else if (RelationshipHindi.contains(relationship.replace(" ", "_"))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipHindi.valueOf(relationship.replace(" ", "_")).ordinal()));
                } else if (RelationshipListJapanese.contains(relationship.replace(" ", "_"))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipListJapanese.valueOf(relationship.replace(" ", "_")).ordinal()));
                }
            }
        }catch (Exception e){
            familyrelationshipSpinner.setSelection(0);
        }
        return relationShipCode;
    }
    /**
     * Same language-to-enum choice as initilizegRelationAdapters, applied to the insurance
     * relationship spinner. Both spinners then list the same constants in the same order, which
     * getInsuranceRelationship relies on.
     */
    private void initilizeInsuranceRelationAdapters() {
        if (selectedLanguage.equals("en")) {
            // Reassigns the same adapter field the family relationship setup uses. The family
            // spinner keeps its own adapter, but the field now points at this one.
            relationListEnglishArrayAdapter = new ArrayAdapter<RelationshipListEnglish>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipListEnglish.values());
            relationListEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {
            relationListSpanishArrayAdapter = new ArrayAdapter<RelationListSpanish>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationListSpanish.values());
            relationListSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListSpanishArrayAdapter);

        } else if (selectedLanguage.equals("ko")) {
            relationListKoreanArrayAdapter = new ArrayAdapter<RelationListKorean>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationListKorean.values());
            relationListKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListKoreanArrayAdapter);

        } else if (selectedLanguage.equals("vi")) {
            relationListVietnameseArrayAdapter = new ArrayAdapter<RelationListVietnamese>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationListVietnamese.values());
            relationListVietnameseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListVietnameseArrayAdapter);
        } else if (selectedLanguage.equals("zh")) {
            relationListChineseSIArrayAdapter = new ArrayAdapter<RelationListChineseSI>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationListChineseSI.values());
            relationListChineseSIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListChineseSIArrayAdapter);
        } else if (selectedLanguage.equals("ct")) {
            relationListChineseTradtionalArrayAdapter = new ArrayAdapter<RelationChineseTraditional>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationChineseTraditional.values());
            relationListChineseTradtionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationListChineseTradtionalArrayAdapter);
        } else if (selectedLanguage.equals("tl")) {
            relationshipFilipinoArrayAdapter = new ArrayAdapter<RelationshipFilipino>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipFilipino.values());
            relationshipFilipinoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipFilipinoArrayAdapter);
        } else if (selectedLanguage.equals("gu")) {
            relationshipGujaratiArrayAdapter = new ArrayAdapter<RelationshipGujarati>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipGujarati.values());
            relationshipGujaratiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipGujaratiArrayAdapter);
        } else if (selectedLanguage.equals("hi")) {
            relationshipHindiArrayAdapter = new ArrayAdapter<RelationshipHindi>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipHindi.values());
            relationshipHindiArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipHindiArrayAdapter);

        } else if (selectedLanguage.equals("ja")) {
            relationshipListJapaneseArrayAdapter = new ArrayAdapter<RelationshipListJapanese>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, RelationshipListJapanese.values());
            relationshipListJapaneseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            insuranceRelationship.setAdapter(relationshipListJapaneseArrayAdapter);
        }
    }
    /**
     * Same lookup as getRelationship, for the insurance relationship spinner. It returns the
     * English relationship code for the chosen text, or "" when nothing matches or the lookup
     * throws. Any change to the normalization rules must be made in both methods, or the two
     * spinners will map the same label differently.
     */
    private String getInsuranceRelationship() {
        String relationShipCode="";
        try {

            // If no adapter was set, getSelectedItem is null and this throws, which leads to the
            // reset and "" below.
            String relationship = insuranceRelationship.getSelectedItem().toString().trim();
            if (relationship!= null) {
                if ((RelationshipListEnglish.contains(relationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipListEnglish.valueOf(relationship.replace(" ", "_").replace(",", "").replace("/", "").toUpperCase()).ordinal()));

                } else if (RelationListSpanish.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationListSpanish.valueOf(relationship.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RelationListKorean.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationListKorean.valueOf(relationship.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RelationListVietnamese.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationListVietnamese.valueOf(relationship.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RelationListChineseSI.contains(relationship.replace(" ", "_").replace(",", ""))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationListChineseSI.valueOf(relationship.replace(" ", "_").replace(",", "")).ordinal()));
                } else if (RelationshipFilipino.contains(relationship.replace(" ", "_"))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipFilipino.valueOf(relationship.replace(" ", "_")).ordinal()));
                } else if (RelationshipGujarati.contains(relationship.replace(" ", "_"))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipGujarati.valueOf(relationship.replace(" ", "_")).ordinal()));
                } else if (RelationshipHindi.contains(relationship.replace(" ", "_"))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipHindi.valueOf(relationship.replace(" ", "_")).ordinal()));
                } else if (RelationshipListJapanese.contains(relationship.replace(" ", "_"))) {
                    relationShipCode = String.valueOf(RelationshipListEnglish.getRelationship(RelationshipListJapanese.valueOf(relationship.replace(" ", "_")).ordinal()));
                }
            }
        }catch (Exception e){
            insuranceRelationship.setSelection(0);
        }
        return relationShipCode;
    }


    /**
     * Sets the gender spinner's adapter only for en, es, ko, vi, zh and ct. For tl, gu, hi, ja or
     * any other code, this method leaves the gender spinner's adapter unchanged. selectedLanguage
     * must be non-null.
     */
    private void initilizegGenderAdapters() {
        if (selectedLanguage.equals("en")) {
            // A new adapter is built on every call, so calling this again after a language change
            // replaces the list shown.
            genderListEnglishArrayAdapter = new ArrayAdapter<GenderListEnglish>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, GenderListEnglish.values());
            genderListEnglishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinnerAddMember.setAdapter(genderListEnglishArrayAdapter);
        } else if (selectedLanguage.equals("es")) {
            genderListSpanishArrayAdapter = new ArrayAdapter<GenderListSpanish>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, GenderListSpanish.values());
            genderListSpanishArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinnerAddMember.setAdapter(genderListSpanishArrayAdapter);

        } else if (selectedLanguage.equals("ko")) {
            genderListKoreanArrayAdapter = new ArrayAdapter<GenderListKorean>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, GenderListKorean.values());
            genderListKoreanArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinnerAddMember.setAdapter(genderListKoreanArrayAdapter);

        } else if (selectedLanguage.equals("vi")) {
            genderListVietnameseArrayAdapter = new ArrayAdapter<GenderListVietnamese>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, GenderListVietnamese.values());
            genderListVietnameseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinnerAddMember.setAdapter(genderListVietnameseArrayAdapter);
        } else if (selectedLanguage.equals("zh")) {
            genderListChineseSIArrayAdapter = new ArrayAdapter<GenderListChineseSI>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, GenderListChineseSI.values());
            genderListChineseSIArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinnerAddMember.setAdapter(genderListChineseSIArrayAdapter);
        } else if (selectedLanguage.equals("ct")) {
            genderListChineseTradtionalArrayAdapter = new ArrayAdapter<GenderListChineseTradtional>(ActivityAddFamilyMember.this, android.R.layout.simple_spinner_item, GenderListChineseTradtional.values());
            genderListChineseTradtionalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            genderSpinnerAddMember.setAdapter(genderListChineseTradtionalArrayAdapter);
        }
    }
}
