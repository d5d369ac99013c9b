/*
 * Enumerates kinds of recorded values, with a lookup by name.
 */
package com.valralio.curapatient.enm;

public enum ValueType {
    SODIUM,
    CALCIUM,
    PROTEIN,
    CHOLESTEROL,
    CALORIES,
    IRON,
    SUGARS,
    FIBER,
    WEIGHT,
    DURATION,
    OTHER,
    STEPS,
    COVID19LAB;

    /**
     * Case-sensitive match on the constant name; returns null when none matches and throws on a
     * null name.
     */
    public static ValueType getValueType(String name){
        for(ValueType valueType : ValueType.values()){
            if(name.equals(valueType.toString()))
                return valueType;
        }
        return null;
    }
}
