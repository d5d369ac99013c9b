/*
 * Holds nineteen industry choices for a simplified-Chinese form, each constant carrying its
 * display text in the name field that toString returns. The first constant is the prompt entry.
 * contains tests a string against the constant identifiers, not against that display text.
 */
package com.valralio.curapatient.enm;

public enum IndustryListChineseSI {

    选择一个选项("选择一个选项"),
    化学及危险材料("化学及危险材料"),
    通信与_IT("通信与 IT"),
    关键制造业("关键制造业"),
    国防("国防"),
    教育K_12("教育K 12"),
    教育及儿童保育("教育及儿童保育"),
    紧急服务("紧急服务"),
    能源("能源"),
    金融服务("金融服务"),
    食品与农业("食品与农业"),
    政府运作_社区式基本职能("政府运作/ 社区式基本职能"),
    医疗服务工作者("医疗服务工作者"),
    工业_商业_住宅以及收容机构和服务("工业, 商业, 住宅以及收容机构和服务"),
    已退休("已退休"),
    运输与物流("运输与物流"),
    失业("失业"),
    供水和污水处理("供水和污水处理"),
    其他("其他");

    private static IndustryListChineseSI[] list = IndustryListChineseSI.values();
    private String position;
    /**
     * Set once by the constructor. this.name reads this field, while the inherited name() method
     * still returns the constant's identifier.
     */
    String name;

    IndustryListChineseSI(String name) {
        this.name = name;
    }

    @Override
    public String toString() {

        return this.name;
    }

    /**
     * Matches on name(), so "通信与_IT" gives true while its display text "通信与 IT" gives false. Null
     * gives false, because equals(null) is false.
     */
    public static boolean contains(String test) {

        for (IndustryListChineseSI c : IndustryListChineseSI.values()) {
            if (c.name().equals(test)) {
                return true;
            }
        }

        return false;
    }

}
