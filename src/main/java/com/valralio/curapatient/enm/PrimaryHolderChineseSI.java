/*
 * Three answer choices, each holding a display label that toString returns, with contains testing
 * a string against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum PrimaryHolderChineseSI {
	选择一个选项("\u9009\u62e9\u4e00\u4e2a\u9009\u9879"),
	是("\u662f"),
	否("\u5426");
	private String name;
	@Override
	public String toString() {
		return name;
	}
	PrimaryHolderChineseSI(String name){
		this.name = name;
	}
	/**
	 * Only the exact identifiers 选择一个选项, 是 or 否 pass; null returns false because equals(null) is
	 * false.
	 */
	public static boolean contains(String test) {

	    for (PrimaryHolderChineseSI c : PrimaryHolderChineseSI.values()) {
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
}
