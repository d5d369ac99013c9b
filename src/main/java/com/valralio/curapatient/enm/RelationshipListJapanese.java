/*
 * Japanese relationship options; toString returns each constant's label, and contains tests a
 * string against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum RelationshipListJapanese {
    オプション選択("オプション選択"),
    父親("父親"),
    母親("母親"),
    夫("夫"),
    妻("妻"),
    兄弟("兄弟"),
    妹("妹"),
    息子("息子"),
    娘("娘"),
    その他("その他");


    private String position ;

    RelationshipListJapanese(String name){
        this.name=name;
    }

    String name ;

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        RelationshipListJapanese[] titles =values();
        for (RelationshipListJapanese title : titles) {
            // Labels match identifiers here, so either form works, but the comparison is exact and
            // a null argument returns false.
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
