/*
 * Carrier choices with Spanish labels. toString returns the spaced label, getPrmiaryCarrierES
 * returns the constant at a given position in declaration order, and contains checks a string
 * against the underscored identifiers, so callers must pass identifiers rather than labels.
 */
package com.valralio.curapatient.enm;

public enum PrimaryCarrierES {
	
	Seleccione_una_opción("Seleccione una opción"),
	CalOptima("CalOptima"),
	Oscar_Health_Plan_of_California("Oscar Health Plan of California"),
	Kaiser_Permanente_of_CA("Kaiser Permanente of CA"),
	Sutter_Health_Plus("Sutter Health Plus"),
	Cruz_Azul_de_California("Cruz Azul de California"),
	Molina_Healthcare_Inc("Molina Healthcare Inc"),
	Escudo_azul_de_California("Escudo azul de California"),
	Himno_Cruz_Azul("Himno Cruz Azul"),
	Aetna("Aetna"),
	Cigna("Cigna"),
	Médico("Médico"),
	atención_médica_unida("atención médica unida"),
	red_de_salud("red de salud"),
	Otro("Otro");
	
	
	
   /**
    * Cached copy of values() in declaration order, read by getPrmiaryCarrierES.
    */
   private static PrimaryCarrierES [] list=PrimaryCarrierES.values();
   private String position;
	String name;
	private PrimaryCarrierES(String name) {
	       this.name=name;
	}
	  
	
	@Override
	public String toString(){
		return this.name;
	}
  
	/**
	 * 0 returns Seleccione_una_opción and 14 returns Otro; a negative index or one above 14 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static PrimaryCarrierES getPrmiaryCarrierES(final int i){
		return list[i];
	} 
	
	public static boolean contains(String test){
		for (PrimaryCarrierES c : PrimaryCarrierES.values()) {
	        // "Seleccione_una_opción" returns true, whereas the label "Seleccione una opción"
	        // returns false; null also returns false.
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }
	    return false;
	}

	

	
}
