/*
 * Repeats the English provider list with a Vietnamese first entry whose identifier uses
 * underscores where its label has spaces. All other entries keep their English identifiers and
 * labels.
 */
package com.valralio.curapatient.enm;

public enum InsuranceProvidersVietnamese {
    Tên_nhà_cung_cấp("Tên nhà cung cấp"),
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

    InsuranceProvidersVietnamese(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Checks identifiers via name(): contains("Tên_nhà_cung_cấp") is true but contains("Tên nhà
     * cung cấp") is false. For providers, "CALOPTIMA" matches and "CalOptima" does not.
     */
    public static boolean contains(String selectionName) {
        InsuranceProvidersVietnamese[] insuranceProviders = InsuranceProvidersVietnamese.values();
        for (InsuranceProvidersVietnamese insurance : insuranceProviders) {
            if (insurance.name().equals(selectionName)) {
                return true;
            }
        }
        return false;
    }
}
