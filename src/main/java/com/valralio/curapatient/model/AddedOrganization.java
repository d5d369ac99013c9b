/*
 * Holds an organization's id and name, readable through getters but with no setters.
 */
package com.valralio.curapatient.model;

public class AddedOrganization {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
