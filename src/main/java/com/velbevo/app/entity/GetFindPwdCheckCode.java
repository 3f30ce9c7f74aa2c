package com.velbevo.app.entity;

/**
 * Reply of getFindPwdCheckCode: the check code the member is asked to type.
 */
public class GetFindPwdCheckCode {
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
