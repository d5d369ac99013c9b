/*
 * Three answer choices, each holding a display label that toString returns, plus a membership test
 * on the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum PrimaryHolderVietnames {
	Tên_nhà_cung_cấp("T\u00ean nh\u00e0 cung c\u1ea5p"),
	Có("C\u00f3"),
	Không("Kh\u00f4ng");
	private String name;
	@Override
	public String toString() {
		return name;
	}
	PrimaryHolderVietnames(String name){
		this.name = name;
	}
	/**
	 * contains("Tên_nhà_cung_cấp") is true, while its label returns false because the label has
	 * spaces where the identifier has underscores.
	 */
	public static boolean contains(String test) {

	    for (PrimaryHolderVietnames c : PrimaryHolderVietnames.values()) {
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
}
