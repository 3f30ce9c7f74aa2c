package com.velbevo.app.entity;

/** Reply of the phone recharge and payment endpoints: only the result and its message. */
public class phoneRecharge {

	private String result;
	private String errorMsg;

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

	@Override
	public String toString() {
		return "phoneRecharge [result=" + result + ", errorMsg=" + errorMsg + "]";
	}
}
