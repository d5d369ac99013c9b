/*
 * Sixteen race choices, each holding a display label that toString returns, plus a test against
 * the constant identifiers. Ordinals do not line up with RaceListEnglish: ordinal 4 here is
 * 夏威夷原住民, but there it is CHAMORRO.
 */
package com.valralio.curapatient.enm;

public enum RaceListChieneseTradtional {
	選擇一個選項("\u9078\u64c7\u4e00\u500b\u9078\u9805"),
	美洲印第安人或阿拉斯加原住民("\u7f8e\u6d32\u5370\u7b2c\u5b89\u4eba\u6216\u963f\u62c9\u65af\u52a0\u539f\u4f4f\u6c11"),
	亞洲人印度人("\u4e9e\u6d32\u4eba\u5370\u5ea6\u4eba"),
	黑人或非裔美國人("\u9ed1\u4eba\u6216\u975e\u88d4\u7f8e\u570b\u4eba"),
	夏威夷原住民("\u590f\u5a01\u5937\u539f\u4f4f\u6c11"),
	白種人("\u767d\u7a2e\u4eba"),
	其他種族("\u5176\u4ed6\u7a2e\u65cf"),
	查莫羅("\u67e5\u83ab\u7f85"),
	中國人("\u4e2d\u570b\u4eba"),
	菲律賓語("\u83f2\u5f8b\u8cd3\u8a9e"),
	朝鮮("\u97d3\u570b\u4eba"),
	薩摩亞人("\u85a9\u6469\u4e9e\u4eba"),
	越南文("\u8d8a\u5357\u6587"),
	其他亞洲人("\u5176\u4ed6\u4e9e\u6d32\u4eba"),
	其他太平洋島民("\u5176\u4ed6\u592a\u5e73\u6d0b\u5cf6\u6c11"),
	不想說("\u4e0d\u60f3\u8aaa");
	
	private static RaceListChieneseTradtional list[] = values();
	/**
	 * Each constant passes its label here; valueOf still needs the identifier.
	 */
	RaceListChieneseTradtional(String name){
		this.name = name;
	}
	String name;
	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * Compares name() with test, so contains("中國人") is true; null and the empty string return
	 * false.
	 */
	public static boolean contains(String test) {

	    for (RaceListChieneseTradtional c : RaceListChieneseTradtional.values()) {
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
}
