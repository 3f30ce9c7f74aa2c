/*
 * Holds an e-card lookup reply: status text, an error code and a list of ECartoonInfoList entries
 * with number, status and balance, all as Strings with plain accessors.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/**
 * Reply of getMyEcartoon: the e-cards found for a card number and password.
 */
public class GetMyEcartoon {
	private String result;
	private String errorCode;
	/**
	 * The accessors keep the field's lowercase e after get and set (geteCartoonInfoList,
	 * seteCartoonInfoList), and the nested class follows the same pattern.
	 */
	private ArrayList<ECartoonInfoList> eCartoonInfoList;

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

	public ArrayList<ECartoonInfoList> geteCartoonInfoList() {
		return eCartoonInfoList;
	}

	public void seteCartoonInfoList(ArrayList<ECartoonInfoList> eCartoonInfoList) {
		this.eCartoonInfoList = eCartoonInfoList;
	}

	/**
	 * One e-card: number, status and balance.
	 */
	public static class ECartoonInfoList {
		private String eCartoonNo;
		private String eCartoonStatus;
		/**
		 * The balance is text and must be parsed before any arithmetic.
		 */
		private String eCartoonBalance;

		public String geteCartoonNo() {
			return eCartoonNo;
		}

		public void seteCartoonNo(String eCartoonNo) {
			this.eCartoonNo = eCartoonNo;
		}

		public String geteCartoonStatus() {
			return eCartoonStatus;
		}

		public void seteCartoonStatus(String eCartoonStatus) {
			this.eCartoonStatus = eCartoonStatus;
		}

		public String geteCartoonBalance() {
			return eCartoonBalance;
		}

		public void seteCartoonBalance(String eCartoonBalance) {
			this.eCartoonBalance = eCartoonBalance;
		}
	}
}
