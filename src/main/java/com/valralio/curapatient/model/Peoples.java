/*
 * Holds a name, a status and an image, each set once in the constructor; the image is stored but
 * has no getter.
 */
package com.valralio.curapatient.model;

public class Peoples {

    private String name;
    private String status;
    private String image;

    public Peoples(String name, String status, String image) {
        this.name = name;
        this.status = status;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
