/*
 * A plain holder of five string fields, each null until its setter runs; quantity is text too, so
 * callers convert it whenever they need a number.
 */
package com.velbevo.app.entity;

/** One entry of the product or format lists sent in cart requests. */
public class MerchantBean {
	private String merchantId;
	private String productId;
	private String quantity;
	/**
	 * keyCode and valueCode are stored apart, and nothing here requires both to be set together or
	 * at all.
	 */
	private String keyCode;
	private String valueCode;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(String keyCode) {
		this.keyCode = keyCode;
	}

	public String getValueCode() {
		return valueCode;
	}

	public void setValueCode(String valueCode) {
		this.valueCode = valueCode;
	}
}
