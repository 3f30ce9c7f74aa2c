package com.velbevo.app.model;

import java.util.List;

/** Reply of getBrandCircleCategoryList: the brand-circle categories. */
public class BrandCircleCategoryData {

	private String result;
	private List<BrandCircleBeanList> brandCircleCategoryList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<BrandCircleBeanList> getBrandCircleCategoryList() {
		return brandCircleCategoryList;
	}

	public void setBrandCircleCategoryList(List<BrandCircleBeanList> brandCircleCategoryList) {
		this.brandCircleCategoryList = brandCircleCategoryList;
	}
}
