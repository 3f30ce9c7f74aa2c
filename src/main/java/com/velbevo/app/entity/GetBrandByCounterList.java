/*
 * Holds a counter-list reply: result, error code and error message, plus a list of CounterList
 * items. Each item carries an address, id, image, name and merchant id. Every value is a plain
 * string with a getter and setter and no checks, so callers parse or compare the values
 * themselves.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

public class GetBrandByCounterList {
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

	public ArrayList<CounterList> getCounterList() {
		return counterList;
	}

	public void setCounterList(ArrayList<CounterList> counterList) {
		this.counterList = counterList;
	}

	/**
	 * Declared after its accessors and has no initializer, so it stays null until setCounterList
	 * is called.
	 */
	private ArrayList<CounterList> counterList;

	public static class CounterList {
		private String counterAddress;
		private String counterId;
		private String counterImage;
		private String counterName;
		private String merchantId;

		public String getCounterAddress() {
			return counterAddress;
		}

		public void setCounterAddress(String counterAddress) {
			this.counterAddress = counterAddress;
		}

		public String getCounterId() {
			return counterId;
		}

		public void setCounterId(String counterId) {
			this.counterId = counterId;
		}

		public String getCounterImage() {
			return counterImage;
		}

		public void setCounterImage(String counterImage) {
			this.counterImage = counterImage;
		}

		public String getCounterName() {
			return counterName;
		}

		public void setCounterName(String counterName) {
			this.counterName = counterName;
		}

		public String getMerchantId() {
			return merchantId;
		}

		public void setMerchantId(String merchantId) {
			this.merchantId = merchantId;
		}

	}

	/**
	 * Needs counterList to be non-null with at least one item, because it reads only element 0's
	 * name and address. Example: result "1", errorCode "0", errorMsg "ok" and a first counter
	 * named "A" at "B" give result:1,errorCode:0errorMsg:okcounterList:AB.
	 */
	public String toString() {
		return "result:" + result + ",errorCode:" + errorCode + "errorMsg:" + errorMsg + "counterList:" + counterList.get(0).getCounterName() + counterList.get(0).getCounterAddress();

	}
}
