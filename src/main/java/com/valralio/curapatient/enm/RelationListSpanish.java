/*
 * Spanish relationship options; toString yields the stored label, and contains checks a string
 * against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum RelationListSpanish {
    /**
     * Only this first entry has a label that differs from its identifier, with spaces instead of
     * underscores, so contains needs the underscore form.
     */
    Seleccione_una_opción("Seleccione una opción"),
    Padre("Padre"),
    Madre("Madre"),
    Marido("Marido"),
    Esposa("Esposa"),
    Hermano("Hermano"),
    Hermana("Hermana"),
    Hijo("Hijo"),
    Hija("Hija"),
    Otro("Otro");

    private String name ;

    RelationListSpanish(String name){
        this.name=name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        RelationListSpanish[] titles =values();
        for (RelationListSpanish title : titles) {
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
