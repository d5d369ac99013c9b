/*
 * Spanish race options for a selection list: each constant stores its display label, which
 * toString returns, while contains matches a string against the constant identifiers rather than
 * the labels.
 */
package com.valralio.curapatient.enm;

public enum RaceListSpanish {
    Seleccione_una_opción("Seleccione una opción"),
    Indio_americano_o_nativo_de_Alaska("Indio americano o nativo de Alaska"),
    Indio_Asiático("Indio Asiático"),
    Negro_o_afroamericano("Negro o afroamericano"),
    Nativo_de_Hawái("Nativo de Hawái"),
    Blanco("Blanco"),


    Otra_raza("Otra raza"),
    Chamorro("Chamorro"),
    Chino("Chino"),
    Filipino("Filipino"),
    Coreano("Coreano"),
    Samoano("Samoano"),
    vietnamita("vietnamita"),
    Otro_asiático("Otro asiático"),
    Otros_isleños_del_Pacífico("Otros isleños del Pacífico"),
    Preferir_no_decir("Preferir no decir");

    String name ;

    RaceListSpanish(String name){
        this.name=name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        RaceListSpanish[] titles = com.valralio.curapatient.enm.RaceListSpanish.values();
        for (RaceListSpanish title : titles) {
            // name() gives the identifier, so contains("Otra_raza") is true but contains("Otra
            // raza") is false; a null argument matches no constant.
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
