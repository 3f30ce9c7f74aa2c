package com.velbevo.app.model;

/** A search history entry: the words searched and when (milliseconds). */
public class SearchCategory {

	private String name;
	private long time;

	public SearchCategory() {
	}

	public SearchCategory(String name, long time) {
		this.name = name;
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
