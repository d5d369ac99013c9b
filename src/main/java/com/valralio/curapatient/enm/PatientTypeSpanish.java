/*
 * Patient type choices with Spanish display labels: toString returns the label, while contains
 * tests a string against the constant identifiers rather than the labels.
 */
package com.valralio.curapatient.enm;

public enum PatientTypeSpanish {
	Seleccione_una_opción("Seleccione una opción"),
	Personal("Personal"),
	no_personal("no-personal"),
	Alumno("Alumno"),
	Pública("Pública");
    private static PatientTypeSpanish [] list=PatientTypeSpanish.values();
	String name;
	private PatientTypeSpanish(String name) {
	       this.name=name;
	}  

	@Override
	public String toString(){
		return this.name;
	}
  
	public static boolean contains(String test){
		for (PatientTypeSpanish c : PatientTypeSpanish.values()) {
	        // Identifier comparison means contains("no_personal") is true but
	        // contains("no-personal") is false; a null test matches nothing and gives false.
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
	
}
