/*
 * A serializable value with one name field, exposed only through getName.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;

public class Specialty implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
