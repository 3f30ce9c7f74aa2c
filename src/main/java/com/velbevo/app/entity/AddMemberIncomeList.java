package com.velbevo.app.entity;

/** Reply of adding a list of products to the favourites. */
public class AddMemberIncomeList {
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
