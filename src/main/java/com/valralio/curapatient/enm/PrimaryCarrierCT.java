/*
 * Carrier choices with Traditional Chinese labels, where toString returns the label,
 * getPrmiaryCarrierCT picks a constant by position, and contains tests identifier strings.
 */
package com.valralio.curapatient.enm;

public enum PrimaryCarrierCT {
	
	選擇一個選項("選擇一個選項"),
	CalOptima("CalOptima"),
	加州奧斯卡健康計劃("加州奧斯卡健康計劃"),
	CA_的_Kaiser_Permanente("CA 的 Kaiser Permanente"),
	薩特健康加("薩特健康加"),
	加利福尼亞藍十字("加利福尼亞藍十字"),
	莫利納醫療保健公司("莫利納醫療保健公司"),
	加州藍盾("加州藍盾"),
	國歌藍十字("國歌藍十字"),
	安泰("安泰"),
	信諾("信諾"),
	醫療的("醫療的"),
	聯合醫療保健("聯合醫療保健"),
	健康網("健康網"),
	其他("其他");

    private static PrimaryCarrierCT [] list=PrimaryCarrierCT.values();
    private String position;
	String name;
	private PrimaryCarrierCT(String name) {
	       this.name=name;
	}
	  
	
	@Override
	public String toString(){
		return this.name;
	}
  
	/**
	 * Index 0 is 選擇一個選項 and 14 is 其他, following declaration order; values outside 0 to 14 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static PrimaryCarrierCT getPrmiaryCarrierCT(final int i){
		return list[i];
	} 
	
	public static boolean contains(String test){
		for (PrimaryCarrierCT c : PrimaryCarrierCT.values()) {
	        // Only identifier spelling counts, so for constants whose label has spaces, passing
	        // the label returns false.
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false; 
	}
}
