/*
 * Carries the login or registration reply: the outcome fields plus a token and a userId, each a
 * string that stays null until set.
 */
package com.velbevo.app.entity;

/** Reply of login and registration: the result envelope plus the session token and user id. */
public class LoginResp {
	private String result;
	private String errorCode;
	private String errorMsg;
	/**
	 * Null whenever the reply did not set it, so check result or the token itself before keeping
	 * it for later use.
	 */
	private String token;
	private String userId;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
