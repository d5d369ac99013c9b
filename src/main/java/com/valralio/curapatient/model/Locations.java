/*
 * Holds one place entry: a location name, a distance and a date-time, all kept as strings, given
 * together to the constructor and changeable one at a time afterwards.
 */
package com.valralio.curapatient.model;

public class Locations {
	
	String locName;
	String miles;
	String dateTime;
	
	public Locations(String locName, String miles, String dateTime) {
		super();
		this.dateTime = dateTime;
		this.locName = locName;
		this.miles = miles;
	}
	public String getLocName() {
		return locName;
	}
	public void setLocName(String locName) {
		this.locName = locName;
	}
	public String getMiles() {
		return miles;
	}
	public void setMiles(String miles) {
		this.miles = miles;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

}
