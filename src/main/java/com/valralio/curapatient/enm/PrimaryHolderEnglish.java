/*
 * Three answer choices whose toString gives labels such as "Yes"; contains checks the constant
 * identifiers.
 */
package com.valralio.curapatient.enm;

public enum PrimaryHolderEnglish {
	SELECT_AN_OPTION("Select an Option"),
	YES("Yes"),
	No("No");
	private String name;
	@Override
	public String toString() {
		return name;
	}
	PrimaryHolderEnglish(String name){
		this.name = name;
	}
	/**
	 * Case and form matter: contains("YES") is true but contains("Yes") is false, since name() is
	 * compared rather than the label.
	 */
	public static boolean contains(String test) {

	    for (PrimaryHolderEnglish c : PrimaryHolderEnglish.values()) {
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
}
