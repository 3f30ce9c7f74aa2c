/*
 * Holds an easy-purchase reply as a status, an error message and a list of EasyPurchaseList rows.
 * Each row describes one order with its counter, merchant, status, payment type and total. All
 * values stay as the Strings of the reply, and every accessor just stores or returns the field, so
 * nothing is parsed, copied or checked here.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Reply of getMyEasyPurchase: the member's easy-purchase orders.
 */
public class GetMyEasyPurchase {
	private String result;
	private String errorMsg;
	/**
	 * Null until set; the getter returns this same list, so changes made through it reach the
	 * reply.
	 */
	private ArrayList<EasyPurchaseList> easyPurchaseList;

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

	public ArrayList<EasyPurchaseList> getEasyPurchaseList() {
		return easyPurchaseList;
	}

	public void setEasyPurchaseList(ArrayList<EasyPurchaseList> easyPurchaseList) {
		this.easyPurchaseList = easyPurchaseList;
	}

	/**
	 * One easy-purchase order at a counter.
	 */
	public static class EasyPurchaseList {
		private String easyId;
		/**
		 * easyId and serialNo are separate String fields, and nothing here links one to the other
		 * or checks them against each other.
		 */
		private String serialNo;
		private String createDate;
		private String counterId;
		private String counterName;
		private String counterImage;
		/**
		 * imageMap sits beside counterImage as a String-to-String map held by reference; the class
		 * never fills either one from the other.
		 */
		private Map<String, String> imageMap;
		private String merchantName;
		private String orderStatus;
		private String paymentType;
		/**
		 * sumPrice is text, so a total such as "30.00" needs parsing before sums or comparisons,
		 * and an empty value makes Double.parseDouble throw NumberFormatException.
		 */
		private String sumPrice;

		public String getEasyId() {
			return easyId;
		}

		public void setEasyId(String easyId) {
			this.easyId = easyId;
		}

		public String getSerialNo() {
			return serialNo;
		}

		public void setSerialNo(String serialNo) {
			this.serialNo = serialNo;
		}

		public String getCreateDate() {
			return createDate;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}

		public String getCounterId() {
			return counterId;
		}

		public void setCounterId(String counterId) {
			this.counterId = counterId;
		}

		public String getCounterName() {
			return counterName;
		}

		public void setCounterName(String counterName) {
			this.counterName = counterName;
		}

		public String getCounterImage() {
			return counterImage;
		}

		public void setCounterImage(String counterImage) {
			this.counterImage = counterImage;
		}

		public Map<String, String> getImageMap() {
			return imageMap;
		}

		public void setImageMap(Map<String, String> imageMap) {
			this.imageMap = imageMap;
		}

		public String getMerchantName() {
			return merchantName;
		}

		public void setMerchantName(String merchantName) {
			this.merchantName = merchantName;
		}

		public String getOrderStatus() {
			return orderStatus;
		}

		public void setOrderStatus(String orderStatus) {
			this.orderStatus = orderStatus;
		}

		public String getPaymentType() {
			return paymentType;
		}

		public void setPaymentType(String paymentType) {
			this.paymentType = paymentType;
		}

		public String getSumPrice() {
			return sumPrice;
		}

		public void setSumPrice(String sumPrice) {
			this.sumPrice = sumPrice;
		}
	}
}
