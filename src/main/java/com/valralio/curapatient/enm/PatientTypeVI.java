/*
 * Patient type choices with Vietnamese labels: toString yields the spaced label, and contains only
 * recognises the underscored constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum PatientTypeVI {
	
	Chọn_một_tùy_chọn("Chọn một tùy chọn"),
	Nhân_Viên("Nhân Viên"),
	Không_phải_nhân_viên("Không phải nhân viên"),
	Học_sinh("Học sinh"),
	Công_cộng("Công cộng");
	
    private static PatientTypeVI [] list=PatientTypeVI.values();
	String name;
	private PatientTypeVI(String name) {
	       this.name=name;
	}  

	@Override
	public String toString(){
		return this.name;
	}
  
	public static boolean contains(String test){
		for (PatientTypeVI c : PatientTypeVI.values()) {
	        // A null or empty test equals no identifier, so the loop ends and the method returns
	        // false for both.
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
	
}
