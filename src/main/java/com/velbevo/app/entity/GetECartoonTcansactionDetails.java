/*
 * Holds a result, errorCode and errorMsg with an ArrayList of nested
 * ECartoonTcansactionDetailsList transactions, each made of date, serial number, type and amount
 * strings. Values are stored and returned as given; the class does no paging, sorting or totalling
 * of amounts itself.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/**
 * Reply of getECartoonTcansactionDetails: one page of an e-card's transactions.
 */
public class GetECartoonTcansactionDetails {
	private String result;
	private String errorCode;
	private String errorMsg;
	private ArrayList<ECartoonTcansactionDetailsList> eCartoonTcansactionDetailsList;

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

	/**
	 * The getter and setter keep the field's lowercase leading e, giving
	 * geteCartoonTcansactionDetailsList rather than a capitalised E.
	 */
	public ArrayList<ECartoonTcansactionDetailsList> geteCartoonTcansactionDetailsList() {
		return eCartoonTcansactionDetailsList;
	}

	public void seteCartoonTcansactionDetailsList(ArrayList<ECartoonTcansactionDetailsList> eCartoonTcansactionDetailsList) {
		this.eCartoonTcansactionDetailsList = eCartoonTcansactionDetailsList;
	}

	/**
	 * One e-card transaction: date, serial number, type and amount.
	 */
	public static class ECartoonTcansactionDetailsList {
		private String transactionDate;
		private String transactionSerialNo;
		private String transactionType;
		/**
		 * Kept as a string with whatever sign or format it was given; no parsing happens here.
		 */
		private String amount;

		public String getTransactionDate() {
			return transactionDate;
		}

		public void setTransactionDate(String transactionDate) {
			this.transactionDate = transactionDate;
		}

		public String getTransactionSerialNo() {
			return transactionSerialNo;
		}

		public void setTransactionSerialNo(String transactionSerialNo) {
			this.transactionSerialNo = transactionSerialNo;
		}

		public String getTransactionType() {
			return transactionType;
		}

		public void setTransactionType(String transactionType) {
			this.transactionType = transactionType;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}
	}
}
