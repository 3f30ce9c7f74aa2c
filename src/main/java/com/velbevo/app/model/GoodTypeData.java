package com.velbevo.app.model;

/** Reply of the product type: goodsType "01" goods, "02" virtual ticket. */
public class GoodTypeData {
	private String result;
	private String errorMsg;
	private String goodsType;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
}
