/*
 * Lists the Korean ethnicity options, each with a display label returned by toString; contains
 * validates a string by exact, case-sensitive comparison with the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum EthinicityListKorean {

    옵션을_선택하세요("옵션을 선택하세요"),
    히스패닉_라티노_또는_스페인계("히스패닉, 라티노 또는 스페인계"),
    히스패닉_라틴계_또는_스페인계_아님("히스패닉, 라틴계 또는 스페인계 아님"),
    다른("다른"),
    멕시코_멕시코_계_미국인_치카_노("멕시코, 멕시코 계 미국인, 치카 노"),
    푸에르토_리코("푸에르토 리코"),
    말_안함("말 안함"),
    쿠바_사람("쿠바 사람");



    private String position;
    String name;
    EthinicityListKorean(String name)
    {
        this.name = name;
    }


    @Override
    public String toString() {
        return name;
    }


    /**
     * For example "말_안함" returns true while its label "말 안함" returns false.
     */
    public static boolean contains(String action) {

        for (EthinicityListKorean name : EthinicityListKorean.values()) {
            if (name.name().equals(action)) {

                return true;
            }
        }

        return false;
    }


}
