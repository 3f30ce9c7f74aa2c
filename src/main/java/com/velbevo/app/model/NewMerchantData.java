/*
 * Gathers one counter's details together with its coupon offers and specials: contact and image
 * strings, a result string, an image map, a list of NewMemberAndSpecData and a list of
 * NewMerchantSpecBean. Like the other models it only stores references. The lists and the map are
 * returned exactly as set, so callers share and may change them. Every field starts null, so a
 * caller reading a list must allow for null as well as empty.
 */
package com.velbevo.app.model;

import com.velbevo.app.model.NewMemberAndSpecData;
import com.velbevo.app.entity.NewMerchantSpecBean;

import java.util.List;
import java.util.Map;

public class NewMerchantData {

	private String counterAddress;
	private String counterId;
	private String counterImage;
	private String counterName;
	private String counterSummary;
	private String counterTel;
	private Map<String, String> imageMap;
	private String incomeId;
	/**
	 * isBusiOrCut and isIncone are String flags; this class does not check their values.
	 */
	private String isBusiOrCut;
	private String isIncone;
	/**
	 * Coupon offers for this counter; each element prints through NewMemberAndSpecData.toString
	 * when this bean is printed.
	 */
	private List<NewMemberAndSpecData> memberCouponList;
	private String merchantId;
	private String result;
	/**
	 * Specials use a type from the entity package rather than this model package, so building this
	 * object depends on both packages.
	 */
	private List<NewMerchantSpecBean> specialsInfoList;
	
	public String getCounterAddress() {
		return counterAddress;
	}
	public void setCounterAddress(String counterAddress) {
		this.counterAddress = counterAddress;
	}
	public String getCounterId() {
		return counterId;
	}
	public void setCounterId(String counterId) {
		this.counterId = counterId;
	}
	public String getCounterImage() {
		return counterImage;
	}
	public void setCounterImage(String counterImage) {
		this.counterImage = counterImage;
	}
	public String getCounterName() {
		return counterName;
	}
	public void setCounterName(String counterName) {
		this.counterName = counterName;
	}
	public String getCounterSummary() {
		return counterSummary;
	}
	public void setCounterSummary(String counterSummary) {
		this.counterSummary = counterSummary;
	}
	public String getCounterTel() {
		return counterTel;
	}
	public void setCounterTel(String counterTel) {
		this.counterTel = counterTel;
	}
	public Map<String, String> getImageMap() {
		return imageMap;
	}
	public void setImageMap(Map<String, String> imageMap) {
		this.imageMap = imageMap;
	}
	public String getIsIncone() {
		return isIncone;
	}
	public void setIsIncone(String isIncone) {
		this.isIncone = isIncone;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public List<NewMemberAndSpecData> getMemberCouponList() {
		return memberCouponList;
	}
	public void setMemberCouponList(List<NewMemberAndSpecData> memberCouponList) {
		this.memberCouponList = memberCouponList;
	}
	public List<NewMerchantSpecBean> getSpecialsInfoList() {
		return specialsInfoList;
	}
	public void setSpecialsInfoList(List<NewMerchantSpecBean> specialsInfoList) {
		this.specialsInfoList = specialsInfoList;
	}
	public String getIncomeId() {
		return incomeId;
	}
	public void setIncomeId(String incomeId) {
		this.incomeId = incomeId;
	}
	
	public String getIsBusiOrCut() {
		return isBusiOrCut;
	}
	public void setIsBusiOrCut(String isBusiOrCut) {
		this.isBusiOrCut = isBusiOrCut;
	}
	/**
	 * Prints all fourteen fields, with incomeId and isBusiOrCut after result and the two lists
	 * last, so a long list makes the text long.
	 */
	@Override
	public String toString() {
		return "NewMerchantData [counterAddress=" + counterAddress + ", counterId=" + counterId + ", counterImage=" + counterImage
				+ ", counterName=" + counterName + ", counterSummary=" + counterSummary + ", counterTel=" + counterTel + ", imageMap=" + imageMap
				+ ", isIncone=" + isIncone + ", merchantId=" + merchantId + ", result=" + result + ", incomeId=" + incomeId + ", isBusiOrCut="
				+ isBusiOrCut + ", memberCouponList=" + memberCouponList + ", specialsInfoList=" + specialsInfoList + "]";
	}
	
}
