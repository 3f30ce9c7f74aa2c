/*
 * Simple id and name pair for a classification, both strings with plain accessors.
 */
package com.velbevo.app.entity;

public class Classfcaltion {

	private String classfcaltionID;

	private String Name;

	public String getClassfcaltionID() {
		return classfcaltionID;
	}

	public void setClassfcaltionID(String classfcaltionID) {
		this.classfcaltionID = classfcaltionID;
	}

	public String getName() {
		return Name;
	}

	/**
	 * The field is the capitalized Name, so no this prefix is needed.
	 */
	public void setName(String name) {
		Name = name;
	}

}
