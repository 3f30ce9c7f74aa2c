/*
 * Holds one reply with a status, an error code and message, and a list of ConsigneeList addresses.
 * Each address keeps the ids and names for province, city and area side by side, plus the street
 * line, contact fields and a default marker. All of these are Strings set independently.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/**
 * Reply of getMemberConsignee: the member's delivery addresses.
 */
public class GetMemberConsignee {
	private String result;
	private String errorCode;
	private String errorMsg;
	/**
	 * Stored and returned by reference and null until set, so callers that iterate it must check
	 * for null first.
	 */
	private ArrayList<ConsigneeList> consigneeList;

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

	public ArrayList<ConsigneeList> getConsigneeList() {
		return consigneeList;
	}

	public void setConsigneeList(ArrayList<ConsigneeList> consigneeList) {
		this.consigneeList = consigneeList;
	}

	/**
	 * One delivery address; selecet marks the row picked on screen.
	 */
	public static class ConsigneeList {
		private String consigneeId;
		private String consigneeName;
		private String phone;
		/**
		 * Each id is kept apart from its name: provinceId with province, cityId with city, areaId
		 * with district. Nothing here checks that a pair matches, so updating one without the
		 * other leaves them out of step.
		 */
		private String provinceId;
		private String province;
		private String cityId;
		private String city;
		private String areaId;
		private String district;
		private String consigneeAddress;
		/**
		 * isDefault is a String, not a boolean, so a test for the default address must compare
		 * text.
		 */
		private String isDefault;
		/**
		 * Starts false on every new instance and is the only non-String field of an address.
		 */
		private boolean selecet;

		public String getConsigneeId() {
			return consigneeId;
		}

		public void setConsigneeId(String consigneeId) {
			this.consigneeId = consigneeId;
		}

		public String getConsigneeName() {
			return consigneeName;
		}

		public void setConsigneeName(String consigneeName) {
			this.consigneeName = consigneeName;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getProvinceId() {
			return provinceId;
		}

		public void setProvinceId(String provinceId) {
			this.provinceId = provinceId;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCityId() {
			return cityId;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getAreaId() {
			return areaId;
		}

		public void setAreaId(String areaId) {
			this.areaId = areaId;
		}

		public String getDistrict() {
			return district;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public String getConsigneeAddress() {
			return consigneeAddress;
		}

		public void setConsigneeAddress(String consigneeAddress) {
			this.consigneeAddress = consigneeAddress;
		}

		public String getIsDefault() {
			return isDefault;
		}

		public void setIsDefault(String isDefault) {
			this.isDefault = isDefault;
		}

		public boolean isSelecet() {
			return selecet;
		}

		public void setSelecet(boolean selecet) {
			this.selecet = selecet;
		}
	}
}
