/*
 * Holds a merchant-list reply: status text, an error code and message, and a list of MerchantList
 * rows, each carrying an id and a name as Strings. Setters store the given references and getters
 * return them unchanged, so all fields are null until set.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/**
 * Reply of getMerchantList: the merchants (malls) the member can switch to.
 */
public class GetMerchantList_Two {
	private String result;
	private String errorCode;
	private String errorMsg;
	/**
	 * This is a different type from GetMerchantList.MerchantList despite the shared simple name,
	 * so imports must name the right outer class.
	 */
	private ArrayList<MerchantList> merchantList;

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

	public ArrayList<MerchantList> getMerchantList() {
		return merchantList;
	}

	public void setMerchantList(ArrayList<MerchantList> merchantList) {
		this.merchantList = merchantList;
	}

	/**
	 * One merchant: id and name.
	 */
	public static class MerchantList {
		private String merchantId;
		private String merchantName;

		public String getMerchantId() {
			return merchantId;
		}

		public void setMerchantId(String merchantId) {
			this.merchantId = merchantId;
		}

		public String getMerchantName() {
			return merchantName;
		}

		public void setMerchantName(String merchantName) {
			this.merchantName = merchantName;
		}
	}
}
