/*
 * Holder for orderNumber, payMerchantId and settleAmount, all Strings passed through unchanged by
 * their accessors with no format or range check.
 */
package com.velbevo.app.entity;

/**
 * 支付完成后通知服务器
 */
public class PayNotifyUpdate {
	private String orderNumber;
	private String payMerchantId;
	/**
	 * Text such as "12.50" must be converted, for example with new BigDecimal, before any
	 * comparison with other amounts.
	 */
	private String settleAmount;

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getPayMerchantId() {
		return payMerchantId;
	}

	public void setPayMerchantId(String payMerchantId) {
		this.payMerchantId = payMerchantId;
	}

	public String getSettleAmount() {
		return settleAmount;
	}

	public void setSettleAmount(String settleAmount) {
		this.settleAmount = settleAmount;
	}

}
