/*
 * Holds one preview product line: text for identity, prices, discount, count, weight, shelf state
 * and useQuan, plus two booleans, two string maps and a list of CXCheckInfoBean. Nothing is
 * computed or validated, and every accessor stores or returns what it is given. It is
 * Serializable, but serialization succeeds only if the maps, the list and the list's elements are
 * serializable at runtime.
 */
package com.velbevo.app.entity.orderProview;

import com.velbevo.app.model.CXCheckInfoBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One product line in a merchant group of the order preview (also a gift in giftProductMap).
 * Prices, quantity, weight and stock are strings as received; useQuanAll starts true and gift
 * false, as on the cart's product line.
 */
public class ProductList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String productId;
	private String productName;
	private String productImage;
	private Map<String, String> imageMap;
	private String listPrice;
	private String salePrice;
	private String productDiscount;
	/**
	 * productNumber, like the prices and weight, is text, so a line total needs both values parsed
	 * first; for example, "12.50" and "2" give 25.00.
	 */
	private String productNumber;
	private String weight;
	private String isShelf;
	/**
	 * useQuan is a String while useQuanAll is a boolean; they are set separately, and nothing here
	 * derives one from the other.
	 */
	private String useQuan;
	/**
	 * The true initializer runs only on construction and Java deserialization skips it, so this
	 * field comes back false, not true, when it is missing from older serialized data.
	 */
	private boolean useQuanAll = true;
	/**
	 * The field is isGift but the accessors are isGift() and setGift, so the bean property is
	 * gift; the field and both accessors must be renamed together.
	 */
	private boolean isGift = false;
	private Map<String, String> propertyMap;
	private List<CXCheckInfoBean> checkInfoList;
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
	public String getProductDiscount() {
		return productDiscount;
	}
	public void setProductDiscount(String productDiscount) {
		this.productDiscount = productDiscount;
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
	public String getIsShelf() {
		return isShelf;
	}
	public void setIsShelf(String isShelf) {
		this.isShelf = isShelf;
	}
	public String getUseQuan() {
		return useQuan;
	}
	public void setUseQuan(String useQuan) {
		this.useQuan = useQuan;
	}
	public boolean isUseQuanAll() {
		return useQuanAll;
	}
	public void setUseQuanAll(boolean useQuanAll) {
		this.useQuanAll = useQuanAll;
	}
	public boolean isGift() {
		return isGift;
	}
	public void setGift(boolean isGift) {
		this.isGift = isGift;
	}
	public Map<String, String> getPropertyMap() {
		return propertyMap;
	}
	public void setPropertyMap(Map<String, String> propertyMap) {
		this.propertyMap = propertyMap;
	}
	public List<CXCheckInfoBean> getCheckInfoList() {
		return checkInfoList;
	}
	public void setCheckInfoList(List<CXCheckInfoBean> checkInfoList) {
		this.checkInfoList = checkInfoList;
	}
}
