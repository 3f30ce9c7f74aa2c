/*
 * Holds a promotion notice as plain data, a title and a long time value; no accessor converts or
 * checks either one.
 */
package com.velbevo.app.model;

/** A promotion notice: title and time in milliseconds. */
public class SalesModel {

	private String salesTitle;
	private long salesTime;

	public String getSalesTitle() {
		return salesTitle;
	}

	public void setSalesTitle(String salesTitle) {
		this.salesTitle = salesTitle;
	}

	public long getSalesTime() {
		return salesTime;
	}

	public void setSalesTime(long salesTime) {
		this.salesTime = salesTime;
	}
}
