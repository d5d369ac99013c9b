/*
 * Three-answer choice list in simplified Chinese, where each identifier equals its label. toString
 * returns the label, and contains validates a string.
 */
package com.valralio.curapatient.enm;

public enum MedicalConditionsChineseSI {

	选择一个选项("选择一个选项"),
	是("是"), 否("否");

	private String name;

	MedicalConditionsChineseSI(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Because identifiers and labels are identical for all three constants, passing either form
	 * returns true. The comparison is exact and case-sensitive.
	 */
	public static boolean contains(String yesOrNo) {
		MedicalConditionsChineseSI[] allMedicalConditionsChineseSI = MedicalConditionsChineseSI.values();
		for (MedicalConditionsChineseSI allMedicalConditionChineseSI : allMedicalConditionsChineseSI) {
			if (allMedicalConditionChineseSI.name().equals(yesOrNo)) {
				return true;
			}
		}
		return false;
	}
}
