/*
 * Serializable group of the order-preview data for one merchant, held in
 * OrderProview.merchantList. It carries the merchant's identity, totals and freight as strings. It
 * also carries the chosen delivery mode with its display title and detail, and the clerks and
 * pickup points to choose from. The products sit in several groupings: a flat list, lists keyed by
 * counter or by brand, items outside any counter, and packages. Every getter returns the stored
 * reference itself, so a caller that edits a returned list or map also edits this object.
 */
package com.velbevo.app.entity.orderProview;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MerchantList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 是否有分销点配送
	 */
	private boolean isPsite = false;
	/**
	 * Primitive flag, so it reads false until setSelected(true) is called.
	 */
	private boolean selected;
	private String merchantId;
	private String counterId;
	private String merchantName;
	private String sort;
	private String merchantDiscount;
	private String merchantType;
	/**
	 * Totals, weight, counts and prices below are Strings; callers must parse them, and a null or
	 * non-numeric value is stored without complaint.
	 */
	private String productProPrice;
	private String isDefaults;
	private String sumPrice;
	private String totalWeight;
	private String totalNumber;
	/**
	 * 运费
	 */
	private String transFee;
	private String freeshipping;
	/**
	 * String-to-string map of delivery options; it stays null until setSendType is called.
	 */
	private Map<String, String> sendType;
	private String busiShdzId;
	/**
	 * 选择配送方式Title 提货点名称：提货点地址 商家名称：商家地址
	 */
	private String selSendTypeTitle = "";
	/**
	 * 选择配送方式明细 提货点电话：周一至周五或周六9：00-20：00（用户可配置） 商家电话：周一至周五9：00-20：00（用户
	 * 可配置）
	 */
	private String selSendTypeDetail = "";
	/**
	 * 默认选商家配送
	 */
	private String selSendType = "2";
	/**
	 * These two maps each group products under a string key, and each key maps to its own list.
	 */
	private Map<String, List<ProductList>> counterProductList;
	private Map<String, List<ProductList>> brandProductList;
	/**
	 * For Java serialization to succeed, every element in these lists and maps must itself be
	 * serializable; CutEntity and PackageList are.
	 */
	private List<CutEntity> cutList;
	private List<Pickup> pickupList;
	private List<ProductList> productList;
	/**
	 * Held apart from productList and the keyed maps; nothing here keeps the groupings consistent
	 * with one another.
	 */
	private List<ProductList> noCounterProductList;
	private List<PackageList> packageList;

	public boolean isPsite() {
		return isPsite;
	}

	public void setPsite(boolean isPsite) {
		this.isPsite = isPsite;
	}

	public String getFreeshipping() {
		return freeshipping;
	}

	public void setFreeshipping(String freeshipping) {
		this.freeshipping = freeshipping;
	}

	public String getTransFee() {
		return transFee;
	}

	public void setTransFee(String transFee) {
		this.transFee = transFee;
	}

	public String getBusiShdzId() {
		return busiShdzId;
	}

	public void setBusiShdzId(String busiShdzId) {
		this.busiShdzId = busiShdzId;
	}

	public String getSelSendTypeTitle() {
		return selSendTypeTitle;
	}

	public void setSelSendTypeTitle(String selSendTypeTitle) {
		this.selSendTypeTitle = selSendTypeTitle;
	}

	public String getSelSendTypeDetail() {
		return selSendTypeDetail;
	}

	public void setSelSendTypeDetail(String selSendTypeDetail) {
		this.selSendTypeDetail = selSendTypeDetail;
	}

	public String getSelSendType() {
		return selSendType;
	}

	public void setSelSendType(String selSendType) {
		this.selSendType = selSendType;
	}

	public String getProductProPrice() {
		return productProPrice;
	}

	public void setProductProPrice(String productProPrice) {
		this.productProPrice = productProPrice;
	}

	public List<Pickup> getPickupList() {
		return pickupList;
	}

	public void setPickupList(List<Pickup> pickupList) {
		this.pickupList = pickupList;
	}

	public List<CutEntity> getCutList() {
		return cutList;
	}

	public void setCutList(List<CutEntity> cutList) {
		this.cutList = cutList;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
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

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getIsDefaults() {
		return isDefaults;
	}

	public void setIsDefaults(String isDefaults) {
		this.isDefaults = isDefaults;
	}

	public String getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}

	public String getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(String totalWeight) {
		this.totalWeight = totalWeight;
	}

	public String getSumPrice() {
		return sumPrice;
	}

	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}

	public String getMerchantType() {
		return merchantType;
	}

	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
	}

	public String getMerchantDiscount() {
		return merchantDiscount;
	}

	public void setMerchantDiscount(String merchantDiscount) {
		this.merchantDiscount = merchantDiscount;
	}

	public Map<String, List<ProductList>> getCounterProductList() {
		return counterProductList;
	}

	/**
	 * Replaces the map reference rather than merging, so entries from the earlier map are dropped.
	 */
	public void setCounterProductList(
			Map<String, List<ProductList>> counterProductList) {
		this.counterProductList = counterProductList;
	}

	public Map<String, List<ProductList>> getBrandProductList() {
		return brandProductList;
	}

	public void setBrandProductList(
			Map<String, List<ProductList>> brandProductList) {
		this.brandProductList = brandProductList;
	}

	public List<ProductList> getNoCounterProductList() {
		return noCounterProductList;
	}

	public void setNoCounterProductList(
			List<ProductList> noCounterProductList) {
		this.noCounterProductList = noCounterProductList;
	}

	public List<PackageList> getPackageList() {
		return packageList;
	}

	public void setPackageList(List<PackageList> packageList) {
		this.packageList = packageList;
	}

	public Map<String, String> getSendType() {
		return sendType;
	}

	public void setSendType(Map<String, String> sendType) {
		this.sendType = sendType;
	}

	public List<ProductList> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductList> productList) {
		this.productList = productList;
	}

}
