/*
 * Address categories, each holding a numeric id, a display label and a chineseName string, with
 * lookups that map a label or an id back to its constant.
 */
package com.valralio.curapatient.enm;

public enum AddressType {

    HOME(0,"Home","\u00e5\u00ae\u00b6\u00e4\u00b8\u00ad"),
    BILLING(1,"Billing","\u00e9\u2014\u00a8\u00e8\u00af\u0160"),
    ORGANIZATION(2,"Organization","\u00e6\u0153\u00ba\u00e6\u017e\u201e"),
    CANCER_CENTER(3,"Cancer Center","\u00e7\u2122\u0152\u00e7\u2014\u2021\u00e4\u00b8\u00ad\u00e5\u00bf\u0192"),
    MEDICAL_CENTER(4,"Medical Center","\u00e5\u0152\u00bb\u00e7\u2013\u2014\u00e4\u00b8\u00ad\u00e5\u00bf\u0192"),
    RADIOLOGY_CENTER(5,"Radiology Center","\u00e6\u201d\u00be\u00e5\u00b0\u201e\u00e7\u00a7\u2018"),
    BLOOD_CENTER(6,"Blood Center","\u00e9\u00aa\u0152\u00e8\u00a1\u20ac\u00e5\u00a4\u201e"),
    ON_SITE(7,"On Site","\u00e7\u017d\u00b0\u00e5\u0153\u00ba"),
    PHARMACY(8,"Pharmacy","\u00e8\u008d\u00af\u00e6\u02c6\u00bf")
    ;


    Integer id;
    String name;
    String chineseName;

    AddressType(Integer id,String name,String chineseName) {
        this.id = id;
        this.name = name;
        this.chineseName = chineseName;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getChineseName() {
        return chineseName;
    }

    /**
     * Matches the label ignoring case, or chineseName exactly, taking the first match in
     * declaration order. It compares labels, not constant names, so "cancer center" gives
     * CANCER_CENTER, but "CANCER_CENTER" gives null, as does null.
     */
    public static AddressType getAddressType(String value) {
        for (AddressType addressType : values()) {
            if (addressType.getName().equalsIgnoreCase(value)
                || addressType.getChineseName().equals(value)) {
                return addressType;
            }
        }
        return null;
    }

    /**
     * Ids run from 0 to 8 in declaration order, so 3 gives CANCER_CENTER. Any other id, or null,
     * gives null.
     */
    public static AddressType getAddressType(Integer id) {
        for (AddressType addressType : values()) {
            if (addressType.getId().equals(id)) {
                return addressType;
            }
        }
        return null;
    }

}
