/*
 * Holds only a boxed Integer id, which stays null when unset.
 */
package com.valralio.curapatient.model;

public class TempCarePlanResource {

    private Integer id;

    public Integer getId() {
        return id;
    }
}
