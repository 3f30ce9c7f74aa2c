/*
 * Carries a result, errorCode, errorMsg and an ArrayList of nested ProductList entries for one
 * counter. Each entry keeps id, name, type, merchantId, image, an image map and two prices as
 * strings, plus a boolean linesStack that is the only value not held as text. The outer list is
 * stored by reference with no copy or null check.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;
import java.util.Map;

/** Reply of getCounterProductList: a counter's products. */
public class GetCounterProductList {
	private String result;
	private String errorCode;
	private String errorMsg;
	private ArrayList<ProductList> productList;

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

	public ArrayList<ProductList> getProductList() {
		return productList;
	}

	public void setProductList(ArrayList<ProductList> productList) {
		this.productList = productList;
	}

	/** A product of the counter; linesStack marks a sale price shown. */
	public static class ProductList {
		private String productId;
		private String productName;
		private String productType;
		private String merchantId;
		private String productImage;
		private Map<String, String> imageMap;
		/**
		 * Both prices are text, so any arithmetic or comparison needs parsing first; compared as
		 * strings, "100" comes before "99".
		 */
		private String listPrice;
		private String salePrice;
		/**
		 * A primitive boolean, so every entry starts with linesStack false until
		 * setLinesStack(true) is called.
		 */
		private boolean linesStack;

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getProductType() {
			return productType;
		}

		public void setProductType(String productType) {
			this.productType = productType;
		}

		public String getMerchantId() {
			return merchantId;
		}

		public void setMerchantId(String merchantId) {
			this.merchantId = merchantId;
		}

		public String getProductImage() {
			return productImage;
		}

		public void setProductImage(String productImage) {
			this.productImage = productImage;
		}

		public Map<String, String> getImageMap() {
			return imageMap;
		}

		public void setImageMap(Map<String, String> imageMap) {
			this.imageMap = imageMap;
		}

		public String getListPrice() {
			return listPrice;
		}

		public void setListPrice(String listPrice) {
			this.listPrice = listPrice;
		}

		public String getSalePrice() {
			return salePrice;
		}

		public void setSalePrice(String salePrice) {
			this.salePrice = salePrice;
		}

		public boolean isLinesStack() {
			return linesStack;
		}

		public void setLinesStack(boolean linesStack) {
			this.linesStack = linesStack;
		}
	}
}
