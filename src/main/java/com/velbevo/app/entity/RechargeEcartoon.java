/*
 * Keeps the three reply strings result, errorCode and errorMsg and nothing more, and any of them
 * stays null if it is never set.
 */
package com.velbevo.app.entity;

/** Reply of the e-card recharge order: the result envelope only. */
public class RechargeEcartoon {
	private String result;
	private String errorCode;
	private String errorMsg;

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
}
