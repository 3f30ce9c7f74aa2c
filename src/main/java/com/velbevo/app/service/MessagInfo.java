/*
 * Plain data with an int id and seven string fields, each with a bare getter and setter; no
 * accessor checks or converts a value.
 */
package com.velbevo.app.service;

/** A system push message as stored in the messaginfo table. */
public class MessagInfo {

	/**
	 * Defaults to 0 until setId runs.
	 */
	private int id;
	private String messag;
	/**
	 * Time is kept as text here; ordering or parsing it is left to the code that reads it.
	 */
	private String time;
	private String type;
	/**
	 * prid, orderno and orderitemid are plain strings; nothing here ties them to the type value or
	 * requires them to be set.
	 */
	private String prid;
	private String userid;
	private String orderno;
	private String orderitemid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMessag() {
		return messag;
	}

	public void setMessag(String messag) {
		this.messag = messag;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPrid() {
		return prid;
	}

	public void setPrid(String prid) {
		this.prid = prid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getOrderitemid() {
		return orderitemid;
	}

	public void setOrderitemid(String orderitemid) {
		this.orderitemid = orderitemid;
	}
}
