/*
 * Carrier choices with Korean labels. toString returns the label, getPrmiaryCarrierKO returns the
 * constant at a position, and contains checks underscored identifiers.
 */
package com.valralio.curapatient.enm;

public enum PrimaryCarrierKO {
	
	옵션을_선택하세요("옵션을 선택하세요"),
	칼옵티마("칼옵티마"),
	캘리포니아_오스카_건강_플랜("캘리포니아 오스카 건강 플랜"),
	CA의_카이저_퍼머넌트("CA의 카이저 퍼머넌트"),
	셔터_건강_플러스("셔터 건강 플러스"),
	캘리포니아_블루_크로스("캘리포니아 블루 크로스"),
	몰리나_헬스케어("몰리나 헬스케어"),
	블루_쉴드_오브_캘리포니아("블루 쉴드 오브 캘리포니아"),
	Anthem_블루_크로스("Anthem 블루 크로스"),
	에트나("에트나"),
	시그나("시그나"),
	메디칼("메디칼"),
	유나이티드_헬스케어("유나이티드 헬스케어"),
	건강망("건강망"),
	다른("다른");

			
    private static PrimaryCarrierKO [] list=PrimaryCarrierKO.values();
    private String position;
	String name;
	private PrimaryCarrierKO(String name) {
	       this.name=name;
	}
	  
	
	@Override
	public String toString(){
		return this.name;
	}
  
	/**
	 * Index 0 is 옵션을_선택하세요 and 14 is 다른; any other value outside 0 to 14 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static PrimaryCarrierKO getPrmiaryCarrierKO(final int i){
		return list[i];
	} 
	
	public static boolean contains(String test){
		for (PrimaryCarrierKO c : PrimaryCarrierKO.values()) {
	        // The underscored identifier matches; the label with spaces does not.
	        if (c.name().equals(test)) {
	            return true;
	        }
	    }

	    return false;
	}

	
}
