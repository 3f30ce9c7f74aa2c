package com.velbevo.app.entity;

/** Reply of an after-sale application for a virtual ticket order. */
public class ApplyAfterSaleVirtualTicket {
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
}
