package com.velbevo.app.model;

import java.util.List;
import java.util.Map;

/** Reply of a brand merchant's page: its goods, its brand logo and its event tags. */
public class NewBrandData {

	private String result;
	private List<BrandProductBean> productList;
	private BrandMerchantList brandMerchantList;
	private List<EventApiDto> eventApiDtoList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<BrandProductBean> getProductList() {
		return productList;
	}

	public void setProductList(List<BrandProductBean> productList) {
		this.productList = productList;
	}

	public BrandMerchantList getBrandMerchantList() {
		return brandMerchantList;
	}

	public void setBrandMerchantList(BrandMerchantList brandMerchantList) {
		this.brandMerchantList = brandMerchantList;
	}

	public List<EventApiDto> getEventApiDtoList() {
		return eventApiDtoList;
	}

	public void setEventApiDtoList(List<EventApiDto> eventApiDtoList) {
		this.eventApiDtoList = eventApiDtoList;
	}

	/** A goods product of the brand merchant. */
	public static class BrandProductBean {

		private String productId;
		private String merchantId;
		private String productType;
		private String productName;
		private String salePrice;
		private String listPrice;
		private String productImage;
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

	/** The merchant's brand: its logo. */
	public static class BrandMerchantList {

		private String logoImage;
		private Map<String, String> imageMap;

		public String getLogoImage() {
			return logoImage;
		}

		public void setLogoImage(String logoImage) {
			this.logoImage = logoImage;
		}

		public Map<String, String> getImageMap() {
			return imageMap;
		}

		public void setImageMap(Map<String, String> imageMap) {
			this.imageMap = imageMap;
		}
	}

	/** An event the merchant runs; its type picks the tag shown. */
	public static class EventApiDto {

		private String eventType;

		public String getEventType() {
			return eventType;
		}

		public void setEventType(String eventType) {
			this.eventType = eventType;
		}
	}
}
