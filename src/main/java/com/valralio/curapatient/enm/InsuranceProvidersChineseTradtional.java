/*
 * Repeats the English provider list, except that the first entry uses a Chinese identifier and
 * label written in traditional characters. Provider names are unchanged, and toString returns each
 * label rather than the identifier.
 */
package com.valralio.curapatient.enm;

public enum InsuranceProvidersChineseTradtional {
    提供商名稱("提供商名稱"),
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

    InsuranceProvidersChineseTradtional(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Tests identifiers through name(), so contains("KAISER_PERMANENTE_OF_CA") is true but
     * contains("Kaiser Permanente of CA") is false. The first entry matches its Chinese text
     * because its identifier and label are the same string.
     */
    public static boolean contains(String selectionName) {
        InsuranceProvidersChineseTradtional[] insuranceProviders = InsuranceProvidersChineseTradtional.values();
        for (InsuranceProvidersChineseTradtional insurance : insuranceProviders) {
            if (insurance.name().equals(selectionName)) {
                return true;
            }
        }
        return false;
    }
}
