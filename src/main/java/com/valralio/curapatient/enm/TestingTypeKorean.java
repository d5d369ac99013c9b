/*
 * Korean testing-type options whose labels toString returns; contains checks a string against the
 * constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum TestingTypeKorean {
    옵션을_선택하세요("옵션을 선택하세요"),
    구강_면봉("구강 면봉"),
    비강_면봉("비강 면봉"),
    인두_면봉("인두 면봉"),
    타액("타액"),

    테스트하지_마십시오("테스트하지 마십시오");


    String name ;

    TestingTypeKorean(String name){
        this.name=name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        TestingTypeKorean[] titles = TestingTypeKorean.values();
        for (TestingTypeKorean title : titles) {
            // Labels with spaces differ from their underscore identifiers, so only 타액 matches in
            // label form.
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
