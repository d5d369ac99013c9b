/*
 * Carrier choices with Gujarati labels. toString returns the spaced label, while contains compares
 * a candidate string with each underscored identifier in turn. It has no index-based getter, so
 * callers resolve constants by identifier.
 */
package com.valralio.curapatient.enm;

public enum PrimaryCarrierGujarati {
	
	એક_વિકલ્પ_પસંદ_કરો("એક વિકલ્પ પસંદ કરો"),
	કેલઓપ્ટિમા("કેલઓપ્ટિમા"),
	કેલિફોર્નિયાની_ઓસ્કાર_હેલ્થ_પ્લાન("કેલિફોર્નિયાની ઓસ્કાર હેલ્થ પ્લાન"),
	કેસર_પરમેનેન્ટે_ઓફ_CA("કેસર પરમેનેન્ટે ઓફ CA"),
	સુટર_હેલ્થ_પ્લસ("સુટર હેલ્થ પ્લસ"),
	કેલિફોર્નિયાનો_બ્લુ_ક્રોસ("કેલિફોર્નિયાનો બ્લુ ક્રોસ"),
	મોલિના_હેલ્થકેર_ઇન્ક("મોલિના હેલ્થકેર ઇન્ક"),
	કેલિફોર્નિયાની_બ્લુ_શિલ્ડ("કેલિફોર્નિયાની બ્લુ શિલ્ડ"),
	એન્થમ_બ્લુ_ક્રોસ("એન્થમ બ્લુ ક્રોસ"),
	એટના("એટના"),
	સિગ્ના("સિગ્ના"),
	તબીબી("તબીબી"),
	યુનાઇટેડ_હેલ્થ_કેર("યુનાઇટેડ હેલ્થ કેર"),
	હેલ્થ_નેટ("હેલ્થ નેટ"),
	અન્ય("અન્ય");
    private static PrimaryCarrierGujarati [] list=PrimaryCarrierGujarati.values();
    private String position;
	String name;
	private PrimaryCarrierGujarati(String name) {
	       this.name=name;
	}  

	@Override
	public String toString(){
		return this.name;
	}
	
	public static boolean contains(String test){
		for (PrimaryCarrierGujarati c : PrimaryCarrierGujarati.values()) {
	        // The exact identifier, such as "એક_વિકલ્પ_પસંદ_કરો", returns true, while the same
	        // words separated by spaces return false.
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
	
}
