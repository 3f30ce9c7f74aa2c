/*
 * Carries one reply about an event's stock as five String fields with plain getters and setters;
 * there is no toString, so printing an instance shows Object's class-and-hash form, not the
 * values.
 */
package com.velbevo.app.entity;

/**
 * Reply of getLetsGoActivityRealTimeStock: an event's stock, quantity taken, member's take.
 */
public class GetLetsGoActivityRealTimeStock {
	private String result;
	private String errorMsg;
	/**
	 * stock and soQuan are text, so any arithmetic between them needs parsing first.
	 */
	private String stock;
	private String soQuan;
	private String isReceive;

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

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getSoQuan() {
		return soQuan;
	}

	public void setSoQuan(String soQuan) {
		this.soQuan = soQuan;
	}

	public String getIsReceive() {
		return isReceive;
	}

	public void setIsReceive(String isReceive) {
		this.isReceive = isReceive;
	}
}
