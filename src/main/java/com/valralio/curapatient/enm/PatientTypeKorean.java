/*
 * Patient type choices with Korean display labels: toString gives the label with spaces, and
 * contains checks a string against the constant identifiers, which use underscores instead.
 */
package com.valralio.curapatient.enm;

public enum PatientTypeKorean {
	옵션을_선택하세요("옵션을 선택하세요"),
	직원("직원"),
	비직원("비직원"),
	학생("학생"),
	공공의("공공의");
    private static PatientTypeKorean [] list=PatientTypeKorean.values();
	String name;
	private PatientTypeKorean(String name) {
	       this.name=name;
	}  

	@Override
	public String toString(){
		return this.name;
	}
  
	
	
	public static boolean contains(String test){
		for (PatientTypeKorean c : PatientTypeKorean.values()) {
	        // name() is the Enum identifier, not the name field, so "옵션을_선택하세요" matches while its
	        // spaced label does not.
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
	
}
