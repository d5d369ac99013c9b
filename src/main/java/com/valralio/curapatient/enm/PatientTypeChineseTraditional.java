/*
 * Five patient-type choices in traditional Chinese with matching identifiers and labels. toString
 * shows the label, and contains validates a string.
 */
package com.valralio.curapatient.enm;

public enum PatientTypeChineseTraditional {

	選擇一個選項("選擇一個選項"),
	職員("職員"), 編外人員("編外人員"), 學生("學生"), 上市("上市");

	private static PatientTypeChineseTraditional[] list = PatientTypeChineseTraditional.values();

	String name;

	PatientTypeChineseTraditional(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * All five identifiers equal their labels, so label text such as "學生" matches directly. The
	 * comparison is exact, and null returns false.
	 */
	public static boolean contains(String Patient) {
		PatientTypeChineseTraditional[] allPatient = PatientTypeChineseTraditional.values();
		for (PatientTypeChineseTraditional allPatie : allPatient) {
			if (allPatie.name().equals(Patient)) {
				return true;
			}
		}
		return false;
	}
}
