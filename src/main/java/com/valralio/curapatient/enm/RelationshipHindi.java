/*
 * Hindi relationship options whose labels toString returns; contains reports whether a string
 * equals any constant identifier.
 */
package com.valralio.curapatient.enm;

public enum RelationshipHindi {
    कृपया_एक_विकल्प_चुनें("कृपया एक विकल्प चुनें"),
    पिता("पिता"),
    मां("मां"),
    पति("पति"),
    पत्नी("पत्नी"),
    भइया("भइया"),
    बहन("बहन"),
    बेटा("बेटा"),
    बेटी("बेटी"),
    अन्य("अन्य");


    private String position ;

    RelationshipHindi(String name){
        this.name=name;
    }

    String name ;

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        RelationshipHindi[] titles =values();
        for (RelationshipHindi title : titles) {
            // Exact, case-sensitive match on name(): the multi-word first entry matches only in
            // its underscore form, and null returns false.
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
