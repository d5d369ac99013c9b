/*
 * Care plan categories, each with a display label and a chineseName string, and lookups from
 * either one.
 */
package com.valralio.curapatient.enm;

public enum CarePlanType {

    CARDIOLOGY("Cardiology","\u00e5\u00bf\u0192\u00e8\u201e\ufffd\u00e7\u2014\u2026"),
    CHRONIC("Chronic","\u00e6\u2026\u00a2\u00e6\u20ac\u00a7\u00e7\u0161\u201e"),
    DIABETES("Diabetes","\u00e7\u00b3\u2013\u00e5\u00b0\u00bf\u00e7\u2014\u2026"),
    OBESITY("Obesity","\u00e8\u201a\u00a5\u00e8\u0192\u2013\u00e7\u2014\u2021"),
    ONCOLOGY("Oncology","\u00e7\u2122\u0152\u00e7\u2014\u2021"),
    KNEE_REPLACEMENT("Knee Replacement","\u00e8\u2020\ufffd\u00e5\u2026\u00b3\u00e8\u0160\u201a\u00e7\u00bd\u00ae\u00e6\ufffd\u00a2"),
    SPINAL_REHAB("Spinal Rehab","\u00e8\u201e\u0160\u00e6\u0178\u00b1\u00e5\u00ba\u00b7\u00e5\u00a4\ufffd"),
    ;

    /**
     * This label is separate from the enum's own name(), e.g. KNEE_REPLACEMENT has the label "Knee
     * Replacement".
     */
    private String name;
    private String chineseName;

    CarePlanType(String name,String chineseName) {
        this.name = name;
        this.chineseName = chineseName;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getName() {
        return name;
    }

    /**
     * Uses the same test as getType and is true exactly when getType would return a constant.
     */
    public static boolean isType(String type) {
        for (CarePlanType carePlanType:values()) {
            if (carePlanType.getName().equalsIgnoreCase(type)
                    || carePlanType.getChineseName().equals(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the label ignoring case, or chineseName exactly. Constant names are not compared, so
     * "spinal rehab" gives SPINAL_REHAB, while "SPINAL_REHAB" and null give null.
     */
    public static CarePlanType getType(String type) {
        for (CarePlanType carePlanType:values()) {
            if (carePlanType.getName().equalsIgnoreCase(type)
                    || carePlanType.getChineseName().equals(type)) {
                return carePlanType;
            }
        }
        return null;
    }

}
