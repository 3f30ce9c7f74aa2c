/*
 * Keeps the result and error strings plus courierInfo, whose iteration order is the order in which
 * its entries were put.
 */
package com.velbevo.app.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reply of the logistics query: courier events keyed by time, in the server's order. */
public class ReturnsLogistics {
	private String result;
	private String errorCode;
	private String errorMsg;
	/**
	 * LinkedHashMap keeps insertion order, so changing the type to HashMap would lose the event
	 * sequence. If one key is put twice, the later value replaces the earlier one but keeps its
	 * first position.
	 */
	private LinkedHashMap<String, String> courierInfo;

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

	public LinkedHashMap<String, String> getCourierInfo() {
		return courierInfo;
	}

	public void setCourierInfo(LinkedHashMap<String, String> courierInfo) {
		this.courierInfo = courierInfo;
	}
}
