/*
 * Carries the scan-help reply. result, errorCode and errorMsg describe the outcome, and
 * scanContent holds the help markup to render. All fields are strings that stay null until set.
 */
package com.velbevo.app.entity;

/**
 * Reply of getScanExplain: the scan help text (HTML).
 */
public class GetScanExplain {
	private String result;
	private String errorCode;
	private String errorMsg;
	private String scanContent;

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

	public String getScanContent() {
		return scanContent;
	}

	public void setScanContent(String scanContent) {
		this.scanContent = scanContent;
	}

	/**
	 * Prints scanContent in full with no truncation, so logging this object writes the whole help
	 * text. Null fields print as the word null.
	 */
	@Override
	public String toString() {
		return "GetScanExplain [result=" + result + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", scanContent=" + scanContent + "]";
	}
}
