/*
 * Three-answer choice list with Vietnamese labels returned by toString. contains checks strings
 * against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum MedicalConditionsVietnamese {

	Tên_nhà_cung_cấp("Tên nhà cung cấp"),
	Có("Có"), Không("Không");

	private String name;

	MedicalConditionsVietnamese(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * "Có" and "Không" match in either form. The first entry matches only through its underscored
	 * identifier "Tên_nhà_cung_cấp", not through its spaced label.
	 */
	public static boolean contains(String yesOrNo) {
		MedicalConditionsVietnamese[] allMedicalConditionsVietnamese = MedicalConditionsVietnamese.values();
		for (MedicalConditionsVietnamese allMedicalConditionsVietnameses : allMedicalConditionsVietnamese) {
			if (allMedicalConditionsVietnameses.name().equals(yesOrNo)) {
				return true;
			}
		}
		return false;
	}
}
