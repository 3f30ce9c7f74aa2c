/*
 * Carries one page of a merchant's goods reply as plain data: paging values and products, each
 * with ids, type, name, two prices, a main image and an image map. Every value, counts and prices
 * included, is a String, so callers parse what they compute with.
 */
package com.velbevo.app.model;

import java.util.List;
import java.util.Map;

/** Reply of a merchant's goods list: one page of products with the paging counts. */
public class NewMerchantGoodData {

	private String result;
	/**
	 * Counts arrive as text, so paging needs a parse first; for example, totalPage "5" and pageNo
	 * "2" leave three more pages. Nothing here checks that the counts agree.
	 */
	private String totalCount;
	private String totalPage;
	private String pageNo;
	/**
	 * Null until set, so to callers a missing list looks different from an empty page.
	 */
	private List<NewProductBean> productList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public List<NewProductBean> getProductList() {
		return productList;
	}

	public void setProductList(List<NewProductBean> productList) {
		this.productList = productList;
	}

	/** A goods product of the merchant. */
	public static class NewProductBean {

		private String productId;
		private String merchantId;
		private String productType;
		private String productName;
		/**
		 * Both prices are kept exactly as received; comparing or formatting them needs a parse.
		 */
		private String salePrice;
		private String listPrice;
		private String productImage;
		/**
		 * The map holds strings under string keys; the code here puts no rule on those keys.
		 */
		private Map<String, String> imageMap;

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getMerchantId() {
			return merchantId;
		}

		public void setMerchantId(String merchantId) {
			this.merchantId = merchantId;
		}

		public String getProductType() {
			return productType;
		}

		public void setProductType(String productType) {
			this.productType = productType;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getSalePrice() {
			return salePrice;
		}

		public void setSalePrice(String salePrice) {
			this.salePrice = salePrice;
		}

		public String getListPrice() {
			return listPrice;
		}

		public void setListPrice(String listPrice) {
			this.listPrice = listPrice;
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
	}
}
