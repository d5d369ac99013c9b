/*
 * English testing-type options with mixed-case labels for toString; getTestingType maps a position
 * to a constant, and contains checks upper-case identifiers such as SALIVA.
 */
package com.valralio.curapatient.enm;

public enum TestingTypeEnglish {

    SELECT_AN_OPTION("Select an Option"),
    ORAL_SWAB("Oral Swab"),
    NASAL_SWAB("Nasal Swab"),
    PHARYNGEAL_SWAB("Pharyngeal Swab"),
    SALIVA("Saliva"),
    DO_NOT_TEST("Do not test");

    private static TestingTypeEnglish[] list = values();

    private String position ;

    TestingTypeEnglish(String name){
        this.name=name;
    }

    String name ;

    @Override
    public String toString() {
        return name;
    }

    /**
     * Reads the cached array: 0 gives SELECT_AN_OPTION, 5 gives DO_NOT_TEST, and any index outside
     * 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    public static TestingTypeEnglish getTestingType(int i) {
        return list[i];
    }

    public static boolean contains(String arg){
        TestingTypeEnglish[] titles = values();
        for (TestingTypeEnglish title : titles) {
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
