/*
 * Pairs a result and errorMsg with an ArrayList of nested BrandList entries, each giving a brand
 * name, its counter address and counterId as strings. The outer setter stores the list reference
 * as given, so it may be null or empty, and later edits to it show through getBrandList.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/** Reply listing the brands of a classification. */
public class GetAclassifyAllReclassifyByBrandList {
	private String result;
	private String errorMsg;
	private ArrayList<BrandList> brandList;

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

	public ArrayList<BrandList> getBrandList() {
		return brandList;
	}

	public void setBrandList(ArrayList<BrandList> brandList) {
		this.brandList = brandList;
	}

	/** A brand with its counter. */
	public static class BrandList {
		private String brandName;
		private String brandCounterAddress;
		/**
		 * Stored as text beside the name and address; nothing here checks that the id matches that
		 * address.
		 */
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
