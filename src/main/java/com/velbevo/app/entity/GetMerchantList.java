/*
 * Holds a reply status and an error message, plus a nested MerchantList row type that is built and
 * held apart from the reply object, because the outer class has no field that contains rows. Both
 * levels are plain getter and setter pairs with no checks.
 */
package com.velbevo.app.entity;

/**
 * Reply of getMerchantList; MerchantList rows also hold brand search and history entries.
 */
public class GetMerchantList {
	private String result;
	private String errorMsg;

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

	/**
	 * One brand counter row; ii tells history (1) from search rows.
	 */
	public static class MerchantList {
		private String brandId;
		private String brandName;
		private String brandImage;
		private String brandCounterAddress;
		private String counterId;
		private String merchantId;
		/**
		 * As a primitive int, ii starts at 0 rather than null, so a row whose setIi is never
		 * called does not equal 1.
		 */
		private int ii;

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

		public int getIi() {
			return ii;
		}

		public void setIi(int ii) {
			this.ii = ii;
		}
	}

	@Override
	public String toString() {
		// Prints only result and errorMsg, so no row data ever appears in this text.
		return "GetMerchantList [result=" + result + ", errorMsg=" + errorMsg + "]";
	}
}
