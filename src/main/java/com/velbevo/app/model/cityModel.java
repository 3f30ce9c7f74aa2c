package com.velbevo.app.model;

/** A city of the city picker. */
public class cityModel {

	private String ctyName;

	public String getCtyName() {
		return ctyName;
	}

	public void setCtyName(String ctyName) {
		this.ctyName = ctyName;
	}
}
