/*
 * Filipino testing-type options; toString returns each stored label, and contains tests a string
 * against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum TestingTypeFilipino {

    Pumili_ng_opsyon("Pumili ng opsyon"),
    Oral_Swab("Oral Swab"),
    Pamahid_ng_Ilong("Pamahid ng Ilong"),
    Pharyngeal_Swab("Pharyngeal Swab"),
    laway("laway"),

    Huwag_subukan("Huwag subukan");



    String name ;

    TestingTypeFilipino(String name){
        this.name=name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        TestingTypeFilipino[] titles = TestingTypeFilipino.values();
        for (TestingTypeFilipino title : titles) {
            // Multi-word entries match only in underscore form, so "Oral_Swab" is found but the
            // label "Oral Swab" is not.
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
