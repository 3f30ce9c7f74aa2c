/*
 * Holds the result, errorMsg and checkCode returned by getCheckCode; all three are plain strings
 * set and read unchanged, and checkCode stays null until set.
 */
package com.velbevo.app.entity;

/** Reply of getCheckCode: the code sent. */
public class GetCheckCode {
	private String result;
	private String errorMsg;
	private String checkCode;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}
}
