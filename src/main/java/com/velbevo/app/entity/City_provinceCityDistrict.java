/*
 * Models a three-level tree: the reply holds provinces, each province holds its cities, and each
 * city holds its districts. All levels are static nested classes filled through setters, and every
 * id and name is a string. The top level is typed ArrayList while the inner levels are List, so
 * only the top-level setter insists on an ArrayList.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;
import java.util.List;

/** Reply of getProvinceCityDistrict: provinces with their cities and districts. */
public class City_provinceCityDistrict {
	private String result;
	/**
	 * Null until set. Nothing here ensures a non-null list at any level, so a walk down the tree
	 * should check each list before iterating it.
	 */
	private ArrayList<ProvinceCityDistrict> provinceCityDistrict;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public ArrayList<ProvinceCityDistrict> getProvinceCityDistrict() {
		return provinceCityDistrict;
	}

	public void setProvinceCityDistrict(ArrayList<ProvinceCityDistrict> provinceCityDistrict) {
		this.provinceCityDistrict = provinceCityDistrict;
	}

	/** A province and its cities. */
	public static class ProvinceCityDistrict {
		private String provinceId;
		private String province;
		/**
		 * The getter returns this list itself, so a caller's changes to it are seen by the
		 * province.
		 */
		private List<Cities> cities;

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

		public List<Cities> getCities() {
			return cities;
		}

		public void setCities(List<Cities> cities) {
			this.cities = cities;
		}
	}

	/** A city and its districts. */
	public static class Cities {
		/**
		 * cityId is a String, so ids must be compared with equals rather than ==.
		 */
		private String cityId;
		private String city;
		private List<Districts> districts;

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

		public List<Districts> getDistricts() {
			return districts;
		}

		public void setDistricts(List<Districts> districts) {
			this.districts = districts;
		}
	}

	/** A district. */
	public static class Districts {
		private String districtId;
		private String district;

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
	}
}
