package com.velbevo.app.entity;

/** Reply of cancelling a refund application. */
public class Cancelapplication {
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
