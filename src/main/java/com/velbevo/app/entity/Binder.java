package com.velbevo.app.entity;

/** An e-card number bound on this device, as kept in the local database. */
public class Binder {
	private int id;
	private String card;
	private String time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
