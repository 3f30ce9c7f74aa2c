/*
 * Serializable pair of a property value and its id, listed under ProductSetPropertyList; both are
 * plain strings with no checks.
 */
package com.velbevo.app.entity.orderProview;

import java.io.Serializable;

public class ProductSetPropertyValueList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Id kept apart from the display value, so two values with the same text can still be
	 * distinguished.
	 */
	private String setPropertyValueId;
	private String setPropertyValue;
	public String getSetPropertyValueId() {
		return setPropertyValueId;
	}
	public void setSetPropertyValueId(String setPropertyValueId) {
		this.setPropertyValueId = setPropertyValueId;
	}
	public String getSetPropertyValue() {
		return setPropertyValue;
	}
	public void setSetPropertyValue(String setPropertyValue) {
		this.setPropertyValue = setPropertyValue;
	}
	
	
}
