/*
 * Holds one delivery address as strings: receiver and mobile, id-and-name pairs for province, city
 * and district, and ditailAddr. All fields are Strings, so Java serialization of the object needs
 * nothing further.
 */
package com.velbevo.app.entity.orderProview;

import java.io.Serializable;

/** The delivery address of an order preview. */
public class CusAddrEntity implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization does not derive a version from the class shape; adding a
	 * field still lets older serialized data load, with the new field left null.
	 */
	private static final long serialVersionUID = 1L;
	private String cusAddrId;
	private String receiver;
	private String mobile;
	/**
	 * Each id and its name are separate fields, so setting provinceId does not change province;
	 * both must be set together to stay consistent.
	 */
	private String provinceId;
	private String province;
	private String cityId;
	private String city;
	private String districtId;
	private String district;
	private String ditailAddr;

	public String getCusAddrId() {
		return cusAddrId;
	}

	public void setCusAddrId(String cusAddrId) {
		this.cusAddrId = cusAddrId;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getDitailAddr() {
		return ditailAddr;
	}

	public void setDitailAddr(String ditailAddr) {
		this.ditailAddr = ditailAddr;
	}
}
