/*
 * Read-only clinic entry: id, name, type, distance, address and performers.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;
import java.util.List;

public class ClinicContents implements Serializable {

    private String id;
    private String name;
    private String type;
    /**
     * Primitive, so a never-assigned distance reads 0.0.
     */
    private double distance;
    private LocationResource address;
    /**
     * Serializing a clinic with performers needs Performer to be serializable; LocationResource
     * already is.
     */
    private List<Performer> performers;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public double getDistance() {
        return distance;
    }

    public LocationResource getAddress() {
        return address;
    }

    public List<Performer> getPerformers() {
        return performers;
    }
}
