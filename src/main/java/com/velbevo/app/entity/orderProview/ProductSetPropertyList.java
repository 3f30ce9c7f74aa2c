/*
 * Serializable description of one product property used in the order preview. It pairs the
 * property's code and display name with its selectable values, as a list of
 * ProductSetPropertyValueList, and a skuMap kept as one raw string. Nothing here links the values
 * to skuMap or parses it.
 */
package com.velbevo.app.entity.orderProview;

import java.io.Serializable;
import java.util.List;

public class ProductSetPropertyList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String setPropertyCode;
	private String setPropertyName;
	/**
	 * Held as a single String, not a map, so any structure inside it must be parsed by the caller.
	 */
	private String skuMap;
	/**
	 * Stays null until set; an empty list and a null list are distinct states here.
	 */
	private List<ProductSetPropertyValueList> productSetPropertyValueList;
	public String getSetPropertyCode() {
		return setPropertyCode;
	}
	public void setSetPropertyCode(String setPropertyCode) {
		this.setPropertyCode = setPropertyCode;
	}
	public String getSetPropertyName() {
		return setPropertyName;
	}
	public void setSetPropertyName(String setPropertyName) {
		this.setPropertyName = setPropertyName;
	}
	public String getSkuMap() {
		return skuMap;
	}
	public void setSkuMap(String skuMap) {
		this.skuMap = skuMap;
	}
	public List<ProductSetPropertyValueList> getProductSetPropertyValueList() {
		return productSetPropertyValueList;
	}
	public void setProductSetPropertyValueList(
			List<ProductSetPropertyValueList> productSetPropertyValueList) {
		this.productSetPropertyValueList = productSetPropertyValueList;
	}
	
	
}
