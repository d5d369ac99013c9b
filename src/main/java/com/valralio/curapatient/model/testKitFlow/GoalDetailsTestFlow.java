/*
 * Read-only goal: a name, an end day and a current day, a status and its TestKitTask list. The
 * days are boxed Longs, so either one may be null, and unboxing a null one throws
 * NullPointerException.
 */
package com.valralio.curapatient.model.testKitFlow;

import java.io.Serializable;
import java.util.List;

public class GoalDetailsTestFlow implements Serializable {

    private String name;
    private Long endDay;
    private Long currentDay;
    private String goalStatus;
    private List<TestKitTask> tasks;

    public String getName() {
        return name;
    }

    public Long getEndDay() {
        return endDay;
    }

    public Long getCurrentDay() {
        return currentDay;
    }

    public String getGoalStatus() {
        return goalStatus;
    }

    public List<TestKitTask> getTasks() {
        return tasks;
    }
}
