/*
 * Keeps the result and error strings plus datas, a list of string-to-string maps, so readers fetch
 * each value by key rather than through typed fields.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;
import java.util.Map;

/** Reply of the freight query: one map per merchant with busiId and transFee. */
public class QuerympbusiTransFee {
	private String result;
	private String errorCode;
	private String errorMsg;
	/**
	 * Map.get returns null for a missing key, and fee values are strings that must be parsed
	 * before they are added up.
	 */
	private ArrayList<Map<String, String>> datas;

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

	public ArrayList<Map<String, String>> getDatas() {
		return datas;
	}

	public void setDatas(ArrayList<Map<String, String>> datas) {
		this.datas = datas;
	}
}
