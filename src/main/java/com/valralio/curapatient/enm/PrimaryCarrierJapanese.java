/*
 * Carrier choices with Japanese labels. Some identifiers are upper-case Latin while their labels
 * differ, and contains matches identifiers only.
 */
package com.valralio.curapatient.enm;

public enum PrimaryCarrierJapanese {
	
	オプション選択("オプション選択"),
	/**
	 * contains accepts "CALOPTIMA" but not the label, because the two differ in letter case.
	 */
	CALOPTIMA("CalOptima"),
	カリフォルニアのオスカー健康計画("カリフォルニアのオスカー健康計画"),
	CAのカイザーパーマネンテ("CAのカイザーパーマネンテ"),
	サッターヘルスプラス("サッターヘルスプラス"),
	カリフォルニアのブルークロス("カリフォルニアのブルークロス"),
	MOLINA_HEALTHCARE_INC("Molina Healthcare Inc"),
	カリフォルニアの青い盾("カリフォルニアの青い盾"),
	アンセムブルークロス("アンセムブルークロス"),
	エトナ("エトナ"),
	シグナ("シグナ"),
	医学("医学"),
	ユナイテッドヘルスケア("ユナイテッドヘルスケア"),
	ヘルスネット("ヘルスネット"),
	その他("その他");
			
    private static PrimaryCarrierJapanese [] list=PrimaryCarrierJapanese.values();
    private String position;
	String name;
	private PrimaryCarrierJapanese(String name) {
	       this.name=name;
	}  
	
	@Override
	public String toString(){
		return this.name;
	}
	
	public static boolean contains(String test){
		for (PrimaryCarrierJapanese c : PrimaryCarrierJapanese.values()) {
	        // Identifiers without spaces, such as その他, equal their labels, so either form returns
	        // true.
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}
	
}
