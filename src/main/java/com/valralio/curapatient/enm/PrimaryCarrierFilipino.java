/*
 * Carrier choices with Filipino labels: toString returns the label for display, and contains
 * accepts only the underscored constant identifiers, never the spaced labels. There is no index
 * lookup here, unlike some sibling carrier enums.
 */
package com.valralio.curapatient.enm;

public enum PrimaryCarrierFilipino {
	
	Pumili_ng_opsyon("Pumili ng opsyon"),
	CalOptima("CalOptima"),
	Oscar_Health_Plan_ng_California("Oscar Health Plan ng California"),
	Kaiser_Permanente_ng_CA("Kaiser Permanente ng CA"),
	Sutter_Health_Plus("Sutter Health Plus"),
	Blue_Cross_ng_California("Blue Cross ng California"),
	Molina_Healthcare_Inc("Molina Healthcare Inc"),
	Blue_Shield_ng_California("Blue Shield ng California"),
	Anthem_Blue_Cross("Anthem Blue Cross"),
	Aetna("Aetna"),
	Cigna("Cigna"),
	/**
	 * Identifier and label differ in case, so contains accepts "MEDICAL" but not the label text.
	 */
	MEDICAL("MediCal"),
	UNITED_HEALTH_CARE("United Health Care"),
	HEALTH_NET("Health Net"),
	Iba_pa("Iba pa");

			
    /**
     * Holds values() in declaration order, taken once when the enum class is initialised.
     */
    private static PrimaryCarrierFilipino [] list=PrimaryCarrierFilipino.values();
    private String position;
	String name;
	private PrimaryCarrierFilipino(String name) {
	       this.name=name;
	}  

	@Override
	public String toString(){
		return this.name;
	}
	
	public static boolean contains(String test){
		for (PrimaryCarrierFilipino c : PrimaryCarrierFilipino.values()) {
	        // "Pumili_ng_opsyon" matches and returns true, while "Pumili ng opsyon" and null both
	        // fall through to false.
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
	
}
