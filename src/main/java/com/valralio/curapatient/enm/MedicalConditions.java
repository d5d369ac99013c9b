/*
 * Three-answer choice list whose English labels come out of toString. getMedicalConditions picks a
 * constant by its position, and contains validates a string by its identifier.
 */
package com.valralio.curapatient.enm;

public enum MedicalConditions {

	SELECT_AN_OPTION("Select an Option"),
    YES("Yes"), NO("No");

	/**
	 * A single copy of values() taken at class initialization, so index lookups avoid cloning the
	 * array on each call.
	 */
	private static MedicalConditions[] list = MedicalConditions.values();

	private String name;

	MedicalConditions(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Index follows declaration order: 0 gives SELECT_AN_OPTION and 2 gives NO. Any index outside
	 * 0 to 2 throws ArrayIndexOutOfBoundsException.
	 */
	public static MedicalConditions getMedicalConditions(int index) {
		return list[index];
	}

	/**
	 * Matches identifiers, so "YES" is true while the label "Yes" is false.
	 */
	public static boolean contains(String yesOrNo) {
		MedicalConditions[] allMedicalConditions = MedicalConditions.values();
		for (MedicalConditions allMedicalCondition : allMedicalConditions) {
			if (allMedicalCondition.name().equals(yesOrNo)) {
				return true;
			}
		}
		return false;
	}
}
