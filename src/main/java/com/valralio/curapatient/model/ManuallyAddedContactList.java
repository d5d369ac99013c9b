/*
 * Wraps a list of manually added contacts and offers one shared instance of itself.
 */
package com.valralio.curapatient.model;

import java.util.ArrayList;
import java.util.List;

public class ManuallyAddedContactList {

	/**
	 * Created when the class loads; setAddedContactList swaps the list it holds.
	 */
	public static ManuallyAddedContactList manuallyAddedContactList = new ManuallyAddedContactList();
	List<ManuallyAddedContact> addedContactList = new ArrayList<>();
	
	public List<ManuallyAddedContact> getAddedContactList() {
		return addedContactList;
	}
	public void setAddedContactList(List<ManuallyAddedContact> addedContactList) {
		this.addedContactList = addedContactList;
	}
	
	
}
