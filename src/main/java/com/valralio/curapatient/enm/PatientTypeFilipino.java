/*
 * Five patient-type choices with Filipino labels shown by toString. contains validates a string
 * against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum PatientTypeFilipino {

	Pumili_ng_opsyon("Pumili ng opsyon"),
	Mga_tauhan("Mga tauhan"), Hindi_Staff("Hindi Staff"), Mag_aaral("Mag-aaral"), Pampubliko("Pampubliko");

	private static PatientTypeFilipino[] list = PatientTypeFilipino.values();

	String name;

	PatientTypeFilipino(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Identifiers replace the labels' spaces and hyphens with underscores. As a result,
	 * "Mag_aaral" matches while "Mag-aaral" does not, and "Pampubliko" matches in either form.
	 */
	public static boolean contains(String Patient) {
		PatientTypeFilipino[] allPatient = PatientTypeFilipino.values();
		for (PatientTypeFilipino allPatie : allPatient) {
			if (allPatie.name().equals(Patient)) {
				return true;
			}
		}
		return false;
	}
}
