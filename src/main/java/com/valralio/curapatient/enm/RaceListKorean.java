/*
 * Sixteen race choices with Korean identifiers and labels written as Unicode escapes. toString
 * returns the label, and contains compares against identifiers, which need the source read in an
 * encoding that keeps Hangul.
 */
package com.valralio.curapatient.enm;

public enum RaceListKorean {
	옵션을_선택하세요("\uc635\uc158\uc744 \uc120\ud0dd\ud558\uc138\uc694"),
	아메리칸_인디언_또는_알래스카_원주민("\uc544\uba54\ub9ac\uce78 \uc778\ub514\uc5b8 \ub610\ub294 \uc54c\ub798\uc2a4\uce74 \uc6d0\uc8fc\ubbfc"),
	아시아_인도("\uc544\uc2dc\uc544 \uc778\ub3c4"),
	흑인_또는_아프리카계_미국인("\ud751\uc778 \ub610\ub294 \uc544\ud504\ub9ac\uce74\uacc4 \ubbf8\uad6d\uc778"),
	하와이_원주민("\ud558\uc640\uc774 \uc6d0\uc8fc\ubbfc"),
	백인("\ubc31\uc778"),
	기타_인종("\uae30\ud0c0 \uc778\uc885"),
	차모로("\ucc28\ubaa8\ub85c"),
	중국말("\uc911\uad6d\ub9d0"),
	필리핀어("\ud544\ub9ac\ud540\uc5b4"),
	대한민국("\ub300\ud55c\ubbfc\uad6d"),
	사모아("\uc0ac\ubaa8\uc544"),
	베트남어("\ubca0\ud2b8\ub0a8\uc5b4"),
	기타_아시아("\uae30\ud0c0 \uc544\uc2dc\uc544"),
	기타_태평양_섬_주민("\uae30\ud0c0 \ud0dc\ud3c9\uc591 \uc12c \uc8fc\ubbfc"),
	말_안함("\ub9d0 \uc548\ud568");

	
	/**
	 * Package-private label, readable directly by classes in this package.
	 */
	String name;
	RaceListKorean(String name){
		this.name = name;
	}
	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * contains("말_안함") is true, while that constant's label, which has a space instead of the
	 * underscore, returns false; null also returns false.
	 */
	public static boolean contains(String test) {

	    for (RaceListKorean c : RaceListKorean.values()) {
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
}
