/*
 * Five patient-type choices with Hindi labels shown by toString. contains validates a string
 * against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum PatientTypeHindi {

	कोई_विकल्प_चुनें("कोई विकल्प चुनें"),
	कर्मचारी("कर्मचारी"), गैर_कर्मचारी("गैर कर्मचारी"), विद्यार्थी("विद्यार्थी"), सार्वजनिक("सार्वजनिक");

	private static PatientTypeHindi[] list = PatientTypeHindi.values();

	String name;

	PatientTypeHindi(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Identifiers use underscores where the labels have spaces. As a result, "गैर_कर्मचारी"
	 * matches while "गैर कर्मचारी" does not, and "कर्मचारी" matches in either form.
	 */
	public static boolean contains(String Patient) {
		PatientTypeHindi[] allPatient = PatientTypeHindi.values();
		for (PatientTypeHindi allPatie : allPatient) {
			if (allPatie.name().equals(Patient)) {
				return true;
			}
		}
		return false;
	}
}
