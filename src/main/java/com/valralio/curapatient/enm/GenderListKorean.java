/*
 * Lists the Korean gender options; toString returns each constant's label, and contains checks a
 * string against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum GenderListKorean {

    옵션을_선택하세요("옵션을 선택하세요"),
    남성("남성"),
    여성("여성"),
    트랜스젠더_트랜스_페미닌("트랜스젠더- 트랜스 페미닌"),
    트랜스_젠더_트랜스_남성("트랜스 젠더- 트랜스 남성"),
    성별_부적합_퀴어("성별 부적합/ 퀴어"),
    기타_성별("기타 성별"),
    진술_거부("진술 거부");


    private String name;

    private GenderListKorean(String name) {
        this.name = name;

    }


    @Override
    public String toString() {
        return name;
    }

    /**
     * "진술_거부" returns true, while the spaced label "진술 거부" and null both return false.
     */
    public static boolean contains(String action) {

        for (GenderListKorean name : GenderListKorean.values()) {
            if (name.name().equals(action)) {

                return true;
            }
        }

        return false;
    }


}
