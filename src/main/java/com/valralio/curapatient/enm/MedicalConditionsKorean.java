/*
 * Three-answer choice list with Korean labels returned by toString. contains checks strings
 * against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum MedicalConditionsKorean {

	제공자_이름("제공자 이름"),
	예("예"), 아니("아니");

	private String name;

	MedicalConditionsKorean(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * "예" and "아니" match as both identifier and label. The first constant's label contains a space
	 * that its identifier writes as an underscore, so only "제공자_이름" matches it.
	 */
	public static boolean contains(String yesOrNo) {
		MedicalConditionsKorean[] allMedicalConditionsKorean = MedicalConditionsKorean.values();
		for (MedicalConditionsKorean allMedicalConditionsKoreans : allMedicalConditionsKorean) {
			if (allMedicalConditionsKoreans.name().equals(yesOrNo)) {
				return true;
			}
		}
		return false;
	}
}
