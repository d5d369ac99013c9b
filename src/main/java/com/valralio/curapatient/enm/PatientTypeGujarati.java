/*
 * Five patient-type choices with Gujarati labels shown by toString. contains validates a string
 * against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum PatientTypeGujarati {

	એક_વિકલ્પ_પસંદ_કરો("એક વિકલ્પ પસંદ કરો"),
    સ્ટાફ("સ્ટાફ"), નોન_સ્ટાફ("નોન-સ્ટાફ"), વિદ્યાર્થી("વિદ્યાર્થી"), જાહેર("જાહેર");

	private static PatientTypeGujarati[] list = PatientTypeGujarati.values();

	String name;

	PatientTypeGujarati(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Identifiers swap the labels' spaces and hyphens for underscores. As a result, "નોન_સ્ટાફ"
	 * matches while "નોન-સ્ટાફ" does not, and "સ્ટાફ" matches in either form.
	 */
	public static boolean contains(String Patient) {
		PatientTypeGujarati[] allPatient = PatientTypeGujarati.values();
		for (PatientTypeGujarati allPatie : allPatient) {
			if (allPatie.name().equals(Patient)) {
				return true;
			}
		}
		return false;
	}
}
