package com.velbevo.app.model;

/** A brand-circle category tab, as the server lists it and as the channel table stores it. */
public class BrandCircleBeanList {

	private int _id;
	private String categoryId;
	private String name;
	private String sortNum;
	private int selected;

	public BrandCircleBeanList() {
	}

	public BrandCircleBeanList(String categoryId, String name, String sortNum, int selected) {
		this.categoryId = categoryId;
		this.name = name;
		this.sortNum = sortNum;
		this.selected = selected;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortNum() {
		return sortNum;
	}

	public void setSortNum(String sortNum) {
		this.sortNum = sortNum;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}
}
