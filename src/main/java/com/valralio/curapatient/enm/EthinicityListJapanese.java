/*
 * Lists the Japanese ethnicity options; the constructor stores the label that toString returns,
 * and contains reports whether a string equals some constant's identifier.
 */
package com.valralio.curapatient.enm;

public enum EthinicityListJapanese {

    オプションを選択してください("オプションを選択してください"),
    キューバ人("キューバ人"),
    ヒスパニック系_ラテン系_またはスペイン系("ヒスパニック系 ラテン系 またはスペイン系"),
    メキシカン_メキシカンアメリカン_チカーノ("メキシカン メキシカンアメリカン チカーノ"),
    ヒスパニック系_ラテン系_またはスペイン系ではない("ヒスパニック系 ラテン系 またはスペイン系ではない"),
    その他("その他"),
    プエルトリコ人("プエルトリコ人"),
    言わない方が良い("言わない方が良い");


    String name;

    EthinicityListJapanese(String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return name;
    }


    /**
     * Labels use spaces where identifiers use underscores, so passing the toString output of a
     * multi-word entry returns false; null also returns false.
     */
    public static boolean contains(String action) {

        for (EthinicityListJapanese name : EthinicityListJapanese.values()) {
            if (name.name().equals(action)) {

                return true;
            }
        }

        return false;
    }


}
