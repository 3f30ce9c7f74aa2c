/*
 * Holds everything a ticket detail may need in one flat bean: the outcome envelope, product ids,
 * names and three descriptions, two prices, several time windows, a row of is-prefixed flags,
 * stock and cart values, a linked saved-item id, counter contact data and four image collections.
 * Every value is a String, Map or ArrayList with no default, so an absent field reads as null.
 * Callers parse numbers and dates themselves.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;
import java.util.Map;

/** Reply of the virtual ticket detail: the ticket, its prices, validity, images and counter. */
public class GetVirtualTicketDetail {
	private String result;
	private String errorCode;
	private String errorMsg;
	private String productId;
	private String productName;
	/**
	 * productDes, appDes and pcDes are three separate fields. None is derived from another, so a
	 * screen must choose which one to show.
	 */
	private String productDes;
	private String appDes;
	private String pcDes;
	/**
	 * Both prices are text. For a list price of 100.00 and a sale price of 80.00, a caller must
	 * parse both to get the 20.00 difference, guarding first against null or non-numeric input.
	 */
	private String listPrice;
	private String salePrice;
	/**
	 * These form two separate start/end pairs. They are not checked against each other, so an end
	 * before its start is kept as given.
	 */
	private String startTime;
	private String endTime;
	private String nuseBgTime;
	private String nuseEndTime;
	private String operateTime;
	/**
	 * Another unvalidated start/end pair, stored as strings.
	 */
	private String openStartDate;
	private String openEndDate;
	/**
	 * getOderRemind and setOderRemind follow this field's spelling exactly, so renaming it means
	 * changing all three together.
	 */
	private String oderRemind;
	/**
	 * Each is-prefixed field is a String flag, not a boolean. Test it with equals, since == on
	 * strings compares references, and treat null as its own case. Accessors such as getIsFoerver
	 * and getIsExsist mirror the field spellings exactly.
	 */
	private String isAdd;
	private String isUseroom;
	private String isExsist;
	private String isFoerver;
	private String isAny;
	private String isOvertime;
	private String isOder;
	private String isExpired;
	/**
	 * stockStatus and useStock are both strings. Any numeric use needs parsing, and
	 * Integer.parseInt throws on null or non-numeric text.
	 */
	private String stockStatus;
	private String useStock;
	private String cartNumber;
	/**
	 * isIncone is kept beside incomeId, a field name that also appears on each MemberIncome entry.
	 */
	private String isIncone;
	private String incomeId;
	/**
	 * Counter name, address, phone and one image string, all stored unparsed.
	 */
	private String counterName;
	private String counterAddress;
	private String counterTel;
	private String counterImage;
	/**
	 * Images come in four independent shapes: one map, a list of maps, a list of plain strings and
	 * a list of ProductImageList wrappers. Any of them may be null while the others are filled.
	 */
	private Map<String, String> imageMap;
	private ArrayList<Map<String, String>> imageMapList;
	private ArrayList<String> productDetailsImageList;
	private ArrayList<ProductImageList> productImageList;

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

	public String getProductDes() {
		return productDes;
	}

	public void setProductDes(String productDes) {
		this.productDes = productDes;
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

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getNuseBgTime() {
		return nuseBgTime;
	}

	public void setNuseBgTime(String nuseBgTime) {
		this.nuseBgTime = nuseBgTime;
	}

	public String getNuseEndTime() {
		return nuseEndTime;
	}

	public void setNuseEndTime(String nuseEndTime) {
		this.nuseEndTime = nuseEndTime;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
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

	public String getOderRemind() {
		return oderRemind;
	}

	public void setOderRemind(String oderRemind) {
		this.oderRemind = oderRemind;
	}

	public String getIsAdd() {
		return isAdd;
	}

	public void setIsAdd(String isAdd) {
		this.isAdd = isAdd;
	}

	public String getIsUseroom() {
		return isUseroom;
	}

	public void setIsUseroom(String isUseroom) {
		this.isUseroom = isUseroom;
	}

	public String getIsExsist() {
		return isExsist;
	}

	public void setIsExsist(String isExsist) {
		this.isExsist = isExsist;
	}

	public String getIsFoerver() {
		return isFoerver;
	}

	public void setIsFoerver(String isFoerver) {
		this.isFoerver = isFoerver;
	}

	public String getIsAny() {
		return isAny;
	}

	public void setIsAny(String isAny) {
		this.isAny = isAny;
	}

	public String getIsOvertime() {
		return isOvertime;
	}

	public void setIsOvertime(String isOvertime) {
		this.isOvertime = isOvertime;
	}

	public String getIsOder() {
		return isOder;
	}

	public void setIsOder(String isOder) {
		this.isOder = isOder;
	}

	public String getIsExpired() {
		return isExpired;
	}

	public void setIsExpired(String isExpired) {
		this.isExpired = isExpired;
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

	/**
	 * Returns the stored list itself, so its maps can be changed in place through this getter.
	 */
	public ArrayList<Map<String, String>> getImageMapList() {
		return imageMapList;
	}

	public void setImageMapList(ArrayList<Map<String, String>> imageMapList) {
		this.imageMapList = imageMapList;
	}

	public ArrayList<String> getProductDetailsImageList() {
		return productDetailsImageList;
	}

	public void setProductDetailsImageList(ArrayList<String> productDetailsImageList) {
		this.productDetailsImageList = productDetailsImageList;
	}

	public ArrayList<ProductImageList> getProductImageList() {
		return productImageList;
	}

	public void setProductImageList(ArrayList<ProductImageList> productImageList) {
		this.productImageList = productImageList;
	}

	/** One product picture. */
	public static class ProductImageList {
		/**
		 * Wraps one image string so each productImageList element is an object, unlike the bare
		 * strings in productDetailsImageList.
		 */
		private String productImage;

		public String getProductImage() {
			return productImage;
		}

		public void setProductImage(String productImage) {
			this.productImage = productImage;
		}
	}
}
