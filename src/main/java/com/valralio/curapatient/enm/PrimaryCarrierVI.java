/*
 * Carrier choices with Vietnamese labels. toString returns the label, getPrmiaryCarrierVI resolves
 * a position through an array cached from values(), and contains matches a string against
 * identifiers. Identifiers mix upper-case Latin and underscored Vietnamese forms, so exact
 * spelling matters.
 */
package com.valralio.curapatient.enm;

public enum PrimaryCarrierVI {
	
	Chọn_một_tùy_chọn("Chọn một tùy chọn"),
	CALOPTIMA("CalOptima"),
	Oscar_Health_Plan_của_California("Oscar Health Plan của California"),
	Kaiser_Permanente_of_CA("Kaiser Permanente of CA"),
	Sutter_Health_Plus("Sutter Health Plus"),
	Chữ_thập_xanh_của_California("Chữ thập xanh của California"),
	MOLINA_HEALTHCARE_INC("Molina Healthcare Inc"),
	Blue_Shield_of_California("Blue Shield of California"),
	Anthem_Blue_Cross("Anthem Blue Cross"),
	Aetna("Aetna"),
	Xì_gà("Xì gà"),
	Y_khoa("Y khoa"),
	United_Health_Care("United Health Care"),
	Mạng_lưới_sức_khỏe("Mạng lưới sức khỏe"),
	Khác("Khác");

	
    /**
     * Snapshot of values() in declaration order, built once and shared by all calls to
     * getPrmiaryCarrierVI.
     */
    private static PrimaryCarrierVI [] list=PrimaryCarrierVI.values();
    private String position;
	String name;
	private PrimaryCarrierVI(String name) {
	       this.name=name;
	}  
	
	@Override
	public String toString(){
		return this.name;
	}
	
	/**
	 * 0 yields Chọn_một_tùy_chọn and 14 yields Khác; values outside 0 to 14 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static PrimaryCarrierVI getPrmiaryCarrierVI(final int i){
		return list[i];
	} 
	
	public static boolean contains(String test){
		for (PrimaryCarrierVI c : PrimaryCarrierVI.values()) {
	        // "Chọn_một_tùy_chọn" returns true, but its spaced label returns false, as do null and
	        // empty strings.
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
}
