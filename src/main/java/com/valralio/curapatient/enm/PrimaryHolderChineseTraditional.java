/*
 * Three answer choices, each holding a display label that toString returns, with contains testing
 * a string against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum PrimaryHolderChineseTraditional {
	選擇一個選項("\u9078\u64c7\u4e00\u500b\u9078\u9805"),
	YES("\u662f"),
	No("\u5426");
	private String name;
	@Override
	public String toString() {
		return name;
	}
	PrimaryHolderChineseTraditional(String name){
		this.name = name;
	}
	/**
	 * Matches name(), not labels: contains("YES") and contains("No") are true, while the labels of
	 * YES and No are different strings and return false.
	 */
	public static boolean contains(String test) {

	    for (PrimaryHolderChineseTraditional c : PrimaryHolderChineseTraditional.values()) {
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
}
