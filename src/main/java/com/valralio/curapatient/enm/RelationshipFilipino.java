/*
 * Filipino relationship options with a display label per constant, returned by toString; contains
 * compares a string to the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum RelationshipFilipino {

    Pumili_ng_opsyon("Pumili ng opsyon"),
    Ama("Ama"),
    Inay("Inay"),
    Asawa("Asawa"),
    /**
     * Differs from Asawa only in case, and contains is case-sensitive, so each spelling matches
     * only its own constant.
     */
    asawa("asawa"),
    Kuya("Kuya"),
    Kapatid_na_babae("Kapatid na babae"),
    Anak("Anak"),
    Anak_na_babae("Anak na babae"),
    Iba_pa("Iba pa");


    private String position ;

    RelationshipFilipino(String name){
        this.name=name;
    }

    String name ;

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        RelationshipFilipino[] titles =values();
        for (RelationshipFilipino title : titles) {
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
