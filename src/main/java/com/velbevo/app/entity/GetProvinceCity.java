/*
 * Holds a region-list reply: status text, an error message and a list of ProvinceCityList entries,
 * each an id and a name as Strings. The same row type serves every level, so nothing in an entry
 * tells a province from a city or district.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/**
 * Reply of getProvinceCity: the provinces, cities or districts under one parent.
 */
public class GetProvinceCity {
	private String result;
	private String errorMsg;
	private ArrayList<ProvinceCityList> provinceCityList;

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

	public ArrayList<ProvinceCityList> getProvinceCityList() {
		return provinceCityList;
	}

	public void setProvinceCityList(ArrayList<ProvinceCityList> provinceCityList) {
		this.provinceCityList = provinceCityList;
	}

	/**
	 * One province, city or district: id and name.
	 */
	public static class ProvinceCityList {
		/**
		 * The id stays a String and is never parsed, so leading zeros or letters survive
		 * unchanged.
		 */
		private String provinceCityId;
		private String provinceCityName;

		public String getProvinceCityId() {
			return provinceCityId;
		}

		public void setProvinceCityId(String provinceCityId) {
			this.provinceCityId = provinceCityId;
		}

		public String getProvinceCityName() {
			return provinceCityName;
		}

		public void setProvinceCityName(String provinceCityName) {
			this.provinceCityName = provinceCityName;
		}
	}
}
