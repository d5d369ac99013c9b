/*
 * Lists the testing-method choices, mixing Vietnamese and English labels; toString returns each
 * label, and contains checks a string against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum TestingTypeVI {

    Chọn_một_tùy_chọn ("Chọn một tùy chọn"),
    Oral_Swab ("Oral Swab"),
    Ngoáy_mũi ("Ngoáy mũi"),
    Pharyngeal_Swab("Pharyngeal Swab"),
    Nước_bọt ("Nước bọt"),
    Không_kiểm_tra("Không kiểm tra");

    String name;

    private TestingTypeVI(String name){
        this.name = name;
    }

    @Override
    public String toString() {

        return name;
    }
    /**
     * Uses name(), so "Oral_Swab" matches but the label "Oral Swab" does not.
     */
    public static boolean contains(String string){
        for (TestingTypeVI type : TestingTypeVI.values()) {
            if (type.name().equals(string)) {
                return true;
            }
        }
        return false;
    }
}
