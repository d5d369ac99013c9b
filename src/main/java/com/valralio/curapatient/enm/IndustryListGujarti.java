/*
 * Holds nineteen Gujarati industry choices, with display text kept in name and returned by
 * toString, and a contains check on the constant identifiers. અન્ય sits at ordinal 14, ahead of
 * નિવૃત્ત, so ordinals here don't line up with the Spanish or Korean lists.
 */
package com.valralio.curapatient.enm;

public enum IndustryListGujarti {
    એક_વિકલ્પ_પસંદ_કરો("એક વિકલ્પ પસંદ કરો"),
    રાસાયણિક_અને_જોખમી_સામગ્રી("રાસાયણિક અને જોખમી સામગ્રી"),

    કોમ્યુનિકેશન્સ_અને_આઈટી("કોમ્યુનિકેશન્સ અને આઈટી"),

    જટિલ_ઉત્પાદન("જટિલ ઉત્પાદન"),

    સંરક્ષણ("સંરક્ષણ"),

    શિક્ષણ_કે_12("શિક્ષણ કે 12"),
    શિક્ષણ_અને_બાળ_સંભાળ("શિક્ષણ અને બાળ સંભાળ"),
    કટોકટી_સેવાઓ("કટોકટી સેવાઓ"),

    ઉર્જા("ઉર્જા"),

    નાણાકીય_સેવાઓ("નાણાકીય સેવાઓ"),

    ખોરાક_અને_કૃષિ("ખોરાક અને કૃષિ"),
    સરકારી_કામગીરી_સમુદાય_આધારિત_આવશ્યક_કાર્યો("સરકારી કામગીરી/સમુદાય આધારિત આવશ્યક કાર્યો"),
    હેલ્થકેર_વર્કર("હેલ્થકેર વર્કર"),
    ઔદ્યોગિક_વ્યાપારી_રહેણાંક_અને_આશ્રય_સુવિધાઓ_અને_સેવાઓ("ઔદ્યોગિક, વ્યાપારી, રહેણાંક અને આશ્રય સુવિધાઓ અને સેવાઓ"),
    અન્ય("અન્ય"),
    નિવૃત્ત("નિવૃત્ત"),
    પરિવહન_અને_લોજિસ્ટિક્સ("પરિવહન અને લોજિસ્ટિક્સ"),
    બેરોજગાર("બેરોજગાર"),
    પાણી_અને_ગંદુ_પાણી("પાણી અને ગંદુ પાણી");
    private String position;
    String name;

    IndustryListGujarti(String name) {
        this.name = name;
    }

    @Override
    public String toString() {

        return this.name;
    }


    /**
     * Tests against name(), the underscore form. For example, "જટિલ_ઉત્પાદન" is found but "જટિલ
     * ઉત્પાદન" is not. Null returns false.
     */
    public static boolean contains(String test) {

        for (IndustryListGujarti c : IndustryListGujarti.values()) {
            if (c.name().equals(test)) {
                return true;
            }
        }

        return false;
    }

}
