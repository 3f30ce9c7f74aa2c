/*
 * Keeps week, pickupFrom and pickupTo as strings, so neither the 1-7 range nor the format of the
 * times is enforced here; whoever reads them must check them.
 */
package com.velbevo.app.entity.orderProview;

import java.io.Serializable;

/** One opening period of a pickup point: weekday (1-7) and the from/to times. */
public class PickupTimeTemp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String week;
	private String pickupFrom;
	private String pickupTo;

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getPickupFrom() {
		return pickupFrom;
	}

	public void setPickupFrom(String pickupFrom) {
		this.pickupFrom = pickupFrom;
	}

	public String getPickupTo() {
		return pickupTo;
	}

	public void setPickupTo(String pickupTo) {
		this.pickupTo = pickupTo;
	}
}
