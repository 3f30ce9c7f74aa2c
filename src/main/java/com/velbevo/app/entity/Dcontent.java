/*
 * Holds one content item's name, count, piced value, codeing value and image URL, all as strings
 * with getters and setters.
 */
package com.velbevo.app.entity;

public class Dcontent {
	 private String name;
     private  String count;
     private   String piced;
     private  String codeing;
     private String ImagerUrl;
	public String getCodeing() {
		return codeing;
	}
	public void setCodeing(String codeing) {
		this.codeing = codeing;
	}
	public String getImagerUrl() {
		return ImagerUrl;
	}
	public void setImagerUrl(String imagerUrl) {
		ImagerUrl = imagerUrl;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPiced() {
		return piced;
	}
	public void setPiced(String piced) {
		this.piced = piced;
	}
	/**
	 * count is text, so arithmetic on it needs parsing, and a null or non-numeric value fails at
	 * that step.
	 */
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
     
}
