/*
 * Three answer choices, each holding a display label that toString returns, plus a membership test
 * on the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum PrimaryHolderKorean {
	제공자_이름("\uc81c\uacf5\uc790 \uc774\ub984"),
	예("\uc608"),
	아니("\uc544\ub2c8");
	private String name;
	@Override
	public String toString() {
		return name;
	}
	PrimaryHolderKorean(String name){
		this.name = name;
	}
	/**
	 * Needs the underscored identifier 제공자_이름, so passing its label returns false because the
	 * label has a space where the identifier has an underscore.
	 */
	public static boolean contains(String test) {

	    for (PrimaryHolderKorean c : PrimaryHolderKorean.values()) {
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
}
