/*
 * Read-only pair of a therapy entity id and a description, with no setters or constructor.
 */
package com.valralio.curapatient.model.testKitFlow;

import java.io.Serializable;

public class TherapyType implements Serializable {

    private String therapyEntityId;
    private String description;

    public String getTherapyEntityId() {
        return therapyEntityId;
    }

    public String getDescription() {
        return description;
    }
}
