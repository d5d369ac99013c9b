/*
 * Simplified Chinese relationship options whose labels are returned by toString; contains tests a
 * string against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum RelationListChineseSI {
    选择一个选项("选择一个选项"),
    父亲("父亲"),
    母亲("母亲"),
    丈夫("丈夫"),
    妻子("妻子"),
    兄弟("兄弟"),
    姐姐("姐姐"),
    儿子("儿子"),
    女儿("女儿"),
    其他("其他");


    private String name ;

    RelationListChineseSI(String name){
        this.name=name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        RelationListChineseSI[] titles =values();
        for (RelationListChineseSI title : titles) {
            // Here the labels equal the identifiers, so passing a label also matches; the test is
            // exact, with no trimming.
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
