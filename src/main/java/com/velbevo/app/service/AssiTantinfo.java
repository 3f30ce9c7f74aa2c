/*
 * Plain data with an int id and eight string fields, each with a bare getter and setter; no
 * accessor checks or converts a value.
 */
package com.velbevo.app.service;

/** A logistics-assistant push message as stored in the assitantinfo table. */
public class AssiTantinfo {

	/**
	 * The only non-string field; it is 0 until set, and nothing here assigns or checks it.
	 */
	private int id;
	private String content;
	/**
	 * The time is kept as text, so any ordering or parsing is left to the code that reads it.
	 */
	private String time;
	private String oderno;
	private String gono;
	private String type;
	private String imagepath;
	private String statuck;
	private String userid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOderno() {
		return oderno;
	}

	public void setOderno(String oderno) {
		this.oderno = oderno;
	}

	public String getGono() {
		return gono;
	}

	public void setGono(String gono) {
		this.gono = gono;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImagepath() {
		return imagepath;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public String getStatuck() {
		return statuck;
	}

	public void setStatuck(String statuck) {
		this.statuck = statuck;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
