/*
 * Five patient-type choices in simplified Chinese with matching identifiers and labels. toString
 * shows the label, and contains validates a string.
 */
package com.valralio.curapatient.enm;

public enum PatientTypeChineseSimplified {

	选择一个选项("选择一个选项"),
	职员("职员"), 编外人员("编外人员"), 学生("学生"), 上市("上市");

	private static PatientTypeChineseSimplified[] list = PatientTypeChineseSimplified.values();

	String name;

	PatientTypeChineseSimplified(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * All five identifiers equal their labels, so label text such as "学生" matches directly. The
	 * comparison is exact, and null returns false.
	 */
	public static boolean contains(String Patient) {
		PatientTypeChineseSimplified[] allPatient = PatientTypeChineseSimplified.values();
		for (PatientTypeChineseSimplified allPatie : allPatient) {
			if (allPatie.name().equals(Patient)) {
				return true;
			}
		}
		return false;
	}
}
