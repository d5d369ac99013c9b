/*
 * English gender options whose labels toString returns; getGenderConditions picks a constant by
 * its position in declaration order, and contains validates an identifier string.
 */
package com.valralio.curapatient.enm;

public enum GenderListEnglish {

    SELECT_AN_OPTION("Select an Option"),
    MALE("Male"),
    FEMALE("Female"),
    TRANSGENDER_TRANSFEMININE("Transgender- Transfeminine"),
    TRANSGENDER_TRANSMASCULINE("Transgender- Transmasculine"),
    GENDER_NONCONFORMING_QUEER("Gender Nonconforming/ Queer"),
    OTHER_GENDER("Other gender"),
    DECLINE_TO_STATE("Decline to state");

    /**
     * Cached once because values() builds a new array on every call; the array follows declaration
     * order.
     */
    private static GenderListEnglish[] list = GenderListEnglish.values();
    private String name;

    GenderListEnglish(String name) {
        this.name = name;

    }


    @Override
    public String toString() {
        return name;
    }

    /**
     * Index 0 gives SELECT_AN_OPTION and index 3 gives TRANSGENDER_TRANSFEMININE; any index
     * outside 0 to 7 throws ArrayIndexOutOfBoundsException.
     */
    public static GenderListEnglish getGenderConditions(int index){
        return list[index];
    }

    /**
     * Matches "MALE" but not "Male" or "male", since it compares with name() case-sensitively.
     */
    public static boolean contains(String action) {

        for (GenderListEnglish name : GenderListEnglish.values()) {
            if (name.name().equals(action)) {

                return true;
            }
        }

        return false;

    }





}
