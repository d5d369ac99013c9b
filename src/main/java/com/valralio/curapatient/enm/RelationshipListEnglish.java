/*
 * English relationship options with title-case labels for toString; getRelationship maps a
 * position to a constant, and contains checks upper-case identifiers such as FATHER.
 */
package com.valralio.curapatient.enm;

public enum RelationshipListEnglish {

    SELECT_AN_OPTION("Select an Option"),
    FATHER("Father"),
    MOTHER("Mother"),
    HUSBAND("Husband"),
    WIFE("Wife"),
    BROTHER("Brother"),
    SISTER("Sister"),
    SON("Son"),
    DAUGHTER("Daughter"),
    OTHER("Other");

    private static RelationshipListEnglish[] list = values();

    private String position ;

    RelationshipListEnglish(String name){
        this.name=name;
    }

    String name ;

    @Override
    public String toString() {
        return name;
    }

    /**
     * Indexes the cached array in declaration order: 0 gives SELECT_AN_OPTION, 9 gives OTHER, and
     * any other index throws ArrayIndexOutOfBoundsException.
     */
    public static RelationshipListEnglish getRelationship(int i) {
        return list[i];
    }

    public static boolean contains(String arg){
        RelationshipListEnglish[] titles = values();
        for (RelationshipListEnglish title : titles) {
            if (title.name().equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
