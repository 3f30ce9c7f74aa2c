/*
 * Holds a product property reply: status text and a list of PropertyList name-value pairs, all
 * Strings, with plain accessors and no error message field.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/**
 * Reply of getProductBasicProperty: a product's basic properties.
 */
public class GetProductBasicProperty {
	private String result;
	/**
	 * Returned by reference, so edits made through the getter change this reply.
	 */
	private ArrayList<PropertyList> propertyList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public ArrayList<PropertyList> getPropertyList() {
		return propertyList;
	}

	public void setPropertyList(ArrayList<PropertyList> propertyList) {
		this.propertyList = propertyList;
	}

	/**
	 * One property name and value; a is the screen's mark for empty values.
	 */
	public static class PropertyList {
		private String propertyName;
		private String propertyValue;
		/**
		 * This class never derives a from propertyValue; it holds only what setA stores and is
		 * null until then.
		 */
		private String a;

		public String getPropertyName() {
			return propertyName;
		}

		public void setPropertyName(String propertyName) {
			this.propertyName = propertyName;
		}

		public String getPropertyValue() {
			return propertyValue;
		}

		public void setPropertyValue(String propertyValue) {
			this.propertyValue = propertyValue;
		}

		public String getA() {
			return a;
		}

		public void setA(String a) {
			this.a = a;
		}
	}
}
