/*
 * Lists the Spanish gender options, each storing the label that toString returns; contains reports
 * whether a string equals a constant identifier.
 */
package com.valralio.curapatient.enm;

public enum  GenderListSpanish {
    Seleccione_una_opción("Seleccione una opción"),
    Hombre("Hombre"),
    Mujer("Mujer"),
    Transgénero_Transfeminino("Transgénero- Transfeminino"),
    Transgénero_Transmasculino("Transgénero- Transmasculino"),
    Género_no_conforme_Queer("Género no conforme/ Queer"),
    Otro_género("Otro género"),
    Rechazo_de_declarar("Rechazo de declarar");



    private String name;

    private GenderListSpanish(String name) {
        this.name = name;

    }


    @Override
    public String toString() {
        return name;
    }

    /**
     * Case and accents must match exactly: "Hombre" is found, but "hombre" and "Otro género" are
     * not, the latter because the identifier is Otro_género.
     */
    public static boolean contains(String action) {

        for (GenderListSpanish name : GenderListSpanish.values()) {
            if (name.name().equals(action)) {

                return true;
            }
        }

        return false;
    }


}
