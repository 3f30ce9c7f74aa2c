/*
 * Holds the payment-method reply as one list of PayItem entries, each with a name, remarks and an
 * image URL as Strings; unlike most replies here, it has no status or error field.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/**
 * Reply of getPaymentChannel: the payment methods offered.
 */
public class GetPaymentChannel {
	/**
	 * Null until set; the getter returns this same list rather than a copy.
	 */
	private ArrayList<PayItem> payMethodList;

	public ArrayList<PayItem> getPayMethodList() {
		return payMethodList;
	}

	public void setPayMethodList(ArrayList<PayItem> payMethodList) {
		this.payMethodList = payMethodList;
	}

	/**
	 * One payment method: name, note and icon.
	 */
	public static class PayItem {
		private String paymentName;
		private String remarks;
		private String imgUrl;

		public String getPaymentName() {
			return paymentName;
		}

		public void setPaymentName(String paymentName) {
			this.paymentName = paymentName;
		}

		public String getRemarks() {
			return remarks;
		}

		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
	}
}
