/*
 * Holds four strings for a service entry: an app event id, an event goods id, a flag and Name,
 * each set and read through a plain getter and setter with no checks.
 */
package com.velbevo.app.entity;

public class Service_m {
	private String Name;
	private String appEventId;
	private String eventGoodsId;
	private String flag;
	private String name;

	

	/**
	 * getName and setName work on the field Name, spelled with a capital N, not on the lowercase
	 * name field.
	 */
	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getAppEventId() {
		return appEventId;
	}

	public void setAppEventId(String appEventId) {
		this.appEventId = appEventId;
	}

	public String getEventGoodsId() {
		return eventGoodsId;
	}

	public void setEventGoodsId(String eventGoodsId) {
		this.eventGoodsId = eventGoodsId;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
