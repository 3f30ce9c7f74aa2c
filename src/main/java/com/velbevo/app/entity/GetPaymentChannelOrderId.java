/*
 * Holder for result, errorCode and errorMsg plus payment details: ecatoonPayAmt, payAbleAmt, a tn
 * string, a list of order ids and one nested PayOrderRecodeDto record. Amount types are mixed.
 * ecatoonPayAmt and the amounts in PayOrderRecodeDto are BigDecimal, while payAbleAmt is a String,
 * so code comparing them must convert one side. The nested classes are static, so they can be
 * created without an outer instance.
 */
package com.velbevo.app.entity;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 在选择支付方式是返回的数据
 */
public class GetPaymentChannelOrderId {
	private String result;
	private String errorCode;
	private String errorMsg;

	/**
	 * BigDecimal keeps exact decimal digits. Compare such values with compareTo, because equals
	 * also checks scale: 1.0 and 1.00 are not equal, but compareTo returns 0.
	 */
	private BigDecimal ecatoonPayAmt; // 补贴金额
	/**
	 * Package-private, unlike the other fields. Code in com.velbevo.app.entity can reach it directly,
	 * not only through the accessors.
	 */
	ArrayList<OrderIdList> orderIdList; // 订单id列表
	/**
	 * Unlike ecatoonPayAmt, this is a String. new BigDecimal(payAbleAmt) converts it, throwing
	 * NumberFormatException on non-numeric text and NullPointerException when it is null.
	 */
	private String payAbleAmt; // 消费总金额
	/**
	 * tn is carried as an opaque String; nothing in this class reads or checks it.
	 */
	private String tn;

	/**
	 * Holds a single record rather than a list, unlike orderIdList; it is null until set.
	 */
	private PayOrderRecodeDto payOrderRecodeDto;

	public BigDecimal getEcatoonPayAmt() {
		return ecatoonPayAmt;
	}

	public void setEcatoonPayAmt(BigDecimal ecatoonPayAmt) {
		this.ecatoonPayAmt = ecatoonPayAmt;
	}

	public ArrayList<OrderIdList> getOrderIdList() {
		return orderIdList;
	}

	public void setOrderIdList(ArrayList<OrderIdList> orderIdList) {
		this.orderIdList = orderIdList;
	}

	public String getPayAbleAmt() {
		return payAbleAmt;
	}

	public void setPayAbleAmt(String payAbleAmt) {
		this.payAbleAmt = payAbleAmt;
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

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public PayOrderRecodeDto getPayOrderRecodeDto() {
		return payOrderRecodeDto;
	}

	public void setPayOrderRecodeDto(PayOrderRecodeDto payOrderRecodeDto) {
		this.payOrderRecodeDto = payOrderRecodeDto;
	}

	// 订单
	public static class OrderIdList {

		/**
		 * Each OrderIdList wraps exactly one orderId, so n orders need n such objects in the list.
		 */
		private String orderId;

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

	}

	public static class PayOrderRecodeDto {
		private BigDecimal couponAmt;
		private String customerId;
		private String id;
		private BigDecimal integralAmt;
		/**
		 * integralQuan is a String, while integralAmt beside it is a BigDecimal.
		 */
		private String integralQuan;
		private BigDecimal invoiceAmt;
		private String orderType;
		private String payDate;
		private BigDecimal payDiscAmt;
		private String payNo;
		private String payStatus;
		private BigDecimal payableAmt;
		/**
		 * Stored as given. Nothing here derives tradingAmt from payableAmt, couponAmt, payDiscAmt,
		 * transFee or the other amounts, so keeping them consistent falls to whoever sets them.
		 */
		private BigDecimal tradingAmt;// 总交易金额
		private BigDecimal transFee;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public BigDecimal getCouponAmt() {
			return couponAmt;
		}

		public void setCouponAmt(BigDecimal couponAmt) {
			this.couponAmt = couponAmt;
		}

		public String getCustomerId() {
			return customerId;
		}

		public void setCustomerId(String customerId) {
			this.customerId = customerId;
		}

		public BigDecimal getIntegralAmt() {
			return integralAmt;
		}

		public void setIntegralAmt(BigDecimal integralAmt) {
			this.integralAmt = integralAmt;
		}

		public String getIntegralQuan() {
			return integralQuan;
		}

		public void setIntegralQuan(String integralQuan) {
			this.integralQuan = integralQuan;
		}

		public BigDecimal getInvoiceAmt() {
			return invoiceAmt;
		}

		public void setInvoiceAmt(BigDecimal invoiceAmt) {
			this.invoiceAmt = invoiceAmt;
		}

		public String getOrderType() {
			return orderType;
		}

		public void setOrderType(String orderType) {
			this.orderType = orderType;
		}

		public String getPayDate() {
			return payDate;
		}

		public void setPayDate(String payDate) {
			this.payDate = payDate;
		}

		public BigDecimal getPayDiscAmt() {
			return payDiscAmt;
		}

		public void setPayDiscAmt(BigDecimal payDiscAmt) {
			this.payDiscAmt = payDiscAmt;
		}

		public String getPayNo() {
			return payNo;
		}

		public void setPayNo(String payNo) {
			this.payNo = payNo;
		}

		public String getPayStatus() {
			return payStatus;
		}

		public void setPayStatus(String payStatus) {
			this.payStatus = payStatus;
		}

		public BigDecimal getPayableAmt() {
			return payableAmt;
		}

		public void setPayableAmt(BigDecimal payableAmt) {
			this.payableAmt = payableAmt;
		}

		public BigDecimal getTradingAmt() {
			return tradingAmt;
		}

		public void setTradingAmt(BigDecimal tradingAmt) {
			this.tradingAmt = tradingAmt;
		}

		public BigDecimal getTransFee() {
			return transFee;
		}

		public void setTransFee(BigDecimal transFee) {
			this.transFee = transFee;
		}

	}

}
