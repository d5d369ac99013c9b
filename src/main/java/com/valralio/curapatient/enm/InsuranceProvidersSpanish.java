/*
 * Repeats the English provider list with a Spanish first entry whose identifier replaces the
 * label's spaces with underscores. Provider entries keep their English identifiers and labels, and
 * toString returns the label.
 */
package com.valralio.curapatient.enm;

public enum InsuranceProvidersSpanish {
    Nombre_del_proveedor("Nombre del proveedor"),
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

    InsuranceProvidersSpanish(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Checks name(), so contains("Nombre_del_proveedor") is true while contains("Nombre del
     * proveedor") is false. Likewise "AETNA" matches but "Aetna" does not, and null returns false.
     */
    public static boolean contains(String selectionName) {
        InsuranceProvidersSpanish[] insuranceProviders = InsuranceProvidersSpanish.values();
        for (InsuranceProvidersSpanish insuranceProviderSpanish : insuranceProviders) {
            if (insuranceProviderSpanish.name().equals(selectionName)) {
                return true;
            }
        }
        return false;
    }
}
