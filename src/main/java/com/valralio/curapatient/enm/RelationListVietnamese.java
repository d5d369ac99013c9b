/*
 * Vietnamese relationship options whose labels toString returns; contains tests a string against
 * the constant identifiers by exact, case-sensitive match.
 */
package com.valralio.curapatient.enm;

public enum RelationListVietnamese {
    Chọn_một_tùy_chọn("Chọn một tùy chọn"),
    Cha("Cha"),
    Mẹ("Mẹ"),
    Chồng("Chồng"),
    /**
     * Multi-word entries such as this one use underscores in the identifier, so contains accepts
     * Người_vợ but not the label with a space.
     */
    Người_vợ("Người vợ"),
    Anh_trai("Anh trai"),
    Chị_gái("Chị gái"),
    Con_trai("Con trai"),
    Con_gái("Con gái"),
    Khác("Khác");

    private String name ;

    RelationListVietnamese(String name){
        this.name=name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        RelationListVietnamese[] titles =values();
        for (RelationListVietnamese title : titles) {
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
