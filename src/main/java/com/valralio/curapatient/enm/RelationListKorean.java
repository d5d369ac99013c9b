/*
 * Korean relationship options whose labels toString returns; contains looks a string up among the
 * identifiers.
 */
package com.valralio.curapatient.enm;

public enum RelationListKorean {
    /**
     * The identifier uses an underscore where the label has a space, so contains accepts only the
     * underscore form of this entry.
     */
    옵션을_선택하세요("옵션을 선택하세요"),
    아버지("아버지"),
    어머니("어머니"),
    남편("남편"),
    부인("부인"),
    형제("형제"),
    자매("자매"),
    아들("아들"),
    딸("딸"),
    다른("다른");

    private String name ;

    RelationListKorean(String name){
        this.name=name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        RelationListKorean[] titles =values();
        for (RelationListKorean title : titles) {
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
