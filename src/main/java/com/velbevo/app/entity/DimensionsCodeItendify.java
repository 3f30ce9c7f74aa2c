/*
 * Holds the reply for a scanned code as one flat object whose fields cover every kind of result.
 * type holds the kind as a string, but the class does not tie any field to a kind, so any field
 * may be null for a given reply. Static nested classes describe package products, the real and
 * virtual product ids, SKUs with their discount steps, and selectable properties with their
 * values. No field is checked or converted here; each value stays what its setter was given.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reply of dimensionsCodeItendify: what a scanned code stands for (counter, package, product or activity). */
public class DimensionsCodeItendify {
	private String result;
	private String errorMsg;
	/**
	 * A string compared by callers. Nothing here limits it to a fixed set of values.
	 */
	private String type;
	private String merchantId;
	private String merchantName;
	private String merchantType;
	private String counterId;
	private String counterName;
	private String counterAddress;
	private String counterImage;
	private String productName;
	/**
	 * sysDate and openEndDate are strings, not parsed dates, so comparing them needs parsing
	 * first.
	 */
	private String sysDate;
	private String openEndDate;
	/**
	 * A string; parse it before using it as a numeric limit.
	 */
	private String maxNum;
	private String lcgIppEventId;
	/**
	 * Typed ArrayList while the other lists are List, so its setter accepts only an ArrayList.
	 */
	private ArrayList<PackageTotal> packageTotalList;
	private List<ProductList> packageList;
	/**
	 * The real and virtual product holders each carry just a productId. The class does not stop
	 * both from being set at once.
	 */
	private ProductDetailInfoEtity productDetailInfoEtity;
	private DummyProductDetailInfoEtity dummyProductDetailInfoEtity;
	private List<LetsGoSkuList> skuList;
	/**
	 * Uses the same DiscList type as each SKU's eventDiscTList, so one discount step can be
	 * handled the same way in either place.
	 */
	private List<DiscList> discList;
	/**
	 * The selectable properties, each listing its own choices in SelectPropertyValues.
	 */
	private List<SetPropertyList> productSetPropertyList;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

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

