/*
 * Lists the Vietnamese ethnicity options with per-constant display labels; toString yields the
 * label, and contains checks a string against the constant identifiers in declaration order.
 */
package com.valralio.curapatient.enm;

public enum EthinicityListVietnamese {

    Chọn_một_tùy_chọn("Chọn một tùy chọn"),
    Gốc_Tây_Ban_Nha_Latino_hoặc_Tây_Ban_Nha("Gốc Tây Ban Nha, Latino hoặc Tây Ban Nha"),
    Không_phải_gốc_Tây_Ban_Nha_Latino_hoặc_Tây_Ban_Nha("Không phải gốc Tây Ban Nha, Latino hoặc Tây Ban Nha"),
    khác("khác"),
    Mexico_Mexico_Mỹ_Chicano("Mexico, Mexico Mỹ, Chicano"),
    Puerto_Rico("Puerto Rico"),
    Không_thích_nói("Không thích nói"),
    Người_Cuba("Người Cuba");


    private String position;
    String name;

    EthinicityListVietnamese(String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return name;
    }


    /**
     * Identifiers keep their diacritics, so "Người_Cuba" matches but "Nguoi_Cuba" does not. The
     * identifier khác is lower-case, so "Khác" returns false, and null gives false.
     */
    public static boolean contains(String action) {

        for (EthinicityListVietnamese name : EthinicityListVietnamese.values()) {
            if (name.name().equals(action)) {

                return true;
            }
        }

        return false;

    }
}
