/*
 * Japanese testing-type options; toString returns each label, and contains tests a string against
 * the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum TestingTypeJapense {
    選択肢一つを選択してください("選択肢一つを選択してください"),
    オーラルスワブ("オーラルスワブ"),
    鼻綿棒("鼻綿棒"),
    咽頭スワブ("咽頭スワブ"),
    唾液("唾液"),

    テストしないでください("テストしないでください");


    String name ;

    TestingTypeJapense(String name){
        this.name=name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        TestingTypeJapense[] titles = TestingTypeJapense.values();
        for (TestingTypeJapense title : titles) {
            // Every label here equals its identifier, so labels match too; a null argument returns
            // false.
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
