/*
 * Three answer choices, each holding a display label that toString returns, plus a membership test
 * on the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum PrimaryHolderSpanish {
	Nombre_del_proveedor("Nombre del proveedor"),
	sí("s\u00ed"),
	No("No");
	private String name;
	@Override
	public String toString() {
		return name;
	}
	PrimaryHolderSpanish(String name){
		this.name = name;
	}
	/**
	 * contains("Nombre_del_proveedor") is true, while the label "Nombre del proveedor" gives false
	 * because name() keeps the underscores.
	 */
	public static boolean contains(String test) {

	    for (PrimaryHolderSpanish c : PrimaryHolderSpanish.values()) {
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
}
