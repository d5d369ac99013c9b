/*
 * Sixteen race choices, each holding a display label that toString returns. contains reports
 * whether a string equals one of the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum RaceListChieneseSI {
	选择一个选项("\u9009\u62e9\u4e00\u4e2a\u9009\u9879"),
	美国印第安人或阿拉斯加土著人("\u7f8e\u56fd\u5370\u7b2c\u5b89\u4eba\u6216\u963f\u62c9\u65af\u52a0\u571f\u8457\u4eba"),
	印度人("\u5370\u5ea6\u4eba"),
	黑人或非裔美国人("\u9ed1\u4eba\u6216\u975e\u88d4\u7f8e\u56fd\u4eba"),
	夏威夷原住民("\u590f\u5a01\u5937\u539f\u4f4f\u6c11"),
	白人("\u767d\u4eba"),
	其他种族("\u5176\u4ed6\u79cd\u65cf"),
	查莫罗人("\u67e5\u83ab\u7f57\u4eba"),
	中国人("\u4e2d\u56fd\u4eba"),
	菲律宾人("\u83f2\u5f8b\u5bbe\u4eba"),
	韩国人("\u97e9\u56fd\u4eba"),
	萨摩亚人("\u8428\u6469\u4e9a\u4eba"),
	越南人("\u8d8a\u5357\u4eba"),
	其他亚洲人("\u5176\u4ed6\u4e9a\u6d32\u4eba"),
	其他太平洋岛民("\u5176\u4ed6\u592a\u5e73\u6d0b\u5c9b\u6c11"),
	不愿透露("\u4e0d\u613f\u900f\u9732");

	

	
	private static RaceListChieneseSI list[] = values();
	
	/**
	 * Each constant passes its label here; Enum.valueOf still resolves by identifier, not by this
	 * label.
	 */
	RaceListChieneseSI(String name){
		this.name = name;
	}
	/**
	 * Package-private, so classes in this package can read the label directly without toString.
	 */
	String name;
	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * Exact identifier match through String.equals, so contains("白人") is true, and null or any
	 * near spelling returns false.
	 */
	public static boolean contains(String test) {

	    for (RaceListChieneseSI c : RaceListChieneseSI.values()) {
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
}
