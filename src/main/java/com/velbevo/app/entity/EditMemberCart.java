/*
 * Response to a cart change: the result code, the new cart total, error details, and the affected
 * goods name and usage period, all as strings.
 */
package com.velbevo.app.entity;

/**
 * 修改购物车
 * @category com.velbevo.app.entity
 *
 */
public class EditMemberCart {
	private String result;//数据处理结果  1:成功  2:失败
	private String cartSum;//购物车总数量
	private  String errorCode;
	private  String  errorMsg;
	//商品名称
	private  String  goodsName;
	//使用期限
	private  String  useQuan;
	
	
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getUseQuan() {
		return useQuan;
	}
	public void setUseQuan(String useQuan) {
		this.useQuan = useQuan;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	/**
	 * The total arrives as text, for example "5", so using it as a number needs Integer.parseInt,
	 * which throws on null or non-digits.
	 */
	public String getCartSum() {
		return cartSum;
	}
	public void setCartSum(String cartSum) {
		this.cartSum = cartSum;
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
