/*
 * Holds a result string and a List of nested BrandList entries from a name search, each carrying
 * brand id, name, image, counter address, counterId and merchantId. The field is typed as the List
 * interface, so any List implementation can be set, and it is stored by reference without a copy
 * or null check.
 */
package com.velbevo.app.entity;

import java.util.List;

/** Reply of the brand name search. */
public class GetBrandNameByBrandList {
	private String result;
	private List<BrandList> brandList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<BrandList> getBrandList() {
		return brandList;
	}

	public void setBrandList(List<BrandList> brandList) {
		this.brandList = brandList;
	}

	/** A brand found, with its counter. */
	public static class BrandList {
		private String brandId;
		private String brandName;
		private String brandImage;
		private String brandCounterAddress;
		/**
		 * The counter and the merchant are separate strings; nothing checks that they belong
		 * together.
		 */
		private String counterId;
		private String merchantId;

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

		public String getBrandImage() {
			return brandImage;
		}

		public void setBrandImage(String brandImage) {
			this.brandImage = brandImage;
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

		public String getMerchantId() {
			return merchantId;
		}

		public void setMerchantId(String merchantId) {
			this.merchantId = merchantId;
		}
	}
}
