/*
 * Holds one order reply flat at the top level. It carries status and error text, order and payment
 * identifiers and dates, money fields, merchant and counter, delivery or pickup details, invoice
 * fields, a PayOrderRecodeDto payment record, a courier map, the product lines and the pickup time
 * slots. Every scalar is a String stored as given, so callers must parse amounts and dates, and
 * nothing is derived or checked. Collections and the payment record are held by reference.
 */
package com.velbevo.app.entity;

import com.velbevo.app.entity.GetPaymentChannelOrderId.PayOrderRecodeDto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reply of getMemberOrderDetail: one order, its products, payment, delivery and invoice.
 */
public class GetMemberOrderDetail {
	/**
	 * result and errorMsg sit beside the order data; setting an error does not clear the order
	 * fields, so both can be present at once.
	 */
	private String result;
	private String errorMsg;
	private String orderNo;
	private String orderDate;
	/**
	 * orderStatus, busiStatus and payStatus are three separate String fields, none derived from
	 * another, so a screen needing a combined state must read each one.
	 */
	private String orderStatus;
	private String busiId;
	private String busiStatus;
	private String payStatus;
	/**
	 * paymentNo, paymentDate, paymentMode and paymentPrice sit alongside the separate
	 * payOrderRecode object, and this class does not keep the two in step.
	 */
	private String paymentNo;
	private String paymentDate;
	private String paymentMode;
	/**
	 * paymentPrice, amount, couponAmt, transFee and sumSale are independent texts, and no total is
	 * computed here. Adding, say, "100.00" and "5.00" means parsing both first. new BigDecimal
	 * throws NumberFormatException on an empty string and NullPointerException on null.
	 */
	private String paymentPrice;
	private String amount;
	private String couponAmt;
	private String transFee;
	private String sumSale;
	private String finishDate;
	private String merchantId;
	private String merchantName;
	private String counterId;
	private String counterName;
	private String mobile;
	/**
	 * sendType selects nothing in this class. The pickup fields, the recipient fields and
	 * detailAddr are all stored whatever its value, and the bean does not clear the ones that do
	 * not apply.
	 */
	private String sendType;
	private String pickUpCode;
	private String pickupAddr;
	private String recvGoName;
	private String recvMobile;
	private String detailAddr;
	/**
	 * isOpenInvoice is a String flag, and the invoice fields after it are stored whether or not it
	 * is set, so callers decide from its text whether to show them.
	 */
	private String isOpenInvoice;
	private String invoiceType;
	private String invoiceTitle;
	private String invoiceDetail;
	private String company;
	/**
	 * This type comes from GetPaymentChannelOrderId; the reference is stored as given and stays
	 * null until set.
	 */
	private PayOrderRecodeDto payOrderRecode;
	/**
	 * LinkedHashMap keeps keys in insertion order, so iterating courierInfo returns entries in the
	 * order they were put in, unlike a plain HashMap.
	 */
	private LinkedHashMap<String, String> courierInfo;
	private ArrayList<ProductList> productList;
	/**
	 * The field and accessor names keep the underscore, so getTimeTemp_list and setTimeTemp_list
	 * are the bean property names.
	 */
	private ArrayList<TimeTemp_list> timeTemp_list;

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

	public String getBusiId() {
		return busiId;
	}

