/*
 * Lists insurance provider choices with English display labels, the first constant carrying the
 * label "Provider name" and OTHER closing the list. toString yields the label, while contains
 * validates against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum InsuranceProviders {
    PROVIDER_NAME("Provider name"),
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

    InsuranceProviders(String name) {
    this.name = name;
}

    @Override
    public String toString() {
        return name;
    }

    /**
     * Compares against name(), so contains("AETNA") is true but contains("Aetna"), the label, is
     * false. The scan is linear over all twelve constants and returns false for null.
     */
    public static boolean contains(String selectionName) {
        InsuranceProviders[] insuranceProviders = InsuranceProviders.values();
        for (InsuranceProviders insurance : insuranceProviders) {
            if (insurance.name().equals(selectionName)) {
                return true;
            }
        }
        return false;
    }
}
