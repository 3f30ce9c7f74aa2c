/*
 * Holds the parsed reply for one virtual-ticket order in three levels of plain objects: the order
 * header with payment, merchant and counter fields, a list of ProductList rows, and a list of
 * ListRmaItem code entries under each row. Every value, including amounts, dates and flags, is
 * kept as the raw String from the reply, so any arithmetic or comparison needs parsing by the
 * caller. No method here validates or converts anything. Each setter stores the reference it is
 * given and each getter returns that same reference, so fields stay null until set and list edits
 * made through a getter change this object.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Reply of getMemberOrderVtuDetail: one virtual-ticket order, its products and codes.
 */
public class GetMemberOrderVtuDetail {
	/**
	 * Status text of the reply; this class gives its values no meaning and never reads it, so
	 * order fields can be null whatever it holds.
	 */
	private String result;
	private String errorMsg;
	private String orderNo;
	private String orderDate;
	private String orderStatus;
	private String payStatus;
	private String paymentNo;
	private String paymentDate;
	private String paymentMode;
	/**
	 * payableAmt, orderIntegral and sumSale are Strings, not numbers, so a value such as "12.50"
	 * must be parsed before it is added or compared, and an empty value makes Double.parseDouble
	 * throw NumberFormatException.
	 */
	private String payableAmt;
	private String orderIntegral;
	private String sumSale;
	private String finishDate;
	private String mobile;
	private String merchantId;
	private String merchantName;
	private String counterId;
	private String counterName;
	private String counterTel;
	/**
	 * The list object itself is stored, so null means the field was never set, while an empty list
	 * is a separate state; code that iterates it must handle both.
	 */
	private ArrayList<ProductList> productList;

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

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getPaymentNo() {
		return paymentNo;
	}

	public void setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
	}

	public String getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getPayableAmt() {
		return payableAmt;
	}

	public void setPayableAmt(String payableAmt) {
		this.payableAmt = payableAmt;
	}

	public String getOrderIntegral() {
		return orderIntegral;
	}

	public void setOrderIntegral(String orderIntegral) {
		this.orderIntegral = orderIntegral;
	}

	public String getSumSale() {
		return sumSale;
	}

	public void setSumSale(String sumSale) {
		this.sumSale = sumSale;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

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

	public String getCounterTel() {
		return counterTel;
	}

	public void setCounterTel(String counterTel) {
		this.counterTel = counterTel;
	}

	public ArrayList<ProductList> getProductList() {
		// Returns the stored list, not a copy: adding or removing rows through it changes this
		// reply.
		return productList;
	}

	public void setProductList(ArrayList<ProductList> productList) {
		this.productList = productList;
	}

	/**
	 * One product of the order with its ticket codes.
	 */
	public static class ProductList {
		/**
		 * As in the outer class, every product field is a raw String; productNumber, listPrice,
		 * salePrice and reutAmt need parsing before they can be used as numbers.
		 */
		private String orderItemId;
		private String productId;
		private String productName;
		private String productImage;
		/**
		 * imageMap is a String-to-String map held by reference; its keys are whatever the reply
		 * supplies, and the class neither fills nor checks them.
		 */
		private Map<String, String> imageMap;
		private String productNumber;
		private String listPrice;
		private String salePrice;
		/**
		 * isGift, isReturn and isShare are flags kept as text, so tests against them must use
		 * String.equals, since == compares references.
		 */
		private String isGift;
		private String isReturn;
		private String isShare;
		private String reutAmt;
		private String startTime;
		private String endTime;
		/**
		 * Each product owns its own list of ListRmaItem entries, and that list stays null until
		 * setListRmaItem is called.
		 */
		private ArrayList<ListRmaItem> listRmaItem;

		public String getOrderItemId() {
			return orderItemId;
		}

		public void setOrderItemId(String orderItemId) {
			this.orderItemId = orderItemId;
		}

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getProductImage() {
			return productImage;
		}

		public void setProductImage(String productImage) {
			this.productImage = productImage;
		}

		public Map<String, String> getImageMap() {
			return imageMap;
		}

		public void setImageMap(Map<String, String> imageMap) {
			this.imageMap = imageMap;
		}

		public String getProductNumber() {
			return productNumber;
		}

		public void setProductNumber(String productNumber) {
			this.productNumber = productNumber;
		}

		public String getListPrice() {
			return listPrice;
		}

		public void setListPrice(String listPrice) {
			this.listPrice = listPrice;
		}

		public String getSalePrice() {
			return salePrice;
		}

		public void setSalePrice(String salePrice) {
			this.salePrice = salePrice;
		}

		public String getIsGift() {
			return isGift;
		}

		public void setIsGift(String isGift) {
			this.isGift = isGift;
		}

		public String getIsReturn() {
			return isReturn;
		}

		public void setIsReturn(String isReturn) {
			this.isReturn = isReturn;
		}

		public String getIsShare() {
			return isShare;
		}

		public void setIsShare(String isShare) {
			this.isShare = isShare;
		}

		public String getReutAmt() {
			return reutAmt;
		}

		public void setReutAmt(String reutAmt) {
			this.reutAmt = reutAmt;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public ArrayList<ListRmaItem> getListRmaItem() {
			return listRmaItem;
		}

		public void setListRmaItem(ArrayList<ListRmaItem> listRmaItem) {
			this.listRmaItem = listRmaItem;
		}
	}

	/**
	 * One ticket code of a product and its state.
	 */
	public static class ListRmaItem {
		/**
		 * All four code fields are Strings; vtu_atm keeps its underscore name, so its accessors
		 * are getVtu_atm and setVtu_atm.
		 */
		private String vtuUseId;
		private String vtuVercode;
		private String vtu_atm;
		private String goodsStatus;

		public String getVtuUseId() {
			return vtuUseId;
		}

		public void setVtuUseId(String vtuUseId) {
			this.vtuUseId = vtuUseId;
		}

		public String getVtuVercode() {
			return vtuVercode;
		}

		public void setVtuVercode(String vtuVercode) {
			this.vtuVercode = vtuVercode;
		}

		public String getVtu_atm() {
			return vtu_atm;
		}

		public void setVtu_atm(String vtu_atm) {
			this.vtu_atm = vtu_atm;
		}

		public String getGoodsStatus() {
			return goodsStatus;
		}

		public void setGoodsStatus(String goodsStatus) {
			this.goodsStatus = goodsStatus;
		}
	}
}
