/*
 * Lists the Traditional Chinese gender options, each constant holding the label that toString
 * returns; contains tests whether a string is one of the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum GenderListChineseTradtional {

    選擇一個選項("選擇一個選項"),
    男性("男性"),
    女性("女性"),
    跨性別女人味("跨性別女人味"),
    變性人_男性("變性人- 男性"),
    性別不符合_酷兒("性別不符合/ 酷兒"),
    其他性別("其他性別"),
    拒絕聲明("拒絕聲明");

    private static GenderListChineseTradtional[] list = GenderListChineseTradtional.values();
    private String name;

    private GenderListChineseTradtional(String name) {
        this.name = name;

    }


    @Override
    public String toString() {
        return name;
    }


    /**
     * Uses an exact, case-sensitive match on name(): 變性人_男性 is found, its label "變性人- 男性" is not,
     * and null returns false.
     */
    public static boolean contains(String action) {

        for (GenderListChineseTradtional name : GenderListChineseTradtional.values()) {
            if (name.name().equals(action)) {

                return true;
            }
        }

        return false;
    }




}
