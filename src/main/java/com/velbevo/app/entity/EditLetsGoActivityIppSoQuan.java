package com.velbevo.app.entity;

/** Reply of taking an activity coupon. */
public class EditLetsGoActivityIppSoQuan {
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
