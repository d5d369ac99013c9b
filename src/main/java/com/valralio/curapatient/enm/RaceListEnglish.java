/*
 * Sixteen race choices, each holding a display label that toString returns. getRace selects a
 * constant by position, and contains tests a string against the identifiers.
 */
package com.valralio.curapatient.enm;

public enum RaceListEnglish {
	SELECT_AN_OPTION("Select an option"),
	AMERICAN_INDIAN_OR_ALASKA_NATIVE("American Indian or Alaska Native"),
	ASIAN_INDIAN("Asian Indian"),
	BLACK_OR_AFRICAN_AMERICAN("Black or African American"),
	CHAMORRO("Chamorro"),
	CHINESE("Chinese"),
	FILIPINO("Filipino"),
	KOREAN("Korean"),
	NATIVE_HAWAIIAN("Native Hawaiian"),
	OTHER_RACE("Other Race"),
	OTHER_PACIFIC_ISLANDER("Other Pacific Islander"),
	OTHER_ASIAN("Other Asian"),
	PREFER_NOT_TO_SAY("Prefer Not to Say"),
	SOMOAN("Somoan"),
	VIETNAMESE("Vietnamese"),
	WHITE("White");

	/**
	 * Cached values() in declaration order, so reordering constants changes the results of
	 * getRace.
	 */
	private static RaceListEnglish list[] = values();
	
	RaceListEnglish(String name){
		this.name = name;
	}
	String name;
	@Override
	public String toString() {
		return name;
	}
	/**
	 * Example: getRace(5) returns CHINESE, whose toString is "Chinese". Any i outside 0 to 15
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static RaceListEnglish getRace(int i){
		return list[i];
	}
	
	/**
	 * Checks identifiers: contains("CHINESE") is true, while contains("Chinese") is false.
	 */
	public static boolean contains(String test) {

	    for (RaceListEnglish c : RaceListEnglish.values()) {
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
}
