/*
 * Options whose display text comes from toString, plus a check that tests a string against the
 * constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum EthinicityListChineseSI {


    选择一个选项("选择一个选项"),
    拉丁西班牙裔_拉丁裔或西班牙裔("拉丁西班牙裔, 拉丁裔或西班牙裔"),
    非拉丁西班牙裔_拉丁裔或西班牙裔("非拉丁西班牙裔, 拉丁裔或西班牙裔"),
    其他("其他"),
    墨西哥人_墨西哥裔美国人_奇卡诺人("墨西哥人, 墨西哥裔美国人, 奇卡诺人"),
    波多黎各人("波多黎各人"),
    不愿透露("不愿透露"),
    古巴人("古巴人");

    private static EthinicityListChineseSI[] list = EthinicityListChineseSI.values();
    private String position;
    String name;
    EthinicityListChineseSI(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Compares identifiers exactly, not display text. 其他 matches because its identifier and text
     * are the same, but a text holding a comma and space does not match, since the identifier has
     * an underscore there.
     */
    public static boolean contains(String ethinicity){
        for (EthinicityListChineseSI value:EthinicityListChineseSI.values()){
            if (value.name().equals(ethinicity)){
                return true;
            }
        }
        return false;
    }
}
