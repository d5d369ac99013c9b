/*
 * Kinds of answer, with lookups that match a string against the constant names, ignoring case.
 */
package com.valralio.curapatient.enm;

public enum  AnswerType {
        DESCRIPTION,
        MULTIPLE_CHOICE,
        RATING,
        TRUE_FALSE,
        MULTIPLE_OPTIONS;

        /**
         * True exactly when getAnswerType would return a constant, e.g. "rating" and "Rating" both
         * match RATING. null gives false.
         */
        public static boolean isAnswerType(String answerType) {
                for (AnswerType type:AnswerType.values()) {
                        if (type.name().equalsIgnoreCase(answerType)) {
                                return true;
                        }
                }
                return false;
        }

        /**
         * Same match as isAnswerType, but returns the constant, or null when nothing matches.
         */
        public static AnswerType getAnswerType(String answerType) {
                for (AnswerType type:AnswerType.values()) {
                        if (type.name().equalsIgnoreCase(answerType)) {
                                return type;
                        }
                }
                return null;
        }
}
