package com.velbevo.app.entity;

/** One text row of a list, such as a line of the new version description. */
public class Booking_reservation_Fragment_model {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
