/*
 * Options whose display text comes from toString, plus a check that tests a string against the
 * constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum EthinicityListChineseTradtional {



    選擇一個選項("選擇一個選項"),
    西班牙裔_拉丁裔或西班牙裔("西班牙裔, 拉丁裔或西班牙裔"),
    非西班牙裔_拉丁裔或西班牙裔("非西班牙裔, 拉丁裔或西班牙裔"),
    其他("其他"),
    墨西哥_墨西哥裔美國人_奇卡諾("墨西哥, 墨西哥裔美國人, 奇卡諾"),
    波多黎各人("波多黎各人"),
    不想說("不想說"),
    古巴的("古巴的");

    private static EthinicityListChineseTradtional[] list = EthinicityListChineseTradtional.values();
    private String position;
    String name;
    EthinicityListChineseTradtional(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Compares identifiers exactly, not display text. 不想說 matches because its identifier and text
     * are the same, but a text holding a comma and space does not match, since the identifier has
     * an underscore there.
     */
    public static boolean contains(String ethinicity){
        for (EthinicityListChineseTradtional value:EthinicityListChineseTradtional.values()){
            if (value.name().equals(ethinicity)){
                return true;
            }
        }
        return false;
    }
}
