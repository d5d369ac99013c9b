/*
 * Defines five goal states; getGoalStatus resolves a string case-insensitively and returns null
 * when nothing matches, which isGoalStatus turns into a boolean.
 */
package com.valralio.curapatient.enm;

public enum GoalStatus {
    ACTIVE, INACTIVE, PENDING, COMPLETED, PAUSED;

    public static boolean isGoalStatus(String status) {
        return getGoalStatus(status) != null;
    }

    /**
     * "paused" and "Paused" both give PAUSED; null or an unknown word gives null, since
     * equalsIgnoreCase(null) is false.
     */
    public static GoalStatus getGoalStatus(String status) {
        for (GoalStatus goalStatus : GoalStatus.values()) {
            if (goalStatus.name().equalsIgnoreCase(status)) {
                return goalStatus;
            }
        }
        return null;
    }

}
