/*
 * Gujarati testing-type options; each constant keeps its label for toString, and contains checks a
 * string against the constant identifiers.
 */
package com.valralio.curapatient.enm;

public enum TestingTypeGujarati {


        એક_વિકલ્પ_પસંદ_કરો("એક વિકલ્પ પસંદ કરો"),
        ઓરલ_સ્વેબ("ઓરલ સ્વેબ"),
        અનુનાસિક_સ્વેબ("અનુનાસિક સ્વેબ"),
        ફેરીન્જલ_સ્વેબ("ફેરીન્જલ સ્વેબ"),
        લાળ("લાળ"),

        પરીક્ષણ_કરશો_નહીં("પરીક્ષણ કરશો નહીં");


        String name ;

    TestingTypeGujarati(String name){
        this.name=name;
    }

        @Override
        public String toString() {
            return name;
        }

        public static boolean contains(String arg){
            TestingTypeGujarati[] titles = TestingTypeGujarati.values();
            for (TestingTypeGujarati title : titles) {
                // Exact match on name(): every entry but લાળ needs its underscore identifier, and
                // a null argument yields false.
                if (title.name().equals(arg)) {
                    return true;
                }
            }
            return false;
        }
    }
