package com.velbevo.app.entity;

/** Reply of resetting an e-card password. */
public class EditECartoonPwd {
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
