/*
 * Holds nineteen Spanish industry choices with the prompt constant first. Each constant's display
 * text, accents included, is stored in name and returned by toString. contains answers whether a
 * string equals one of the identifiers, which use underscores where the text has spaces, commas or
 * a slash.
 */
package com.valralio.curapatient.enm;

public enum IndustryListSpanish {

    Seleccione_una_opciónn("Seleccione una opciónn"),
    Materiales_químicos_y_peligrosos("Materiales químicos y peligrosos"),

    Comunicaciones_y_TI("Comunicaciones y TI"),

    Fabricación_crítica("Fabricación crítica"),

    Defensa("Defensa"),

    Educación_K_12("Educación K 12"),
    Educación_y_puericultura("Educación y puericultura"),
    Servicios_de_emergencia("Servicios de emergencia"),

    Energía("Energía"),

    Servicios_financieros("Servicios financieros"),

    Comida_y_Agricultura("Comida y Agricultura"),
    Operaciones_gubernamentales_funciones_esenciales_basadas_en_la_comunidad("Operaciones gubernamentales/ funciones esenciales basadas en la comunidad"),
    Trabajador_sanitario("Trabajador sanitario"),
    Instalaciones_y_servicios_industriales_comerciales_residenciales_y_de_refugio("Instalaciones y servicios industriales, comerciales, residenciales y de refugio"),
    Retirado("Retirado"),
    Transporte_y_logistica("Transporte y logistica"),
    Desempleados("Desempleados"),
    Agua_y_aguas_residuales("Agua y aguas residuales"),
    Otro("Otro");
    private String position;
    /**
     * Package-private and assigned only in the constructor. Code in this package reading .name
     * gets the display text, not the identifier.
     */
    String name;

    IndustryListSpanish(String name) {
        this.name = name;
    }

    @Override
    public String toString() {

        return this.name;
    }


    /**
     * Because name() is compared, "Comida_y_Agricultura" is found and "Comida y Agricultura" is
     * not. Matching is exact and case-sensitive, so "otro" fails where "Otro" succeeds.
     */
    public static boolean contains(String test) {

        for (IndustryListSpanish c : IndustryListSpanish.values()) {
            if (c.name().equals(test)) {
                return true;
            }
        }

        return false;
    }

}
