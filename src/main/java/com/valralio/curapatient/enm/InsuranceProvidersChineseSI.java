/*
 * Repeats the English provider list constant for constant, except that the first entry has a
 * Chinese identifier and label. Every other identifier and label stays in English, and toString
 * returns the label.
 */
package com.valralio.curapatient.enm;

public enum InsuranceProvidersChineseSI {
    提供者名称("提供者名称"),
    CALOPTIMA("CalOptima"),
    OSCAR_HEALTH_PLAN_OF_CALIFORNIA("Oscar Health Plan of California"),
    KAISER_PERMANENTE_OF_CA("Kaiser Permanente of CA"),
    SUTTER_HEALTH_PLUS("Sutter Health Plus"),
    BLUE_CROSS_OF_CALIFORNIA("Blue Cross of California"),
    MOLINA_HEALTHCARE_INC("Molina Healthcare Inc"),
    BLUE_SHIELD_OF_CALIFORNIA("Blue Shield of California"),
    ANTHEM_BLUE_CROSS("Anthem Blue Cross"),
    AETNA("Aetna"),
    CIGNA("Cigna"),
    OTHER("Other");

    private String name;

    InsuranceProvidersChineseSI(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Checks the string against identifiers via name(): contains("CIGNA") is true and
     * contains("Cigna") is false. The first constant matches its own Chinese text because its
     * identifier and label are spelled identically.
     */
    public static boolean contains(String selectionName) {
        InsuranceProvidersChineseSI[] insuranceProviders = InsuranceProvidersChineseSI.values();
        for (InsuranceProvidersChineseSI insurance : insuranceProviders) {
            if (insurance.name().equals(selectionName)) {
                return true;
            }
        }
        return false;
    }
}
