/*
 * Holds one product-detail reply as a flat set of fields: identity and brand, the selling counter,
 * an opening window, prices and stock, flag fields, two descriptions and the product image list.
 * Every value is kept as the String from the reply, apart from a String-to-String image map and a
 * list of image Strings. Each accessor stores or returns the field as it is. Nothing here parses,
 * validates or copies, so unset fields are null and callers convert prices, stock and flags
 * themselves.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Reply of the product detail: the goods, prices, stock, delivery options, description, images
 * and counter.
 */
public class GetProductDetail {
	/**
	 * Unlike several other replies, this class carries only result, with no error message field.
	 */
	private String result;
	private String productId;
	private String productName;
	private String item;
	private String brandName;
	private String category;
	private String merchantId;
	private String counterId;
	private String counterName;
	private String counterAddress;
	private String counterTel;
	private String counterImage;
	/**
	 * imageMap is held by reference beside counterImage, and the class keeps the two apart.
	 */
	private Map<String, String> imageMap;
	/**
	 * openStartDate and openEndDate are text, so checking whether a moment falls between them
	 * requires parsing both first.
	 */
	private String openStartDate;
	private String openEndDate;
	/**
	 * listPrice and salePrice are Strings; "99.00" and "79.00", for example, must be parsed before
	 * the 20.00 difference can be computed, and an empty value makes Double.parseDouble throw
	 * NumberFormatException.
	 */
	private String listPrice;
	private String salePrice;
	/**
	 * stockStatus, useStock and cartNumber are kept as text, so a count such as useStock needs
	 * Integer.parseInt before any numeric comparison.
	 */
	private String stockStatus;
	private String useStock;
	private String cartNumber;
	/**
	 * isIncone keeps its name as it stands, with accessors getIsIncone and setIsIncone; it and
	 * incomeId are separate fields, each set on its own.
	 */
	private String isIncone;
	private String incomeId;
	/**
	 * isLgDelivery, isCutPickup and isBuPickup are flags kept as Strings, so tests must compare
	 * with equals rather than ==.
	 */
	private String isLgDelivery;
	private String isCutPickup;
	private String isBuPickup;
	/**
	 * appDes and pcDes are two independent description strings, and neither is derived from the
	 * other.
	 */
	private String appDes;
	private String pcDes;
	/**
	 * prodtuctImageList keeps that spelling in the field and in getProdtuctImageList and
	 * setProdtuctImageList; the list is returned by reference, not copied.
	 */
	private ArrayList<String> prodtuctImageList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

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

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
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

	public String getCounterTel() {
		return counterTel;
	}

	public void setCounterTel(String counterTel) {
		this.counterTel = counterTel;
	}

	public String getCounterImage() {
		return counterImage;
	}

	public void setCounterImage(String counterImage) {
		this.counterImage = counterImage;
	}

	public Map<String, String> getImageMap() {
		return imageMap;
	}

	public void setImageMap(Map<String, String> imageMap) {
		this.imageMap = imageMap;
	}

	public String getOpenStartDate() {
		return openStartDate;
	}

	public void setOpenStartDate(String openStartDate) {
		this.openStartDate = openStartDate;
	}

	public String getOpenEndDate() {
		return openEndDate;
	}

	public void setOpenEndDate(String openEndDate) {
		this.openEndDate = openEndDate;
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

	public String getStockStatus() {
		return stockStatus;
	}

	public void setStockStatus(String stockStatus) {
		this.stockStatus = stockStatus;
	}

	public String getUseStock() {
		return useStock;
	}

	public void setUseStock(String useStock) {
		this.useStock = useStock;
	}

	public String getCartNumber() {
		return cartNumber;
	}

	public void setCartNumber(String cartNumber) {
		this.cartNumber = cartNumber;
	}

	public String getIsIncone() {
		return isIncone;
	}

	public void setIsIncone(String isIncone) {
		this.isIncone = isIncone;
	}

	public String getIncomeId() {
		return incomeId;
	}

	public void setIncomeId(String incomeId) {
		this.incomeId = incomeId;
	}

	public String getIsLgDelivery() {
		return isLgDelivery;
	}

	public void setIsLgDelivery(String isLgDelivery) {
		this.isLgDelivery = isLgDelivery;
	}

	public String getIsCutPickup() {
		return isCutPickup;
	}

	public void setIsCutPickup(String isCutPickup) {
		this.isCutPickup = isCutPickup;
	}

	public String getIsBuPickup() {
		return isBuPickup;
	}

	public void setIsBuPickup(String isBuPickup) {
		this.isBuPickup = isBuPickup;
	}

	public String getAppDes() {
		return appDes;
	}

	public void setAppDes(String appDes) {
		this.appDes = appDes;
	}

	public String getPcDes() {
		return pcDes;
	}

	public void setPcDes(String pcDes) {
		this.pcDes = pcDes;
	}

	public ArrayList<String> getProdtuctImageList() {
		return prodtuctImageList;
	}

	public void setProdtuctImageList(ArrayList<String> prodtuctImageList) {
		this.prodtuctImageList = prodtuctImageList;
	}
}
