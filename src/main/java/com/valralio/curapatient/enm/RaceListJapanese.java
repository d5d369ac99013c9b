/*
 * Sixteen race choices with Japanese identifiers and labels written as Unicode escapes. toString
 * returns the label, and contains compares against identifiers. Identifiers depend on the source
 * encoding, while escaped labels do not.
 */
package com.valralio.curapatient.enm;

public enum RaceListJapanese {
	オプション選択("\u30aa\u30d7\u30b7\u30e7\u30f3\u9078\u629e"),
	アメリカンインディアンまたはアラスカ先住民("\u30a2\u30e1\u30ea\u30ab\u30f3\u30a4\u30f3\u30c7\u30a3\u30a2\u30f3\u307e\u305f\u306f\u30a2\u30e9\u30b9\u30ab\u5148\u4f4f\u6c11"),
	アジア系インド人("\u30a2\u30b8\u30a2\u7cfb\u30a4\u30f3\u30c9\u4eba"),
	黒人またはアフリカ系アメリカ人("\u9ed2\u4eba\u307e\u305f\u306f\u30a2\u30d5\u30ea\u30ab\u7cfb\u30a2\u30e1\u30ea\u30ab\u4eba"),
	チャモロ人("\u30c1\u30e3\u30e2\u30ed\u4eba"),
	中国人("\u4e2d\u56fd\u4eba"),
	フィリピン人("\u30d5\u30a3\u30ea\u30d4\u30f3\u4eba"),
	韓国人("\u97d3\u56fd\u4eba"),
	ハワイ先住民("\u30cf\u30ef\u30a4\u5148\u4f4f\u6c11"),
	その他の人種("\u305d\u306e\u4ed6\u306e\u4eba\u7a2e"),
	その他の太平洋諸島民("\u305d\u306e\u4ed6\u306e\u592a\u5e73\u6d0b\u8af8\u5cf6\u6c11"),

	その他のアジア("\u305d\u306e\u4ed6\u306e\u30a2\u30b8\u30a2"),
	言わない方が良い("\u8a00\u308f\u306a\u3044\u65b9\u304c\u826f\u3044"),
	サモア人("\u30b5\u30e2\u30a2\u4eba"),
	ベトナム人("\u30d9\u30c8\u30ca\u30e0\u4eba"),
	ホワイト("\u30db\u30ef\u30a4\u30c8");

	/**
	 * Package-private label, assigned in the constructor.
	 */
	String name;
	RaceListJapanese(String name){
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
	 * String.equals is exact, so input differing in any character, including full-width versus
	 * half-width forms, returns false; null also returns false.
	 */
	public static boolean contains(String test) {

	    for (RaceListJapanese c : RaceListJapanese.values()) {
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
}
