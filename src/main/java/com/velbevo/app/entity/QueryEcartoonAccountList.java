package com.velbevo.app.entity;

/** Reply of the bound e-card list; the cards are read from the raw reply into ECartoonInfoList. */
public class QueryEcartoonAccountList {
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

	/** One bound e-card. */
	public static class ECartoonInfoList {
		private String buildDate;
		private String eCartoonNo;

		public String getBuildDate() {
			return buildDate;
		}

		public void setBuildDate(String buildDate) {
			this.buildDate = buildDate;
		}

		public String geteCartoonNo() {
			return eCartoonNo;
		}

		public void seteCartoonNo(String eCartoonNo) {
			this.eCartoonNo = eCartoonNo;
		}
	}
}
