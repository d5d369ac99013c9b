/*
 * Lists the Spanish ethnicity options; the string given to each constant is what toString, and so
 * any string concatenation, produces instead of the identifier.
 */
package com.valralio.curapatient.enm;

public enum EthinicityListSpanish {

    Seleccione_una_opción("Seleccione una opción"),
    Origen_hispano_latino_o_español("Origen hispano, latino o español"),
    No_es_de_origen_hispano_latino_o_español("No es de origen hispano, latino o español"),
    Otro("Otro"),
    Mexicano_mexicano_americano_chicano("Mexicano, mexicano americano, chicano"),
    Puertorriqueño("Puertorriqueño"),
    Preferir_no_decir("Preferir no decir"),
    Cubano("Cubano");

    String name;

    EthinicityListSpanish(String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return name;
    }


    /**
     * Case matters here: "Otro" is found but "otro" is not, and "Seleccione una opción" is not
     * found because the identifier uses underscores. Null input returns false rather than
     * throwing, since equals(null) is false.
     */
    public static boolean contains(String action) {

        for (EthinicityListSpanish name : EthinicityListSpanish.values()) {
            if (name.name().equals(action)) {

                return true;
            }
        }

        return false;
    }


}
