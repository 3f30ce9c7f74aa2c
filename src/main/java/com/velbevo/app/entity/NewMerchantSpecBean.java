/*
 * Holder for one merchant event: eventName, eventType and a date range, then settings such as
 * fullAmt, fullNum, skuFullNum and the coupon, gifts, itg, cash, freeship and disc fields, all as
 * Strings. It can be built empty and filled through setters, or filled at once by the 24-argument
 * constructor. Each is* field sits beside the values it relates to, but nothing links them; for
 * example, couponId is kept whatever isCoupon holds.
 */
package com.velbevo.app.entity;

public class NewMerchantSpecBean {
	private String eventName;
	private String startDate;
	private String endDate;
	private String eventType;
	/**
	 * fullAmt is text; parse it before comparing, since "100".compareTo("99") is negative.
	 */
	private String fullAmt;
	private String isCoupon;
	private String couponId;
	private String couponName;
	private String isSendGifts;
	private String giftsId;
	private String goodsName;
	private String virGiftsId;
	private String virGoodsName;
	private String isItg;
	private String itgTimesType;
	private String itgTimes;
	/**
	 * isCash and cashAmt are separate Strings; setting one never changes the other.
	 */
	private String isCash;
	private String cashAmt;
	private String isFreeship;

	/**
	 * fullNum, isDisc, disc, skuFullNum and sumItgNum are also the last five constructor
	 * parameters, in the same order.
	 */
	private String fullNum;
	private String isDisc;
	private String disc;
	private String skuFullNum;
	private String sumItgNum;
	
	/**
	 * Leaves every field null, so the object can be created first and filled through the setters
	 * afterwards.
	 */
	public NewMerchantSpecBean() {
		super();
	}

	/**
	 * All 24 parameters are Strings assigned by position, so swapping two arguments still
	 * compiles. Passing endDate before startDate, for example, stores the dates reversed.
	 */
	public NewMerchantSpecBean(String eventName, String startDate,
			String endDate, String eventType, String fullAmt, String isCoupon,
			String couponId, String couponName, String isSendGifts,
			String giftsId, String goodsName, String virGiftsId,
			String virGoodsName, String isItg, String itgTimesType,
			String itgTimes, String isCash, String cashAmt, String isFreeship,
			String fullNum, String isDisc, String disc, String skuFullNum,
			String sumItgNum) {
		super();
		this.eventName = eventName;
		this.startDate = startDate;
		this.endDate = endDate;
		this.eventType = eventType;
		this.fullAmt = fullAmt;
		this.isCoupon = isCoupon;
		this.couponId = couponId;
		this.couponName = couponName;
		this.isSendGifts = isSendGifts;
		this.giftsId = giftsId;
		this.goodsName = goodsName;
		this.virGiftsId = virGiftsId;
		this.virGoodsName = virGoodsName;
		this.isItg = isItg;
		this.itgTimesType = itgTimesType;
		this.itgTimes = itgTimes;
		this.isCash = isCash;
		this.cashAmt = cashAmt;
		this.isFreeship = isFreeship;
		this.fullNum = fullNum;
		this.isDisc = isDisc;
		this.disc = disc;
		this.skuFullNum = skuFullNum;
		this.sumItgNum = sumItgNum;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getFullAmt() {
		return fullAmt;
	}

	public void setFullAmt(String fullAmt) {
		this.fullAmt = fullAmt;
	}

	public String getIsCoupon() {
		return isCoupon;
	}

	public void setIsCoupon(String isCoupon) {
		this.isCoupon = isCoupon;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getIsSendGifts() {
		return isSendGifts;
	}

	public void setIsSendGifts(String isSendGifts) {
		this.isSendGifts = isSendGifts;
	}

	public String getGiftsId() {
		return giftsId;
	}

	public void setGiftsId(String giftsId) {
		this.giftsId = giftsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getVirGiftsId() {
		return virGiftsId;
	}

	public void setVirGiftsId(String virGiftsId) {
		this.virGiftsId = virGiftsId;
	}

	public String getVirGoodsName() {
		return virGoodsName;
	}

	public void setVirGoodsName(String virGoodsName) {
		this.virGoodsName = virGoodsName;
	}

	public String getIsItg() {
		return isItg;
	}

	public void setIsItg(String isItg) {
		this.isItg = isItg;
	}

	public String getItgTimesType() {
		return itgTimesType;
	}

	public void setItgTimesType(String itgTimesType) {
		this.itgTimesType = itgTimesType;
	}

	public String getItgTimes() {
		return itgTimes;
	}

	public void setItgTimes(String itgTimes) {
		this.itgTimes = itgTimes;
	}

	public String getIsCash() {
		return isCash;
	}

	public void setIsCash(String isCash) {
		this.isCash = isCash;
	}

	public String getCashAmt() {
		return cashAmt;
	}

	public void setCashAmt(String cashAmt) {
		this.cashAmt = cashAmt;
	}

	public String getIsFreeship() {
		return isFreeship;
	}

	public void setIsFreeship(String isFreeship) {
		this.isFreeship = isFreeship;
	}

	public String getFullNum() {
		return fullNum;
	}

	public void setFullNum(String fullNum) {
		this.fullNum = fullNum;
	}

	public String getIsDisc() {
		return isDisc;
	}

	public void setIsDisc(String isDisc) {
		this.isDisc = isDisc;
	}

	public String getDisc() {
		return disc;
	}

	public void setDisc(String disc) {
		this.disc = disc;
	}

	public String getSkuFullNum() {
		return skuFullNum;
	}

	public void setSkuFullNum(String skuFullNum) {
		this.skuFullNum = skuFullNum;
	}

	public String getSumItgNum() {
		return sumItgNum;
	}

	public void setSumItgNum(String sumItgNum) {
		this.sumItgNum = sumItgNum;
	}

	/**
	 * Lists all 24 fields as name=value pairs in declaration order inside "NewMerchantSpecBean
	 * [...]", with null fields printed as "null". A new field must be added here, to the
	 * constructor and to the fields to keep all three in step.
	 */
	@Override
	public String toString() {
		return "NewMerchantSpecBean [eventName=" + eventName + ", startDate="
				+ startDate + ", endDate=" + endDate + ", eventType="
				+ eventType + ", fullAmt=" + fullAmt + ", isCoupon="
				+ isCoupon + ", couponId=" + couponId + ", couponName="
				+ couponName + ", isSendGifts=" + isSendGifts + ", giftsId="
				+ giftsId + ", goodsName=" + goodsName + ", virGiftsId="
				+ virGiftsId + ", virGoodsName=" + virGoodsName + ", isItg="
				+ isItg + ", itgTimesType=" + itgTimesType + ", itgTimes="
				+ itgTimes + ", isCash=" + isCash + ", cashAmt=" + cashAmt
				+ ", isFreeship=" + isFreeship + ", fullNum=" + fullNum
				+ ", isDisc=" + isDisc + ", disc=" + disc + ", skuFullNum="
				+ skuFullNum + ", sumItgNum=" + sumItgNum + "]";
	}
}
