/*
 * Three-answer choice list with traditional Chinese labels, where the first constant is spelled
 * the same as its label but the yes and no constants use Latin identifiers.
 */
package com.valralio.curapatient.enm;

public enum MedicalConditionsChineseTradtional {

	選擇一個選項("選擇一個選項"),
	YES("是"), No("否");

	private String name;

	MedicalConditionsChineseTradtional(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Matches name(), so contains("YES") and contains("No") are true while the labels "是" and "否"
	 * return false. The first constant matches either way.
	 */
	public static boolean contains(String yesOrNo) {
		MedicalConditionsChineseTradtional[] allMedicalConditionsChineseTradtional = MedicalConditionsChineseTradtional.values();
		for (MedicalConditionsChineseTradtional allMedicalConditionChineseTradtional : allMedicalConditionsChineseTradtional) {
			if (allMedicalConditionChineseTradtional.name().equals(yesOrNo)) {
				return true;
			}
		}
		return false;
	}
}
