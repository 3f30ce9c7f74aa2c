package com.velbevo.app.model;

/** An item of a promotion section: title, price, discount price and time in milliseconds. */
public class SaleslistItemModel {

	private String title;
	private int price;
	private int discount;
	private long salesTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public long getSalesTime() {
		return salesTime;
	}

	public void setSalesTime(long salesTime) {
		this.salesTime = salesTime;
	}
}
