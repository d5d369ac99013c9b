/*
 * Fifteen insurance carrier choices, each holding a display label that toString returns. contains
 * checks a string against the constant identifiers, and getPrmiaryCarrierZH picks a constant by
 * its position.
 */
package com.valralio.curapatient.enm;

public enum PrimaryCarrierZH {
	选择一个选项("\u9009\u62e9\u4e00\u4e2a\u9009\u9879"),
	CalOptima("CalOptima"),
	加州奥斯卡健康计划("\u52a0\u5dde\u5965\u65af\u5361\u5065\u5eb7\u8ba1\u5212"),
	CA_的_Kaiser_Permanente("CA \u7684 Kaiser Permanente"),
	萨特健康加("\u8428\u7279\u5065\u5eb7\u52a0"),
	加利福尼亚蓝十字("\u52a0\u5229\u798f\u5c3c\u4e9a\u84dd\u5341\u5b57"),
	莫利纳医疗保健公司("\u83ab\u5229\u7eb3\u533b\u7597\u4fdd\u5065\u516c\u53f8"),
	加州蓝盾("\u52a0\u5dde\u84dd\u76fe"),
	国歌蓝十字("\u56fd\u6b4c\u84dd\u5341\u5b57"),
	安泰("\u5b89\u6cf0"),
	信诺("\u4fe1\u8bfa"),
	医疗的("\u533b\u7597\u7684"),
	联合医疗保健("\u8054\u5408\u533b\u7597\u4fdd\u5065"),
	健康网("\u5065\u5eb7\u7f51"),
	其他("\u5176\u4ed6");

	/**
	 * values() in declaration order, cached once so index lookups reuse one array; moving a
	 * constant changes which index returns it.
	 */
	private static PrimaryCarrierZH list[] = values();
	private String position;
	PrimaryCarrierZH(String name){
		this.name = name;
	}
	String name;
	@Override
	public String toString() {
		return name;
	}
	/**
	 * Valid i runs from 0 to 14, for example i = 0 returns 选择一个选项; any other i throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static PrimaryCarrierZH getPrmiaryCarrierZH(int i){
		return list[i];
	}
	
	/**
	 * Compares with name(), the identifier, not the label, so contains("CA_的_Kaiser_Permanente")
	 * is true but the spaced label of that constant is false; null or "" give false.
	 */
	public static boolean contains(String test) {

	    for (PrimaryCarrierZH c : PrimaryCarrierZH.values()) {
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
	
}
