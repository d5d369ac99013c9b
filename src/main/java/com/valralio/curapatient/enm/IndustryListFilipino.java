/*
 * Holds nineteen Filipino industry choices. The identifiers are the display texts with spaces,
 * slashes, commas and hyphens turned into underscores. toString returns the stored text,
 * getIndustry looks a constant up by its declaration position, and contains checks a string
 * against the identifiers.
 */
package com.valralio.curapatient.enm;

public enum IndustryListFilipino {

    Pumili_ng_opsyon("Pumili ng opsyon"),
    Mga_kemikal_at_mapanganib_na_materyales("Mga kemikal at mapanganib na materyales"),

    Komunikasyon_at_IT("Komunikasyon at IT"),

    Kritikal_na_pagmamanupaktura("Kritikal na pagmamanupaktura"),

    Depensa("Depensa"),

    Edukasyon_K_12("Edukasyon K 12"),
    Edukasyon_at_pangangalaga_sa_bata("Edukasyon at pangangalaga sa bata"),
    Emergency_services("Emergency services"),

    Enerhiya("Enerhiya"),

    Pampinansyal_na_mga_serbisyo("Pampinansyal na mga serbisyo"),

    Pagkain_at_Agrikultura("Pagkain at Agrikultura"),
    Mga_pagpapatakbo_ng_pamahalaan_mga_mahahalagang_tungkulin_batay_sa_komunidad("Mga pagpapatakbo ng pamahalaan/ mga mahahalagang tungkulin batay sa komunidad"),
    Manggagawang_Pangkalusugan("Manggagawang Pangkalusugan"),
    Mga_pasilidad_at_serbisyong_pang_industriya_komersyal_tirahan_at_tirahan("Mga pasilidad at serbisyong pang-industriya, komersyal, tirahan, at tirahan"),
    Nagretiro_na("Nagretiro na"),
    Transportasyon_at_logistik("Transportasyon at logistik"),
    Walang_trabaho("Walang trabaho"),
    Tubig_at_wastewater("Tubig at wastewater"),
    Iba_pa("Iba pa");

    private static IndustryListFilipino[] list = IndustryListFilipino.values();
    private String position;
    /**
     * Display text from the constructor argument. It is read by toString and is separate from the
     * identifier that name() returns.
     */
    String name;

    IndustryListFilipino(String name) {
        this.name = name;
    }

    @Override
    public String toString() {

        return this.name;
    }

    /**
     * Reads the array cached once from values(), so the indexes follow declaration order from 0
     * (Pumili_ng_opsyon) to 18 (Iba_pa). A negative index or one of 19 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public static IndustryListFilipino getIndustry(int i) {
        return list[i];
    }

    /**
     * Uses name(), so "Iba_pa" returns true while "Iba pa", the text toString shows, returns
     * false. The loop stops at the first match.
     */
    public static boolean contains(String test) {

        for (IndustryListFilipino c : IndustryListFilipino.values()) {
            if (c.name().equals(test)) {
                return true;
            }
        }

        return false;
    }

}
