/*
 * Simplified Chinese testing-type options, each constant holding the label toString returns;
 * contains checks a string against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum TestingTypeChineseSimplified {

    选择一个选项("选择一个选项"),
    口腔拭子("口腔拭子"),
    鼻拭子("鼻拭子"),
    咽拭子("咽拭子"),
    唾液("唾液"),
    不要测试("不要测试");


    String name ;

    TestingTypeChineseSimplified(String name){
        this.name=name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        // values() returns a fresh array in declaration order, so at worst each call scans all six
        // constants.
        TestingTypeChineseSimplified[] titles = com.valralio.curapatient.enm.TestingTypeChineseSimplified.values();
        for (TestingTypeChineseSimplified title : titles) {
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
