/*
 * Serializable line item for a package within a merchant's order preview, listed in
 * MerchantList.packageList. It holds the product and package ids, name, image, prices, quantity,
 * weight and cart id as strings, and property data in two maps. The accessors do no parsing or
 * checking. Any numeric field can be null or non-numeric until the caller that fills it in sets
 * it.
 */
package com.velbevo.app.entity.orderProview;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PackageList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String productId;
	private String packageId;
	private String productName;
	private String productImage;
	/**
	 * List and sale prices, quantity, weight and total are all Strings; sumPrice is stored as
	 * given, not computed from salePrice and productNumber.
	 */
	private String listPrice;
	private String salePrice;
	private String productNumber;
	private String weight;
	private String sumPrice;
	private String useQuan;
	private String packageGiftInfo;
	private String cartId;
	private String isShelf;
	/**
	 * Has no initializer, so getPropertyPackage returns null until a map is set.
	 */
	private Map<String, String> propertyPackage;
	/**
	 * Starts as an empty HashMap, so getPropertyPackageMap can be iterated at once; it returns
	 * null only if null is passed to the setter.
	 */
	private Map<String, String> propertyPackageMap = new HashMap<String, String>();
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getPackageId() {
		return packageId;
	}
	public void setPackageId(String packageId) {
		this.packageId = packageId;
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
	public String getProductNumber() {
		return productNumber;
	}
	public void setProductNumber(String productNumber) {
		this.productNumber = productNumber;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getSumPrice() {
		return sumPrice;
	}
	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}
	public String getUseQuan() {
		return useQuan;
	}
	public void setUseQuan(String useQuan) {
		this.useQuan = useQuan;
	}
	public String getPackageGiftInfo() {
		return packageGiftInfo;
	}
	public void setPackageGiftInfo(String packageGiftInfo) {
		this.packageGiftInfo = packageGiftInfo;
	}
	public Map<String, String> getPropertyPackageMap() {
		return propertyPackageMap;
	}
	/**
	 * Replaces the whole map reference; entries in the map that was replaced are not carried over.
	 */
	public void setPropertyPackageMap(Map<String, String> propertyPackageMap) {
		this.propertyPackageMap = propertyPackageMap;
	}
	public String getCartId() {
		return cartId;
	}
	public void setCartId(String cartId) {
		this.cartId = cartId;
	}
	public String getIsShelf() {
		return isShelf;
	}
	public void setIsShelf(String isShelf) {
		this.isShelf = isShelf;
	}
	public Map<String, String> getPropertyPackage() {
		return propertyPackage;
	}
	public void setPropertyPackage(Map<String, String> propertyPackage) {
		this.propertyPackage = propertyPackage;
	}

}
