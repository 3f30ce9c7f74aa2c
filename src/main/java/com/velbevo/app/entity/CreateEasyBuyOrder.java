package com.velbevo.app.entity;

/** Reply of createEasyBuyOrder: the pay number of the new order. */
public class CreateEasyBuyOrder {
	private String result;
	private String payNo;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getPayNo() {
		return payNo;
	}

	public void setPayNo(String payNo) {
		this.payNo = payNo;
	}
}
