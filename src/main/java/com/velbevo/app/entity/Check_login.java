package com.velbevo.app.entity;

/** Reply of the login state check for the current token. */
public class Check_login {
	private String result;
	private String status;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
