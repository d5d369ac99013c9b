/*
 * Five patient-type choices in Japanese whose identifiers equal their labels. toString shows the
 * label, and contains validates a string.
 */
package com.valralio.curapatient.enm;

public enum PatientTypeJapanese {

	選択肢一つを選択してください("選択肢一つを選択してください"),
	スタッフ("スタッフ"), スタッフ以外("スタッフ以外"), 学生("学生"), 公衆("公衆");

	private static PatientTypeJapanese[] list = PatientTypeJapanese.values();

	String name;

	PatientTypeJapanese(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Every identifier equals its label, so label text such as "学生" matches directly. The
	 * comparison is exact, and null returns false.
	 */
	public static boolean contains(String Patient) {
		PatientTypeJapanese[] allPatient = PatientTypeJapanese.values();
		for (PatientTypeJapanese allPatie : allPatient) {
			if (allPatie.name().equals(Patient)) {
				return true;
			}
		}
		return false;
	}
}
