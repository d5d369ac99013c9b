/*
 * Vietnamese race options, each constant holding the label that toString returns; contains checks
 * a string against the constant identifiers, case-sensitively, not against those labels.
 */
package com.valralio.curapatient.enm;

public enum RaceListVietnamese {
    Chọn_một_tùy_chọn("Chọn một tùy chọn"),
    Người_thổ_dân_Mỹ_hoặc_Alaska("Người thổ dân Mỹ hoặc Alaska"),
    Người_Ấn_Độ_Châu_Á("Người Ấn Độ Châu Á"),
    Người_Mỹ_da_đen_hoặc_người_Mỹ_gốc_Phi("Người Mỹ da đen hoặc người Mỹ gốc Phi"),
    Thổ_dân_Hawaii("Thổ dân Hawaii"),
    Trắng("Trắng"),


    Chủng_tộc_khác("Chủng tộc khác"),
    Chamorro("Chamorro"),
    Chino("Chino"),
    Filipino("Filipino"),
    /**
     * Label and identifier differ in case here, so toString gives the upper-case text while
     * contains accepts only the identifier Hàn_Quốc.
     */
    Hàn_Quốc("HÀN QUỐC"),
    Samoano("Samoano"),
    Tiếng_Việt("Tiếng Việt"),
    Châu_Á_khác("Châu Á khác"),
    Cư_dân_đảo_Thái_Bình_Dương_khác("Cư dân đảo Thái Bình Dương khác"),
    Không_thích_nói("Không thích nói");

    String name ;

    RaceListVietnamese(String name){
        this.name=name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        RaceListVietnamese[] titles = com.valralio.curapatient.enm.RaceListVietnamese.values();
        for (RaceListVietnamese title : titles) {
            // A null argument matches no constant, so false is returned.
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
