/*
 * Three-answer choice list with Spanish labels returned by toString. contains checks strings
 * against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum MedicalConditionsSpanish {

	Nombre_del_proveedor("Nombre del proveedor"),
	sí("sí"), No("No");

	private String name;

	MedicalConditionsSpanish(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * "sí" and "No" match as both identifier and label, case-sensitively. The first entry matches
	 * only as "Nombre_del_proveedor", not as its spaced label.
	 */
	public static boolean contains(String yesOrNo) {
		MedicalConditionsSpanish[] allMedicalConditionsSpanish = MedicalConditionsSpanish.values();
		for (MedicalConditionsSpanish allMedicalConditionsSpanishes : allMedicalConditionsSpanish) {
			if (allMedicalConditionsSpanishes.name().equals(yesOrNo)) {
				return true;
			}
		}
		return false;
	}
}
