package com.velbevo.app.entity;

/**
 * Reply of getProductSpecificationsList (the test screen reads only the status).
 */
public class GetProductSpecificationsList {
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
