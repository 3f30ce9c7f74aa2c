/*
 * Carries one item property choice, a property id and value with its display name, as six String
 * fields with getters and setters. It implements java.io.Serializable, and since every field is a
 * String the default serialized form covers all of them.
 */
package com.velbevo.app.model;

public class CXCheckInfoBean implements java.io.Serializable{

	/**
	 * A String flag, not a boolean; no accepted values are checked here.
	 */
	private String isMain;
	private String itemId;
	private String propertyId;
	private String propertyValue;
	private String showName;
	private String skuMapfield;

	public String getIsMain() {
		return isMain;
	}

	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getSkuMapfield() {
		return skuMapfield;
	}

	public void setSkuMapfield(String skuMapfield) {
		this.skuMapfield = skuMapfield;
	}

	

	/**
	 * Prints all six fields in declaration order.
	 */
	@Override
	public String toString() {
		return "CXCheckInfoBean [isMain=" + isMain + ", itemId=" + itemId + ", propertyId=" + propertyId + ", propertyValue=" + propertyValue
				+ ", showName=" + showName + ", skuMapfield=" + skuMapfield + "]";
	}

}
