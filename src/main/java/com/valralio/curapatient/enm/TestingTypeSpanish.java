/*
 * Spanish testing-type options; toString returns each stored label, and contains checks a string
 * against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum TestingTypeSpanish {
    Seleccione_una_opción("Seleccione una opción"),
    hisopo_oral("hisopo oral"),
    hisopo_nasal("hisopo nasal"),
    Hisopado_faríngeo("Hisopado faríngeo"),
    Saliva("Saliva"),

    no_probar("no probar");


    String name ;

    TestingTypeSpanish(String name){
        this.name=name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        TestingTypeSpanish[] titles = TestingTypeSpanish.values();
        for (TestingTypeSpanish title : titles) {
            // Exact, case-sensitive match on name(): "Saliva" is found, while "hisopo oral" and
            // "Hisopo_oral" are not.
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
