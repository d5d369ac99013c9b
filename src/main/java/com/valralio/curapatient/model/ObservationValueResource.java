/*
 * Serializable value reading: value type, a nullable Float number, extra text and creation time;
 * all read-only.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;

public class ObservationValueResource implements Serializable {

    private String valueType;
    private Float numericValue;
    /**
     * extraValue has no getter.
     */
    private String extraValue;
    private Long dateCreated;

    public String getValueType() {
        return valueType;
    }

    public Float getNumericValue() {
        return numericValue;
    }

    public Long getDateCreated() {
        return dateCreated;
    }
}
