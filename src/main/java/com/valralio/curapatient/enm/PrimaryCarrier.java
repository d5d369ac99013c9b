/*
 * Primary insurance carrier choices, each pairing an upper-case identifier with a display label
 * that toString returns. getPrmiaryCarrier maps a numeric position to a constant through a cached
 * array, and contains checks whether a string is one of the identifiers.
 */
package com.valralio.curapatient.enm;

public enum PrimaryCarrier {
	
	SELECT_AN_OPTION("Select an Option"),CALOPTIMA("CalOptima"),
	OSCAR_HEALTH_PLAN_OF_CALIFORNIA("Oscar Health Plan of California"),
	KAISER_PERMANENTE_OF_CA("Kaiser Permanente of CA"),
	SUTTER_HEALTH_PLUS("Sutter Health Plus"),
	BLUE_CROSS_OF_CALIFORNIA("Blue Cross of California"),
	MOLINA_HEALTHCARE_INC("Molina Healthcare Inc"),
	BLUE_SHIELD_OF_CALIFORNIA("Blue Shield of California"),
	ANTHEM_BLUE_CROSS("Anthem Blue Cross"),
	ANTNA("Aetna"),
	CINGA("Cigna"),MEDICAL("MediCal"),
	UNITED_HEALTH_CARE("United Health Care"),
	HEALTH_NET("Health Net"),
	OTHER("Other");

			
    /**
     * Taken once at class initialisation, so lookups by index reuse one array instead of cloning
     * values() on each call.
     */
    private static PrimaryCarrier [] list=PrimaryCarrier.values();
    private String position;
	String name;
	private PrimaryCarrier(String name) {
	       this.name=name;
	}
	  
	
	@Override
	public String toString(){
		return this.name;
	}
  
	/**
	 * Positions follow declaration order: 0 gives SELECT_AN_OPTION and 14 gives OTHER; any index
	 * below 0 or above 14 throws ArrayIndexOutOfBoundsException.
	 */
	public static PrimaryCarrier getPrmiaryCarrier(final int i){
		return list[i];
	} 
	
	public static boolean contains(String test){
		for (PrimaryCarrier c : PrimaryCarrier.values()) {
	        // Compares identifiers, so "ANTNA" returns true while its label string returns false.
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
}