	public String getMerchantType() {
		return merchantType;
	}

	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
	}

	public String getCounterId() {
		return counterId;
	}

	public void setCounterId(String counterId) {
		this.counterId = counterId;
	}

	public String getCounterName() {
		return counterName;
	}

	public void setCounterName(String counterName) {
		this.counterName = counterName;
	}

	public String getCounterAddress() {
		return counterAddress;
	}

	public void setCounterAddress(String counterAddress) {
		this.counterAddress = counterAddress;
	}

	public String getCounterImage() {
		return counterImage;
	}

	public void setCounterImage(String counterImage) {
		this.counterImage = counterImage;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getSysDate() {
		return sysDate;
	}

	public void setSysDate(String sysDate) {
		this.sysDate = sysDate;
	}

	public String getOpenEndDate() {
		return openEndDate;
	}

	public void setOpenEndDate(String openEndDate) {
		this.openEndDate = openEndDate;
	}

	public String getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(String maxNum) {
		this.maxNum = maxNum;
	}

	public String getLcgIppEventId() {
		return lcgIppEventId;
	}

	public void setLcgIppEventId(String lcgIppEventId) {
		this.lcgIppEventId = lcgIppEventId;
	}

	public ArrayList<PackageTotal> getPackageTotalList() {
		return packageTotalList;
	}

	public void setPackageTotalList(ArrayList<PackageTotal> packageTotalList) {
		this.packageTotalList = packageTotalList;
	}

	/**
	 * Returns the field itself, so a caller that edits the list changes this object's list too.
	 */
	public List<ProductList> getPackageList() {
		return packageList;
	}

	public void setPackageList(List<ProductList> packageList) {
		this.packageList = packageList;
	}

	public ProductDetailInfoEtity getProductDetailInfoEtity() {
		return productDetailInfoEtity;
	}

	public void setProductDetailInfoEtity(ProductDetailInfoEtity productDetailInfoEtity) {
		this.productDetailInfoEtity = productDetailInfoEtity;
	}

	public DummyProductDetailInfoEtity getDummyProductDetailInfoEtity() {
		return dummyProductDetailInfoEtity;
	}

	public void setDummyProductDetailInfoEtity(DummyProductDetailInfoEtity dummyProductDetailInfoEtity) {
		this.dummyProductDetailInfoEtity = dummyProductDetailInfoEtity;
	}

	public List<LetsGoSkuList> getSkuList() {
		return skuList;
	}

	public void setSkuList(List<LetsGoSkuList> skuList) {
		this.skuList = skuList;
	}

	public List<DiscList> getDiscList() {
		return discList;
	}

	public void setDiscList(List<DiscList> discList) {
		this.discList = discList;
	}

	public List<SetPropertyList> getProductSetPropertyList() {
		return productSetPropertyList;
	}

	public void setProductSetPropertyList(List<SetPropertyList> productSetPropertyList) {
		this.productSetPropertyList = productSetPropertyList;
	}

	/** Totals of a scanned package. */
	public static class PackageTotal {
	}

	/** A product of a scanned package. */
	public static class ProductList {
		/**
		 * merchantId and merchantName repeat per package product, so one package can hold products
		 * of different merchants.
		 */
		private String merchantId;
		private String merchantName;
		private String productName;
		private String productImage;
		/**
		 * Price and number are strings, so a package total needs each one parsed and multiplied
		 * before summing.
		 */
		private String productPrice;
		private String productNumber;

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

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getProductImage() {
			return productImage;
		}

		public void setProductImage(String productImage) {
			this.productImage = productImage;
		}

		public String getProductPrice() {
			return productPrice;
		}

		public void setProductPrice(String productPrice) {
			this.productPrice = productPrice;
		}

		public String getProductNumber() {
			return productNumber;
		}

		public void setProductNumber(String productNumber) {
			this.productNumber = productNumber;
		}
	}

	/** The real product a code names. */
	public static class ProductDetailInfoEtity {
		private String productId;

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}
	}

	/** The virtual product a code names. */
	public static class DummyProductDetailInfoEtity {
		private String productId;

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}
	}

	/** A SKU of a scanned activity product with its price, stock and discount steps. */
	public static class LetsGoSkuList {
		/**
		 * productSkuId and skuCode are two separate identifiers of one SKU; nothing here links or
		 * checks them.
		 */
		private String productSkuId;
		private String skuCode;
		private String skuName;
		private String eventGoodsName;
		/**
		 * price and stock are strings; parse stock before comparing it with an ordered quantity.
		 */
		private String price;
		private String stock;
		private String productImage;
		/**
		 * Keyed image paths held alongside the single productImage path; this class does not
		 * relate the two.
		 */
		private Map<String, String> imageMap;
		/**
		 * The SKU's own discount steps. Null until set, even when the top-level discList is
		 * filled.
		 */
		private List<DiscList> eventDiscTList;

		public String getProductSkuId() {
			return productSkuId;
		}

		public void setProductSkuId(String productSkuId) {
			this.productSkuId = productSkuId;
		}

		public String getSkuCode() {
			return skuCode;
		}

		public void setSkuCode(String skuCode) {
			this.skuCode = skuCode;
		}

		public String getSkuName() {
			return skuName;
		}

		public void setSkuName(String skuName) {
			this.skuName = skuName;
		}

		public String getEventGoodsName() {
			return eventGoodsName;
		}

		public void setEventGoodsName(String eventGoodsName) {
			this.eventGoodsName = eventGoodsName;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getStock() {
			return stock;
		}

		public void setStock(String stock) {
			this.stock = stock;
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

		public List<DiscList> getEventDiscTList() {
			return eventDiscTList;
		}

		public void setEventDiscTList(List<DiscList> eventDiscTList) {
			this.eventDiscTList = eventDiscTList;
		}
	}

	/** A selectable property of a scanned activity product. */
	public static class SetPropertyList {
		/**
		 * showName is the label of the property and selectPropertyValues its choices. skuMapfield
		 * is kept as given, with no lookup done here.
		 */
		private String showName;
		private String skuMapfield;
		private List<SelectPropertyValues> selectPropertyValues;

		public String getShowName() {
			return showName;
		}

		public void setShowName(String showName) {
			this.showName = showName;
		}

		public String getSkuMapfield() {
			return skuMapfield;
		}

		public void setSkuMapfield(String skuMapfield) {
			this.skuMapfield = skuMapfield;
		}

		public List<SelectPropertyValues> getSelectPropertyValues() {
			return selectPropertyValues;
		}

		public void setSelectPropertyValues(List<SelectPropertyValues> selectPropertyValues) {
			this.selectPropertyValues = selectPropertyValues;
		}
	}

	/** A value of a selectable property. */
	public static class SelectPropertyValues {
		/**
		 * Each choice is one string, and the list keeps the order it was set in.
		 */
		private String propertyValue;

		public String getPropertyValue() {
			return propertyValue;
		}

		public void setPropertyValue(String propertyValue) {
			this.propertyValue = propertyValue;
		}
	}
}
