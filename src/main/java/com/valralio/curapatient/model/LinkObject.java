/*
 * Serializable pair of rel and href texts, readable through getters only.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;

public class LinkObject implements Serializable {

    private String rel;
    private String href;

    public String getRel() {
        return rel;
    }

    public String getHref() {
        return href;
    }
}
