package com.velbevo.app.entity;

/** Reply of an after-sale application for a product order. */
public class ApplyAfterSaleProduct {
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
