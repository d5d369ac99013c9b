/*
 * Traditional Chinese relationship options; toString returns each constant's stored label, and
 * contains reports whether a string equals a constant identifier.
 */
package com.valralio.curapatient.enm;

public enum RelationChineseTraditional {
        選擇一個選項("選擇一個選項"),
        父親("父親"),
        母親("母親"),
        丈夫("丈夫"),
        妻子("妻子"),
        兄弟("兄弟"),
        姐姐("姐姐"),
        兒子("兒子"),
        女兒("女兒"),
        其他("其他");

    private String name ;

   RelationChineseTraditional(String name){
        this.name=name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        // values() returns a new array in declaration order on every call, so each lookup copies
        // the constants once.
        RelationChineseTraditional[] titles =values();
        for (RelationChineseTraditional title : titles) {
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
