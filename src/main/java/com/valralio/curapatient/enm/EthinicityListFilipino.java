/*
 * Each ethnicity option carries a Filipino display label that toString returns, and contains
 * checks a string against the constant identifiers. Declaration order fixes the order of values().
 */
package com.valralio.curapatient.enm;

public enum EthinicityListFilipino {

    Pumili_ng_opsyon("Pumili ng opsyon"),
    Hispanic_Latino_o_Spanish_ang_pinagmulan ("Hispanic, Latino, o Spanish ang pinagmulan"),
    Hindi_Hispanic_Latino_o_Spanish_ang_pinagmulan("Hindi Hispanic, Latino, o Spanish ang pinagmulan"),
    Iba_pa("Iba pa"),
    Mexican_Mexican_American_Chicano("Mexican, Mexican American, Chicano"),
    Puerto_Rican("Puerto Rican"),
    Mas_Gustong_Hindi_Sabihin ("Mas Gustong Hindi Sabihin"),
    Cuban("Cuban");




    private static EthinicityListFilipino[] list = EthinicityListFilipino.values();
    private String position;
    String name;

    EthinicityListFilipino(String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return name;
    }


    /**
     * Matching is case-sensitive against name(), not the label: "Puerto_Rican" returns true,
     * "Puerto Rican" returns false, and null or empty input returns false.
     */
    public static boolean contains(String action) {

        for (EthinicityListFilipino name : EthinicityListFilipino.values()) {
            if (name.name().equals(action)) {

                return true;
            }
        }

        return false;

    }
}
