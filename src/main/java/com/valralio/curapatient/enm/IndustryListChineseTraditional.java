/*
 * Holds nineteen traditional-Chinese industry choices, with the prompt entry at ordinal 0.
 * toString gives the display text stored at construction. getIndustry picks a constant by position
 * from a cached values() array, and contains tests a string against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum IndustryListChineseTraditional {

    選擇一個選項("選擇一個選項"),
    化學和危險品("化學和危險品"),
    通訊與IT("通訊與IT"),
    關鍵製造("關鍵製造"),
    防禦("防禦"),
    教育K_12("教育K 12"),
    教育和育兒("教育和育兒"),
    緊急服務("緊急服務"),
    活力("活力"),
    金融服務("金融服務"),
    糧食和農業("糧食和農業"),
    政府運作_基於社區的基本職能("政府運作/ 基於社區的基本職能"),
    醫護人員("醫護人員"),
    工業_商業_住宅和庇護所設施和服務("工業, 商業, 住宅和庇護所設施和服務"),
    退休的("退休的"),
    運輸和物流("運輸和物流"),
    待業("待業"),
    水和廢水("水和廢水"),
    其他("其他");

    private static IndustryListChineseTraditional[] list = IndustryListChineseTraditional.values();
    private String position;
    String name;

    IndustryListChineseTraditional(String name) {
        this.name = name;
    }

    @Override
    public String toString() {

        return this.name;
    }

    /**
     * Indexes the cached array in declaration order, so 0 gives 選擇一個選項 and 18 gives 其他. Any other
     * value throws ArrayIndexOutOfBoundsException.
     */
    public static IndustryListChineseTraditional getIndustry(int i) {
        return list[i];
    }

    /**
     * Compares identifiers, so "教育K_12" is found but "教育K 12" is not.
     */
    public static boolean contains(String test) {
        for (IndustryListChineseTraditional c : IndustryListChineseTraditional.values()) {
            if (c.name().equals(test)) {
                return true;
            }
        }
        return false;
    }

}
