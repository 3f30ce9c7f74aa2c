package com.velbevo.app.model;

import java.util.List;

/** Reply of the member's brand-circle wish list. */
public class BrandWishData {

	private String result;
	private List<BrandWishAndGoodBean> brandCircleWishList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<BrandWishAndGoodBean> getBrandCircleWishList() {
		return brandCircleWishList;
	}

	public void setBrandCircleWishList(List<BrandWishAndGoodBean> brandCircleWishList) {
		this.brandCircleWishList = brandCircleWishList;
	}
}
