/*
 * Holds a pickup point as id, pickupAddr and mobile strings plus a list of PickupTimeTemp periods;
 * like PickupTimeTemp, it is Serializable.
 */
package com.velbevo.app.entity.orderProview;

import java.io.Serializable;
import java.util.List;

/** A merchant pickup point in the order preview: address, phone and opening times. */
public class Pickup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String pickupAddr;
	private String mobile;
	/**
	 * Java serialization of a Pickup succeeds only if the list object stored here is itself
	 * serializable. The list is kept by reference and is null until set.
	 */
	private List<PickupTimeTemp> pickupTimeTemps;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPickupAddr() {
		return pickupAddr;
	}

	public void setPickupAddr(String pickupAddr) {
		this.pickupAddr = pickupAddr;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public List<PickupTimeTemp> getPickupTimeTemps() {
		return pickupTimeTemps;
	}

	public void setPickupTimeTemps(List<PickupTimeTemp> pickupTimeTemps) {
		this.pickupTimeTemps = pickupTimeTemps;
	}
}
