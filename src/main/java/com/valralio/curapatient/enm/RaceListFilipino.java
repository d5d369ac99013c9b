/*
 * Sixteen race choices, each holding a display label that toString returns, plus an identifier
 * test. Ordinal 4 is Katutubong_Hawaiian here, but CHAMORRO in RaceListEnglish, so positions
 * cannot map between lists.
 */
package com.valralio.curapatient.enm;

public enum RaceListFilipino {
	Pumili_ng_opsyon("Pumili ng opsyon"),
	American_Indian_o_Alaska_Native("American Indian o Alaska Native"),
	Asian_Indian("Asian Indian"),
	Itim_o_African_American("Itim o African American"),
	Katutubong_Hawaiian("Katutubong Hawaiian"),
	Puti("Puti"),
	Ibang_Lahi("Ibang Lahi"),
	Chamorro("Chamorro"),
	Intsik("Intsik"),
	Filipino("Filipino"),
	Koreano("Koreano"),
	Samoan("Samoan"),
	Vietnamese("Vietnamese"),
	Iba_pang_Asyano("Iba pang Asyano"),
	Other_Pacific_Islander("Other Pacific Islander"),
	Mas_Gustong_Hindi_Sabihin("Mas Gustong Hindi Sabihin");

	/**
	 * Package-private label, assigned in the constructor.
	 */
	String name;
	RaceListFilipino(String name){
		this.name = name;
	}
	@Override
	public String toString() {
		return name;
	}
	/**
	 * contains("Ibang_Lahi") is true, but the label "Ibang Lahi" is false because name() keeps the
	 * underscore.
	 */
	public static boolean contains(String test) {

	    for (RaceListFilipino c : RaceListFilipino.values()) {
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
}
