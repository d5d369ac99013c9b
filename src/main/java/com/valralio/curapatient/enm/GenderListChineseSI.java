/*
 * Lists the Simplified Chinese gender options; toString returns the stored label instead of the
 * identifier, and contains checks membership by identifier.
 */
package com.valralio.curapatient.enm;

public enum GenderListChineseSI {

    选择一个选项("选择一个选项"),
    男性("男性"),
    女性("女性"),
    跨性别女人味("跨性别女人味"),
    变性人_男性("变性人- 男性"),
    性别不符合_酷儿("性别不符合/ 酷儿"),
    其他性别("其他性别"),
    拒绝声明("拒绝声明");

    private static GenderListChineseSI[] list = GenderListChineseSI.values();
    private String name;

    private GenderListChineseSI(String name) {
        this.name = name;

    }


    @Override
    public String toString() {
        return name;
    }


    /**
     * Two labels contain "- " or "/ " where the identifiers use a single underscore, so only the
     * identifier form, such as 变性人_男性, matches.
     */
    public static boolean contains(String action) {

        for (GenderListChineseSI name : GenderListChineseSI.values()) {
            if (name.name().equals(action)) {

                return true;
            }
        }

        return false;
    }


}
