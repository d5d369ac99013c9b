/*
 * Options with display text returned by toString, looked up by position or checked by constant
 * identifier.
 */
package com.valralio.curapatient.enm;

public enum EthinicityListEnglish {

    SELECT_AN_OPTION("Select an option"),
    CUBAN("Cuban"),
    HISPANIC_LATINO_OR_SPANISH_ORIGIN("Hispanic, Latino, or Spanish origin"),
    MEXICAN_MEXICAN_AMERICAN_CHICANO("Mexican, Mexican American, Chicano"),
    NOT_HISPANIC_LATINO_OR_SPANISH_ORIGIN("Not Hispanic, Latino, or Spanish origin"),
    OTHER("Other"),
    PUERTO_RICAN("Puerto Rican"),
    PREFER_NOT_TO_SAY("Prefer Not to Say");

    private static EthinicityListEnglish[] list = EthinicityListEnglish.values();
    private String position;
    String name;
    EthinicityListEnglish(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Positions follow declaration order in this enum, so 0 gives SELECT_AN_OPTION and 1 gives
     * CUBAN. A position outside 0 to 7 throws ArrayIndexOutOfBoundsException.
     */
    public static EthinicityListEnglish getEthinicty(int position){
        return list[position];
    }

    /**
     * A case-sensitive test against the identifiers, so "CUBAN" is true but the display text
     * "Cuban" is false.
     */
    public static boolean contains(String ethinicity){
        for (EthinicityListEnglish value:EthinicityListEnglish.values()){
            if (value.name().equals(ethinicity)){
                return true;
            }
        }
        return false;
    }
}
