/*
 * Carries a product's promotion reply as plain data: a result string and two lists with the same
 * element type, kept apart by source.
 */
package com.velbevo.app.model;

import java.util.List;

/** Reply of the promotions of a product: the mall's events and the merchant's events. */
public class NewCuxiaoData {

	private String result;
	/**
	 * Both lists share the CuXiaoEventBeanList type; nothing here merges them, and each stays null
	 * until its setter runs.
	 */
	private List<CuXiaoEventBeanList> xjhEventList;
	private List<CuXiaoEventBeanList> merchantEventList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<CuXiaoEventBeanList> getXjhEventList() {
		return xjhEventList;
	}

	public void setXjhEventList(List<CuXiaoEventBeanList> xjhEventList) {
		this.xjhEventList = xjhEventList;
	}

	public List<CuXiaoEventBeanList> getMerchantEventList() {
		return merchantEventList;
	}

	public void setMerchantEventList(List<CuXiaoEventBeanList> merchantEventList) {
		this.merchantEventList = merchantEventList;
	}
}
