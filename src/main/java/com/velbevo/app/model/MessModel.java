package com.velbevo.app.model;

/** A row of the message centre: icon, title, text, time and the unread mark. */
public class MessModel {

	public int _id;
	private String messTitle;
	private String messInfo;
	public long messTime;
	private String time;
	private boolean stauk;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getMessTitle() {
		return messTitle;
	}

	public void setMessTitle(String messTitle) {
		this.messTitle = messTitle;
	}

	public String getMessInfo() {
		return messInfo;
	}

	public void setMessInfo(String messInfo) {
		this.messInfo = messInfo;
	}

	public long getMessTime() {
		return messTime;
	}

	public void setMessTime(long messTime) {
		this.messTime = messTime;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isStauk() {
		return stauk;
	}

	public void setStauk(boolean stauk) {
		this.stauk = stauk;
	}
}
