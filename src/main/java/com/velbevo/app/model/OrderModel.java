package com.velbevo.app.model;

/** An order row of the home screen (the screen keeps an empty list of them). */
public class OrderModel {

	private int resId;
	private String title;

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
