/*
 * Lists the Gujarati ethnicity choices, each constant carrying a display label that toString
 * returns in place of the identifier; contains tests whether a string names one of the constants.
 */
package com.valralio.curapatient.enm;

public enum EthinicityListGujarati {

    એક_િકલ્પપસંદ_કરો("એક વિકલ્પ પસંદ કરો"),
    ક્યુબન("ક્યુબન"),
    હિસ્પેનિક_લેટિનો_અથવા_સ્પેનિશ_મૂળ("હિસ્પેનિક, લેટિનો અથવા સ્પેનિશ મૂળ"),
    મેક્સીકન_મેક્સીકન_અમેરિકન_ચિકાનો("મેક્સીકન, મેક્સીકન અમેરિકન, ચિકાનો"),
    હિસ્પેનિક_લેટિનો_અથવા_સ્પેનિશ_મૂળ_નથી("હિસ્પેનિક, લેટિનો અથવા સ્પેનિશ મૂળ નથી"),
    અન્ય("અન્ય"),
    પ્યુઅર્ટો_િકન("પ્યુઅર્ટો રિકન"),
    કહેવાનું_પસંદ_નથી("કહેવાનું પસંદ નથી");


    String name;

    EthinicityListGujarati(String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return name;
    }


    /**
     * Compares against name(), so the identifier with underscores matches but the comma-separated
     * label from toString does not; null yields false.
     */
    public static boolean contains(String action) {

        for (EthinicityListGujarati name : EthinicityListGujarati.values()) {
            if (name.name().equals(action)) {

                return true;
            }
        }

        return false;
    }


}