	public void setBusiId(String busiId) {
		this.busiId = busiId;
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

	public String getPaymentPrice() {
		return paymentPrice;
	}

	public void setPaymentPrice(String paymentPrice) {
		this.paymentPrice = paymentPrice;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCouponAmt() {
		return couponAmt;
	}

	public void setCouponAmt(String couponAmt) {
		this.couponAmt = couponAmt;
	}

	public String getTransFee() {
		return transFee;
	}

	public void setTransFee(String transFee) {
		this.transFee = transFee;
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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSendType() {
		return sendType;
	}

	public void setSendType(String sendType) {
		this.sendType = sendType;
	}

	public String getPickUpCode() {
		return pickUpCode;
	}

	public void setPickUpCode(String pickUpCode) {
		this.pickUpCode = pickUpCode;
	}

	public String getPickupAddr() {
		return pickupAddr;
	}

	public void setPickupAddr(String pickupAddr) {
		this.pickupAddr = pickupAddr;
	}

	public String getRecvGoName() {
		return recvGoName;
	}

	public void setRecvGoName(String recvGoName) {
		this.recvGoName = recvGoName;
	}

	public String getRecvMobile() {
		return recvMobile;
	}

	public void setRecvMobile(String recvMobile) {
		this.recvMobile = recvMobile;
	}

	public String getDetailAddr() {
		return detailAddr;
	}

	public void setDetailAddr(String detailAddr) {
		this.detailAddr = detailAddr;
	}

	public String getIsOpenInvoice() {
		return isOpenInvoice;
	}

	public void setIsOpenInvoice(String isOpenInvoice) {
		this.isOpenInvoice = isOpenInvoice;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getInvoiceDetail() {
		return invoiceDetail;
	}

	public void setInvoiceDetail(String invoiceDetail) {
		this.invoiceDetail = invoiceDetail;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public PayOrderRecodeDto getPayOrderRecode() {
		return payOrderRecode;
	}

	public void setPayOrderRecode(PayOrderRecodeDto payOrderRecode) {
		this.payOrderRecode = payOrderRecode;
	}

	public LinkedHashMap<String, String> getCourierInfo() {
		return courierInfo;
	}

	public void setCourierInfo(LinkedHashMap<String, String> courierInfo) {
		this.courierInfo = courierInfo;
	}

	public ArrayList<ProductList> getProductList() {
		return productList;
	}

	public void setProductList(ArrayList<ProductList> productList) {
		this.productList = productList;
	}

	public ArrayList<TimeTemp_list> getTimeTemp_list() {
		return timeTemp_list;
	}

	public void setTimeTemp_list(ArrayList<TimeTemp_list> timeTemp_list) {
		this.timeTemp_list = timeTemp_list;
	}

	/**
	 * One product line of the order.
	 */
	public static class ProductList {
		/**
		 * orderItemId identifies the line separately from productId, and nothing here stops the
		 * same productId from appearing on two lines.
		 */
		private String orderItemId;
		private String orderItemStatus;
		private String productId;
		private String productName;
		private String productImage;
		/**
		 * imageMap and propertyMap are typed as Map, so any implementation may be set, and
		 * iteration order follows that implementation, unlike the LinkedHashMap used for
		 * courierInfo.
		 */
		private Map<String, String> imageMap;
		private String productNumber;
		private String listPrice;
		private String salePrice;
		private Map<String, String> propertyMap;
		/**
		 * isGift, isShare and retStatus are Strings, not booleans, so tests must compare text and
		 * handle null.
		 */
		private String isGift;
		private String isShare;
		/**
		 * retStatus and reutAmt are kept per line, so one order can hold lines with different
		 * values; nothing here sums reutAmt into an order total.
		 */
		private String retStatus;
		private String reutAmt;
		private String versionNum;
		/**
		 * merchantId, counterId, counterName, pickUpCode and pickupAddr repeat order-level fields
		 * of the same names. Each line stores its own copy, so the values may differ from the
		 * order's and from other lines, and updating one level does not touch the other.
		 */
		private String merchantId;
		private String counterId;
		private String counterName;
		/**
		 * counterTel exists only on the line, not at order level.
		 */
		private String counterTel;
		private String pickUpCode;
		private String pickupAddr;

		public String getOrderItemId() {
			return orderItemId;
		}

		public void setOrderItemId(String orderItemId) {
			this.orderItemId = orderItemId;
		}

		public String getOrderItemStatus() {
			return orderItemStatus;
		}

		public void setOrderItemStatus(String orderItemStatus) {
			this.orderItemStatus = orderItemStatus;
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

		public Map<String, String> getPropertyMap() {
			return propertyMap;
		}

		public void setPropertyMap(Map<String, String> propertyMap) {
			this.propertyMap = propertyMap;
		}

		public String getIsGift() {
			return isGift;
		}

		public void setIsGift(String isGift) {
			this.isGift = isGift;
		}

		public String getIsShare() {
			return isShare;
		}

		public void setIsShare(String isShare) {
			this.isShare = isShare;
		}

		public String getRetStatus() {
			return retStatus;
		}

		public void setRetStatus(String retStatus) {
			this.retStatus = retStatus;
		}

		public String getReutAmt() {
			return reutAmt;
		}

		public void setReutAmt(String reutAmt) {
			this.reutAmt = reutAmt;
		}

		public String getVersionNum() {
			return versionNum;
		}

		public void setVersionNum(String versionNum) {
			this.versionNum = versionNum;
		}

		public String getMerchantId() {
			return merchantId;
		}

		public void setMerchantId(String merchantId) {
			this.merchantId = merchantId;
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

		public String getPickUpCode() {
			return pickUpCode;
		}

		public void setPickUpCode(String pickUpCode) {
			this.pickUpCode = pickUpCode;
		}

		public String getPickupAddr() {
			return pickupAddr;
		}

		public void setPickupAddr(String pickupAddr) {
			this.pickupAddr = pickupAddr;
		}
	}

	/**
	 * One logistics step: its time and text.
	 */
	public static class LogisticsList {
		/**
		 * Both values are text as set, and this class applies no ordering by time.
		 */
		private String logisticsProgressTime;
		private String logisticsProgress;

		public String getLogisticsProgressTime() {
			return logisticsProgressTime;
		}

		public void setLogisticsProgressTime(String logisticsProgressTime) {
			this.logisticsProgressTime = logisticsProgressTime;
		}

		public String getLogisticsProgress() {
			return logisticsProgress;
		}

		public void setLogisticsProgress(String logisticsProgress) {
			this.logisticsProgress = logisticsProgress;
		}
	}

	/**
	 * One pickup time slot: weekday and time range.
	 */
	public static class TimeTemp_list {
		/**
		 * week, pickupFrom and pickupTo are Strings, with no check that pickupFrom comes before
		 * pickupTo.
		 */
		private String week;
		private String pickupFrom;
		private String pickupTo;

		public String getWeek() {
			return week;
		}

		public void setWeek(String week) {
			this.week = week;
		}

		public String getPickupFrom() {
			return pickupFrom;
		}

		public void setPickupFrom(String pickupFrom) {
			this.pickupFrom = pickupFrom;
		}

		public String getPickupTo() {
			return pickupTo;
		}

		public void setPickupTo(String pickupTo) {
			this.pickupTo = pickupTo;
		}
	}
}
