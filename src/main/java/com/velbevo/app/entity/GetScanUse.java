/*
 * Holder for result, errorCode and errorMsg plus a list of ScanUseList entries, each holding
 * scanUseId, prequency and money as Strings. toString summarises only the first entry.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

public class GetScanUse {

	private String result;
	private String errorCode;
	private String errorMsg;

	private ArrayList<ScanUseList> scanUseList;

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

	public ArrayList<ScanUseList> getScanUseList() {
		return scanUseList;
	}

	public void setScanUseList(ArrayList<ScanUseList> scanUseList) {
		this.scanUseList = scanUseList;
	}

	@Override
	public String toString() {
		// Uses element 0 only, printing money, prequency and scanUseId separated by "/". It throws
		// NullPointerException when the list was never set and IndexOutOfBoundsException when the
		// list is empty.
		return "result:" + result + ",errorCode:" + errorCode + "errorMsg:"
				+ errorMsg + "ScanUseList:"
				+ scanUseList.get(0).getMoney() + "/"
				+ scanUseList.get(0).getPrequency() + "/"
				+ scanUseList.get(0).getScanUseId();

	}

	public static class ScanUseList {
		
		private String scanUseId;// 扫一扫 扣款 Id
		/**
		 * A count kept as a String; arithmetic needs Integer.parseInt, which throws
		 * NumberFormatException on non-digit text.
		 */
		private String prequency; // 使用次数
		private String money;// 价格

		public String getScanUseId() {
			return scanUseId;
		}

		public void setScanUseId(String scanUseId) {
			this.scanUseId = scanUseId;
		}

		public String getPrequency() {
			return prequency;
		}

		public void setPrequency(String prequency) {
			this.prequency = prequency;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

	}
	
}
