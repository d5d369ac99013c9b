/*
 * Serializable address record with name, two address lines, city, state, zip code, country, GPS
 * coordinates, creation time and a full address text. PatientInfo uses it for the home address and
 * ClinicContents for a clinic's address.
 */
package com.valralio.curapatient.model;

import java.io.Serializable;

public class LocationResource implements Serializable {

    private String id;
    private String name;
    /**
     * address1, city, state and zipcode are public, so they can be set directly as well as through
     * their setters.
     */
    public String address1;
    private String address2;
    public String city;
    public String state;
    public String zipcode;
    private String country;
    /**
     * Boxed coordinates may be null; unboxing null throws NullPointerException.
     */
    private Double gpsLatitude;
    private Double gpsLongitude;
    /**
     * Primitive, so an unassigned creation time reads 0; it has no setter.
     */
    private long dateCreated;
    /**
     * fullAddress and id have getters only; fullAddress is not built from the other fields here.
     */
    private String fullAddress;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Double getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(Double gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public Double getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(Double gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public String getFullAddress() {
        return fullAddress;
    }
}
