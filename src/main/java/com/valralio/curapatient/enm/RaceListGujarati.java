package com.valralio.curapatient.enm;

public enum RaceListGujarati {
	એક_વિકલ્પ_પસંદ_કરો("\u0a8f\u0a95 \u0ab5\u0abf\u0a95\u0ab2\u0acd\u0aaa \u0aaa\u0ab8\u0a82\u0aa6 \u0a95\u0ab0\u0acb"),
	અમેરિકન_ભારતીય_અથવા_અલાસ્કા_મૂળ("\u0a85\u0aae\u0ac7\u0ab0\u0abf\u0a95\u0aa8 \u0aad\u0abe\u0ab0\u0aa4\u0ac0\u0aaf \u0a85\u0aa5\u0ab5\u0abe \u0a85\u0ab2\u0abe\u0ab8\u0acd\u0a95\u0abe \u0aae\u0ac2\u0ab3"),
	એશિયન_ભારતીય("\u0a8f\u0ab6\u0abf\u0aaf\u0aa8 \u0aad\u0abe\u0ab0\u0aa4\u0ac0\u0aaf"),
	કાળો_અથવા_આફ્રિકન_અમેરિકન("\u0a95\u0abe\u0ab3\u0acb \u0a85\u0aa5\u0ab5\u0abe \u0a86\u0aab\u0acd\u0ab0\u0abf\u0a95\u0aa8 \u0a85\u0aae\u0ac7\u0ab0\u0abf\u0a95\u0aa8"),
	ચમોરો("\u0a9a\u0aae\u0acb\u0ab0\u0acb"),
	ચાઈનીઝ("\u0a9a\u0abe\u0a88\u0aa8\u0ac0\u0a9d"),
	ફિલિપિનો("\u0aab\u0abf\u0ab2\u0abf\u0aaa\u0abf\u0aa8\u0acb"),
	કોરિયા("\u0a95\u0acb\u0ab0\u0abf\u0aaf\u0aa8"),
	મૂળ_હવાઇયન("\u0aae\u0ac2\u0ab3 \u0ab9\u0ab5\u0abe\u0a87\u0aaf\u0aa8"),
	અન્ય_રેસ("\u0a85\u0aa8\u0acd\u0aaf \u0ab0\u0ac7\u0ab8"),
	અન્ય_પેસિફિક_આઇલેન્ડર("\u0a85\u0aa8\u0acd\u0aaf \u0aaa\u0ac7\u0ab8\u0abf\u0aab\u0abf\u0a95 \u0a86\u0a87\u0ab2\u0ac7\u0aa8\u0acd\u0aa1\u0ab0"),

	અન્ય_એશિયન("\u0a85\u0aa8\u0acd\u0aaf \u0a8f\u0ab6\u0abf\u0aaf\u0aa8"),
	કહેવાનું_પસંદ_નથી("\u0a95\u0ab9\u0ac7\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0aaa\u0ab8\u0a82\u0aa6 \u0aa8\u0aa5\u0ac0"),
	સમોઅન("\u0ab8\u0aae\u0acb\u0a85\u0aa8"),
	વિયેતનામીસ("\u0ab5\u0abf\u0aaf\u0ac7\u0aa4\u0aa8\u0abe\u0aae\u0ac0\u0ab8"),
	સફેદ("\u0ab8\u0aab\u0ac7\u0aa6");
	/**
	 * Package-private label, readable directly by classes in this package.
	 */
	String name;
	/**
	 * The label is stored as given; valueOf and contains both work on the identifier instead.
	 */
	RaceListGujarati(String name){
		this.name = name;
	}
	/**
	 * Returns the label rather than the identifier, so lists built from values() show labels.
	 */
	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * Needs the underscored identifier, for example "એક_વિકલ્પ_પસંદ_કરો"; the label uses spaces in
	 * those spots, so passing the label returns false, and null also returns false.
	 */
	public static boolean contains(String test) {

	    for (RaceListGujarati c : RaceListGujarati.values()) {
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
}
