package com.velbevo.app.py;

/**
 * One row of the letter-indexed brand list: a brand (name, its pinyin, counter address as title,
 * counter id, picture, number of counters, brand id), or, made from a letter alone, the header of
 * that letter's group.
 */
public class Person {

	private String name;
	private String pinYinName;
	private String title;
	private String codeid;
	private String imagePatch;
	private String number;
	private String brandId;

	public Person(String name) {
		this.name = name;
	}

	public Person(String name, String pinYinName, String title, String codeid,
			String imagePatch, String number, String brandId) {
		this.name = name;
		this.pinYinName = pinYinName;
		this.title = title;
		this.codeid = codeid;
		this.imagePatch = imagePatch;
		this.number = number;
		this.brandId = brandId;
	}

	public String getName() {
		return name;
	}

	public String getPinYinName() {
		return pinYinName;
	}

	public void setPinYinName(String pinYinName) {
		this.pinYinName = pinYinName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCodeid() {
		return codeid;
	}

	public void setCodeid(String codeid) {
		this.codeid = codeid;
	}

	public String getImagePatch() {
		return imagePatch;
	}

	public void setImagePatch(String imagePatch) {
		this.imagePatch = imagePatch;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
}
