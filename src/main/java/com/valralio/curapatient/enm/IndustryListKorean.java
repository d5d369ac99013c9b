/*
 * Holds nineteen Korean industry choices, starting with the prompt constant. toString returns the
 * stored text, and contains checks a string against the identifiers.
 */
package com.valralio.curapatient.enm;

public enum IndustryListKorean {
    옵션을_선택하세요("옵션을 선택하세요"),
    화학_및_유해_물질("화학 및 유해 물질"),
    통신_및_IT("통신 및 IT"),
    중요한_제조("중요한 제조"),
    방어("방어"),
    교육_K_12("교육 K 12"),
    교육과_보육("교육과 보육"),
    긴급_서비스("긴급 서비스"),
    에너지("에너지"),
    금융_서비스("금융 서비스"),
    식량과_농업("식량과 농업"),
    정부_운영_지역_사회_기반_필수_기능("정부 운영/ 지역 사회 기반 필수 기능"),
    의료_종사자("의료 종사자"),
    산업_상업_주거_및_대피_시설_및_서비스("산업, 상업, 주거 및 대피 시설 및 서비스"),
    은퇴("은퇴"),
    운송_및_물류("운송 및 물류"),
    한가한("한가한"),
    물과_폐수("물과 폐수"),
    다른("다른");
    private String position;
    String name;

    IndustryListKorean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {

        return this.name;
    }


    /**
     * Matches the underscore identifier, e.g. "통신_및_IT" gives true and "통신 및 IT" gives false.
     */
    public static boolean contains(String test) {

        for (IndustryListKorean c : IndustryListKorean.values()) {
            if (c.name().equals(test)) {
                return true;
            }
        }

        return false;
    }

}
