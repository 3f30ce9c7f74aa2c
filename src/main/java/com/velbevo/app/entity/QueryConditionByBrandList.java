/*
 * Holds a brand reply as strings: result and error fields at the top, and brandList with BrandList
 * entries. Each entry pairs a brand's id, name and brandNum with a counterId and
 * brandCounterAddress. Accessors pass references through unchanged, so a list from getBrandList
 * that a caller edits is the one stored.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/** Reply of queryConditionByBrandList and queryBrandIdByBrandList: brands with their counters. */
public class QueryConditionByBrandList {
	private String result;
	private String errorCode;
	private String errorMsg;
	/**
	 * Null until setBrandList is called; an unset list and an empty reply are told apart only by
	 * null versus an empty list.
	 */
	private ArrayList<BrandList> brandList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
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

	public ArrayList<BrandList> getBrandList() {
		return brandList;
	}

	public void setBrandList(ArrayList<BrandList> brandList) {
		this.brandList = brandList;
	}

	/** One brand counter. */
	public static class BrandList {
		private String brandId;
		private String brandName;
		/**
		 * brandNum is text, so any count or sort on it needs parsing first; string order puts "10"
		 * before "9".
		 */
		private String brandNum;
		private String counterId;
		private String brandCounterAddress;

		public String getBrandId() {
			return brandId;
		}

		public void setBrandId(String brandId) {
			this.brandId = brandId;
		}

		public String getBrandName() {
			return brandName;
		}

		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}

		public String getBrandNum() {
			return brandNum;
		}

		public void setBrandNum(String brandNum) {
			this.brandNum = brandNum;
		}

		public String getCounterId() {
			return counterId;
		}

		public void setCounterId(String counterId) {
			this.counterId = counterId;
		}

		public String getBrandCounterAddress() {
			return brandCounterAddress;
		}

		public void setBrandCounterAddress(String brandCounterAddress) {
			this.brandCounterAddress = brandCounterAddress;
		}
	}
}
