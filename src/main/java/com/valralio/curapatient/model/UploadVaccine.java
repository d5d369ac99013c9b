/*
 * Holds one String payload, data, readable directly within this package.
 */
package com.valralio.curapatient.model;

public class UploadVaccine {

    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
