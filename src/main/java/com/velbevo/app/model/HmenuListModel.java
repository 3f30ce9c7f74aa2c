package com.velbevo.app.model;

/** An entry of the home screen's horizontal menu: icon, title and which screen it opens. */
public class HmenuListModel {

	private int resId;
	private int titleResId;
	private int type;

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public int getTitleResId() {
		return titleResId;
	}

	public void setTitleResId(int titleResId) {
		this.titleResId = titleResId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
