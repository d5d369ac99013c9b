/*
 * Gujarati relationship options; toString returns each constant's label, and contains checks a
 * string against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum RelationshipGujarati {

    એક_વિકલ્પ_પસંદ_કરો("એક વિકલ્પ પસંદ કરો"),
    પિતા("પિતા"),
    માતા("માતા"),
    પતિ("પતિ"),
    પત્ની("પત્ની"),
    ભાઈ("ભાઈ"),
    બહેન("બહેન"),
    પુત્ર("પુત્ર"),
    દીકરી("દીકરી"),
    અન્ય("અન્ય");


    private String position ;

    RelationshipGujarati(String name){
        this.name=name;
    }

    String name ;

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(String arg){
        RelationshipGujarati[] titles =values();
        for (RelationshipGujarati title : titles) {
            // A match needs the identifier, so the first entry is found only with underscores; a
            // null argument matches nothing.
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
