/*
 * Holder for result, errorCode and errorMsg and three cart counts, cartNumber, cartSum and
 * currentNumber, all kept as Strings.
 */
package com.velbevo.app.entity;

/**
 * 向购物车中添加声明物品
 */
public class OperateMemberCart {
	private String result;
	private String errorCode;
	private String errorMsg;
	/**
	 * Each count is set independently; none is derived from another, and each needs
	 * Integer.parseInt before arithmetic.
	 */
	private String cartNumber;

	private String cartSum;// 购物车总数量
	private String currentNumber;// 当前商品累计数量

	public String getCurrentNumber() {
		return currentNumber;
	}

	public void setCurrentNumber(String currentNumber) {
		this.currentNumber = currentNumber;
	}

	public String getCartSum() {
		return cartSum;
	}

	public void setCartSum(String cartSum) {
		this.cartSum = cartSum;
	}



	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getCartNumber() {
		return cartNumber;
	}

	public void setCartNumber(String cartNumber) {
		this.cartNumber = cartNumber;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
