/*
 * Holds a brand's merchant-list reply as plain data: a result string and a list of merchants, each
 * with an id and a name.
 */
package com.velbevo.app.model;

import java.util.List;

/** Reply of the brand's merchant list. */
public class NewBrandMerchant {

	private String result;
	/**
	 * The accessors take their names from this field, so under JavaBeans naming the property is
	 * called getBrandMerchantList.
	 */
	private List<BrandMerchantList> getBrandMerchantList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<BrandMerchantList> getGetBrandMerchantList() {
		return getBrandMerchantList;
	}

	public void setGetBrandMerchantList(List<BrandMerchantList> getBrandMerchantList) {
		this.getBrandMerchantList = getBrandMerchantList;
	}

	/** A merchant selling the brand. */
	public static class BrandMerchantList {

		private String merchantId;
		private String merchantName;

		public String getMerchantId() {
			return merchantId;
		}

		public void setMerchantId(String merchantId) {
			this.merchantId = merchantId;
		}

		public String getMerchantName() {
			return merchantName;
		}

		public void setMerchantName(String merchantName) {
			this.merchantName = merchantName;
		}
	}
}
