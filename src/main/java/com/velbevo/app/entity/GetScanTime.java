package com.velbevo.app.entity;

/**
 * Reply of getScanTime (the test screen reads only the status).
 */
public class GetScanTime {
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
		return "GetScanTime [result=" + result + ", errorMsg=" + errorMsg + "]";
	}
}
