/*
 * Holds a reservation reply: status text, an error message and a list of ReserveList rows. Each
 * row keeps counter name, code, date, reserveNumber, seat type and status as raw Strings. All
 * accessors store or return references without checks or copies.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/**
 * Reply of getMyReserveList: the member's table reservations.
 */
public class GetMyReserveList {
	private String result;
	private String errorMsg;
	/**
	 * Null until set; an empty list and a null list are distinct states for any code that iterates
	 * it.
	 */
	private ArrayList<ReserveList> reserveList;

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

	public ArrayList<ReserveList> getReserveList() {
		return reserveList;
	}

	public void setReserveList(ArrayList<ReserveList> reserveList) {
		this.reserveList = reserveList;
	}

	/**
	 * One reservation.
	 */
	public static class ReserveList {
		private String counterName;
		private String reserveCode;
		private String reserveDate;
		/**
		 * reserveNumber and reserveDate are Strings, so counting or ordering by date needs parsing
		 * first; sorting the raw text orders by characters, not by value.
		 */
		private String reserveNumber;
		private String reserveSeatType;
		private String reserveStatus;

		public String getCounterName() {
			return counterName;
		}

		public void setCounterName(String counterName) {
			this.counterName = counterName;
		}

		public String getReserveCode() {
			return reserveCode;
		}

		public void setReserveCode(String reserveCode) {
			this.reserveCode = reserveCode;
		}

		public String getReserveDate() {
			return reserveDate;
		}

		public void setReserveDate(String reserveDate) {
			this.reserveDate = reserveDate;
		}

		public String getReserveNumber() {
			return reserveNumber;
		}

		public void setReserveNumber(String reserveNumber) {
			this.reserveNumber = reserveNumber;
		}

		public String getReserveSeatType() {
			return reserveSeatType;
		}

		public void setReserveSeatType(String reserveSeatType) {
			this.reserveSeatType = reserveSeatType;
		}

		public String getReserveStatus() {
			return reserveStatus;
		}

		public void setReserveStatus(String reserveStatus) {
			this.reserveStatus = reserveStatus;
		}
	}
}
