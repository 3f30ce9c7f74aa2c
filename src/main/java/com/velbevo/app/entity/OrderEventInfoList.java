/*
 * Serializable pair of an eventName and a prefAmt amount, both Strings, so prefAmt must be parsed
 * before any sum.
 */
package com.velbevo.app.entity;

import java.io.Serializable;

public class OrderEventInfoList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String eventName; //活动名称
	private String prefAmt; //优惠金额

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getPrefAmt() {
		return prefAmt;
	}

	public void setPrefAmt(String prefAmt) {
		this.prefAmt = prefAmt;
	}

}
