/*
 * Holds the create-order reply: the outcome in result and errorMsg, the new order's orderId and
 * payNo, and the amount in lcgPrice. All values are strings, the amount and the isLingYuan flag
 * included. Callers must parse lcgPrice before any arithmetic and compare isLingYuan as text.
 */
package com.velbevo.app.entity;

/** Reply of creating an order: its ids and the amount to pay. */
public class CreateOrder {
	private String result;
	private String errorMsg;
	private String orderId;
	private String payNo;
	private String isLingYuan;
	private String lcgPrice;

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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPayNo() {
		return payNo;
	}

	public void setPayNo(String payNo) {
		this.payNo = payNo;
	}

	public String getIsLingYuan() {
		return isLingYuan;
	}

	public void setIsLingYuan(String isLingYuan) {
		this.isLingYuan = isLingYuan;
	}

	public String getLcgPrice() {
		return lcgPrice;
	}

	public void setLcgPrice(String lcgPrice) {
		this.lcgPrice = lcgPrice;
	}
}
