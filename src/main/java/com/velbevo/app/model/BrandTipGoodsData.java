package com.velbevo.app.model;

/** Reply of the brand-circle tip goods detail: the one tip goods. */
public class BrandTipGoodsData {

	private String result;
	private BrandWishAndGoodBean brandCircleTipGoods;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public BrandWishAndGoodBean getBrandCircleTipGoods() {
		return brandCircleTipGoods;
	}

	public void setBrandCircleTipGoods(BrandWishAndGoodBean brandCircleTipGoods) {
		this.brandCircleTipGoods = brandCircleTipGoods;
	}
}
