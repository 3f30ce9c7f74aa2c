/*
 * Holds a member-order reply for ticket orders as plain strings and lists. The outer object
 * carries the result, the error fields and a flat orderList, and each OrderList holds ProductList
 * lines that carry startTime and endTime. Compared with MemberOrder it has no totalCount, and its
 * orders carry retStatus but hold no sub-order list, so an order here is one level deep. Accessors
 * store and return references unchanged, so changes to a returned list show in the object.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;
import java.util.Map;

/** Reply of getMemberOrder for virtual-ticket orders: orders with their ticket lines. */
public class MemberOrder_two {
	private String result;
	private String errorCode;
	private String errorMsg;
	/**
	 * Holds MemberOrder_two.OrderList, not MemberOrder.OrderList; the two nested types share a
	 * simple name, so code that uses both must qualify them with the outer class.
	 */
	private ArrayList<OrderList> orderList;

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

	public ArrayList<OrderList> getOrderList() {
		return orderList;
	}

	public void setOrderList(ArrayList<OrderList> orderList) {
		this.orderList = orderList;
	}

	/** A group of orders. */
	public static class OrderListTwo {
		/**
		 * Holds the same OrderList type as the outer reply's orderList, so entries can be moved
		 * between the two without conversion.
		 */
		private ArrayList<OrderList> orderList;

		public ArrayList<OrderList> getOrderList() {
			return orderList;
		}

		public void setOrderList(ArrayList<OrderList> orderList) {
			this.orderList = orderList;
		}
	}

	/** One order. */
	public static class OrderList {
		private String orderId;
		private String orderNo;
		private String paymentNo;
		private String orderDate;
		private String orderStatus;
		private String busiStatus;
		private String payStatus;
		/**
		 * retStatus sits on the order here and again on each ProductList line; they are separate
		 * fields, and nothing in this class keeps them in step.
		 */
		private String retStatus;
		private String paymentPrice;
		private String sumSale;
		/**
		 * Public as in MemberOrder.OrderList, so these two fields can be set directly as well as
		 * through setMerchantName and setTransFee.
		 */
		public String merchantName;
		public String transFee;
		/**
		 * Null until set. This OrderList has no orderList field of its own, so code written for
		 * MemberOrder's nested orders cannot be reused on it unchanged.
		 */
		private ArrayList<ProductList> productList;

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public String getPaymentNo() {
			return paymentNo;
		}

		public void setPaymentNo(String paymentNo) {
			this.paymentNo = paymentNo;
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

		public String getBusiStatus() {
			return busiStatus;
		}

		public void setBusiStatus(String busiStatus) {
			this.busiStatus = busiStatus;
		}

		public String getPayStatus() {
			return payStatus;
		}

		public void setPayStatus(String payStatus) {
			this.payStatus = payStatus;
		}

		public String getRetStatus() {
			return retStatus;
		}

		public void setRetStatus(String retStatus) {
			this.retStatus = retStatus;
		}

		public String getPaymentPrice() {
			return paymentPrice;
		}

		public void setPaymentPrice(String paymentPrice) {
			this.paymentPrice = paymentPrice;
		}

		public String getSumSale() {
			return sumSale;
		}

		public void setSumSale(String sumSale) {
			this.sumSale = sumSale;
		}

		public String getMerchantName() {
			return merchantName;
		}

		public void setMerchantName(String merchantName) {
			this.merchantName = merchantName;
		}

		public String getTransFee() {
			return transFee;
		}

		public void setTransFee(String transFee) {
			this.transFee = transFee;
		}

		public ArrayList<ProductList> getProductList() {
			return productList;
		}

		public void setProductList(ArrayList<ProductList> productList) {
			this.productList = productList;
		}
	}

	/** One ticket line of an order. */
	public static class ProductList {
		private String orderId;
		private String orderItemId;
		private String productName;
		private String productImage;
		/**
		 * The maps are stored by reference, and on a present map a lookup of an absent key gives
		 * null.
		 */
		private Map<String, String> imageMap;
		private Map<String, String> propertyMap;
		private String productNumber;
		private String listPrice;
		private String salePrice;
		/**
		 * startTime and endTime are raw strings with no format checked here, so any comparison or
		 * display has to parse them first, and either may be null.
		 */
		private String startTime;
		private String endTime;
		private String retStatus;

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getOrderItemId() {
			return orderItemId;
		}

		public void setOrderItemId(String orderItemId) {
			this.orderItemId = orderItemId;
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

		public Map<String, String> getPropertyMap() {
			return propertyMap;
		}

		public void setPropertyMap(Map<String, String> propertyMap) {
			this.propertyMap = propertyMap;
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

		public String getRetStatus() {
			return retStatus;
		}

		public void setRetStatus(String retStatus) {
			this.retStatus = retStatus;
		}
	}
}
