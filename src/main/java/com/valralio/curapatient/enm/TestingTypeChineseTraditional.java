/*
 * Traditional Chinese testing-type options whose labels toString returns; contains reports whether
 * a string equals a constant identifier.
 */
package com.valralio.curapatient.enm;

public enum TestingTypeChineseTraditional {
    選擇一個選項("選擇一個選項"),
    口腔拭子("口腔拭子"),
    鼻拭子("鼻拭子"),
    咽拭子("咽拭子"),
    唾液("唾液"),
    不要測試("不要測試");


    String name ;

    TestingTypeChineseTraditional(String name){
        this.name=name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        TestingTypeChineseTraditional[] titles = com.valralio.curapatient.enm.TestingTypeChineseTraditional.values();
        for (TestingTypeChineseTraditional title : titles) {
            // Identifiers and labels coincide here, so a label also matches; the comparison is
            // exact, with no trimming.
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
