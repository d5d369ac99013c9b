/*
 * Repeats the English provider list with a Korean first entry and English provider entries.
 * toString shows each label, and contains accepts only the identifiers.
 */
package com.valralio.curapatient.enm;

public enum InsuranceProvidersKorean {
    제공자_이름("제공자 이름"),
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

    InsuranceProvidersKorean(String name) {
    this.name = name;
}

    @Override
    public String toString() {
        return name;
    }

    /**
     * Compares identifiers, so the first entry's label "제공자 이름" fails because of its space, while
     * "제공자_이름" succeeds. Likewise "CIGNA" matches and "Cigna" does not.
     */
    public static boolean contains(String selectionName) {
        InsuranceProvidersKorean[] insuranceProviders = InsuranceProvidersKorean.values();
        for (InsuranceProvidersKorean insurance : insuranceProviders) {
            if (insurance.name().equals(selectionName)) {
                return true;
            }
        }
        return false;
    }
}
