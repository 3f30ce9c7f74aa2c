package com.velbevo.app.service;

/** An e-card code a member has entered, as stored in the ecodeinfo table. */
public class Ecodeinfo {

	private int id;
	private String code;
	private String user;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
