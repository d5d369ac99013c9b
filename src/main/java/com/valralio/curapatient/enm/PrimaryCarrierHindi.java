/*
 * Carrier choices with Hindi labels: toString returns the label, and contains reports whether a
 * string equals one of the underscored constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum PrimaryCarrierHindi {
	
	एक_विकल्प_चुनें("एक विकल्प चुनें"),
	कैलऑप्टिमा("कैलऑप्टिमा"),
	कैलिफ़ोर्निया_की_ऑस्कर_स्वास्थ्य_योजना("कैलिफ़ोर्निया की ऑस्कर स्वास्थ्य योजना"),
	/**
	 * The label keeps two spaces after CA; contains never reads labels, so only the underscored
	 * identifier is matched.
	 */
	CA_के_कैसर_परमानेंट("CA  के कैसर परमानेंट"),
	सटर_हेल्थ_प्लस("सटर हेल्थ प्लस"),
	कैलिफ़ोर्निया_का_ब्लू_क्रॉस("कैलिफ़ोर्निया का ब्लू क्रॉस"),
	मोलिना_हेल्थकेयर_इंक("मोलिना हेल्थकेयर इंक"),
	कैलिफ़ोर्निया_की_ब्लू_शील्ड("कैलिफ़ोर्निया की ब्लू शील्ड"),
	एंथम_ब्लू_क्रॉस("एंथम ब्लू क्रॉस"),
	एट्ना("एट्ना"),
	सिग्ना("सिग्ना"),
	मेडिकल("मेडिकल"),
	यूनाइटेड_हेल्थ_केयर("यूनाइटेड हेल्थ केयर"),
	स्वास्थ्य_नेट("स्वास्थ्य नेट"),
	अन्य("अन्य");
	
    private static PrimaryCarrierHindi [] list=PrimaryCarrierHindi.values();
    private String position;
	String name;
	private PrimaryCarrierHindi(String name) {
	       this.name=name;
	}  
	
	@Override
	public String toString(){
		return this.name;
	}
	
	public static boolean contains(String test){
		for (PrimaryCarrierHindi c : PrimaryCarrierHindi.values()) {
	        // Exact, case-sensitive identifier match; the first hit returns true, and a null test
	        // or any label containing spaces returns false.
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }
	    return false;
	}
	
}
