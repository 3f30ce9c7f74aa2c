/*
 * Holds a brand-counter reply for one category: status text and a list of BrandList entries, each
 * with a brand name, counter address and counter id as Strings. There is no error message field,
 * and the accessors store and return references as given.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/**
 * Reply of getReclassifyByBrandList: the brand counters of one category.
 */
public class GetReclassifyByBrandList {
	private String result;
	/**
	 * Null until set; for callers, an empty list differs from null.
	 */
	private ArrayList<BrandList> brandList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public ArrayList<BrandList> getBrandList() {
		return brandList;
	}

	public void setBrandList(ArrayList<BrandList> brandList) {
		this.brandList = brandList;
	}

	/**
	 * One brand counter: name, address and counter id.
	 */
	public static class BrandList {
		private String brandName;
		private String brandCounterAddress;
		private String counterId;

		public String getBrandName() {
			return brandName;
		}

		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}

		public String getBrandCounterAddress() {
			return brandCounterAddress;
		}

		public void setBrandCounterAddress(String brandCounterAddress) {
			this.brandCounterAddress = brandCounterAddress;
		}

		public String getCounterId() {
			return counterId;
		}

		public void setCounterId(String counterId) {
			this.counterId = counterId;
		}
	}
}
