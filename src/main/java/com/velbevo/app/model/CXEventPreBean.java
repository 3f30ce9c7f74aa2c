/*
 * Holds the terms of one event for an item: amounts, counts, coupon and gift ids and a set of is*
 * switches, all kept as Strings, plus two nested product objects. The class only stores and
 * returns values. It neither parses amounts nor checks that a switch agrees with its related
 * fields, such as isCoupon with couponId or isSendGifts with giftsId. Nothing is set at
 * construction, so readers must treat every field as possibly null.
 */
package com.velbevo.app.model;

public class CXEventPreBean{

	/**
	 * Amount and count fields stay as text, so arithmetic on them needs parsing first, and a null
	 * or non-numeric value fails there, not here.
	 */
	private String cashAmt;
	private String couponId;
	private String couponName;
	private String disc;
	private String eventId;
	private String fullAmt;
	private String fullNum;
	private String giftsId;
	private String virGiftsId;
	/**
	 * isCash through isSendGifts are String switches, not booleans; comparisons against their
	 * values happen outside this class.
	 */
	private String isCash;
	private String isCoupon;
	private String isDisc;
	private String isFreeship;
	private String isItg;
	private String isSendGifts;
	/**
	 * The itg fields form one group, a grant id, a times value and a times type, stored
	 * independently with no link enforced between them.
	 */
	private String itgGrantId;
	private String itgTimes;
	private String itgTimesType;
	/**
	 * seqno is a String too, so sorting by it is lexical unless parsed: "10" sorts before "9".
	 */
	private String seqno;
	private String skuFullNum;
	private String sumNum;
	/**
	 * Nested objects are held by reference; getProductInfo and getVirProductInfo return the same
	 * instances passed to their setters.
	 */
	private CXProductInfo productInfo;
	private CXVirProductInfo virProductInfo;
	public String getCashAmt() {
		return cashAmt;
	}
	public void setCashAmt(String cashAmt) {
		this.cashAmt = cashAmt;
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
	public String getDisc() {
		return disc;
	}
	public void setDisc(String disc) {
		this.disc = disc;
	}
	public String getEventId() {
		return eventId;
	}
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	public String getFullAmt() {
		return fullAmt;
	}
	public void setFullAmt(String fullAmt) {
		this.fullAmt = fullAmt;
	}
	public String getFullNum() {
		return fullNum;
	}
	public void setFullNum(String fullNum) {
		this.fullNum = fullNum;
	}
	public String getGiftsId() {
		return giftsId;
	}
	public void setGiftsId(String giftsId) {
		this.giftsId = giftsId;
	}
	public String getVirGiftsId() {
		return virGiftsId;
	}
	public void setVirGiftsId(String virGiftsId) {
		this.virGiftsId = virGiftsId;
	}
	public String getIsCash() {
		return isCash;
	}
	public void setIsCash(String isCash) {
		this.isCash = isCash;
	}
	public String getIsCoupon() {
		return isCoupon;
	}
	public void setIsCoupon(String isCoupon) {
		this.isCoupon = isCoupon;
	}
	public String getIsDisc() {
		return isDisc;
	}
	public void setIsDisc(String isDisc) {
		this.isDisc = isDisc;
	}
	public String getIsFreeship() {
		return isFreeship;
	}
	public void setIsFreeship(String isFreeship) {
		this.isFreeship = isFreeship;
	}
	public String getIsItg() {
		return isItg;
	}
	public void setIsItg(String isItg) {
		this.isItg = isItg;
	}
	public String getIsSendGifts() {
		return isSendGifts;
	}
	public void setIsSendGifts(String isSendGifts) {
		this.isSendGifts = isSendGifts;
	}
	public String getItgGrantId() {
		return itgGrantId;
	}
	public void setItgGrantId(String itgGrantId) {
		this.itgGrantId = itgGrantId;
	}
	public String getItgTimes() {
		return itgTimes;
	}
	public void setItgTimes(String itgTimes) {
		this.itgTimes = itgTimes;
	}
	public String getItgTimesType() {
		return itgTimesType;
	}
	public void setItgTimesType(String itgTimesType) {
		this.itgTimesType = itgTimesType;
	}
	public String getSeqno() {
		return seqno;
	}
	public void setSeqno(String seqno) {
		this.seqno = seqno;
	}
	public String getSkuFullNum() {
		return skuFullNum;
	}
	public void setSkuFullNum(String skuFullNum) {
		this.skuFullNum = skuFullNum;
	}
	public String getSumNum() {
		return sumNum;
	}
	public void setSumNum(String sumNum) {
		this.sumNum = sumNum;
	}
	public CXProductInfo getProductInfo() {
		return productInfo;
	}
	public void setProductInfo(CXProductInfo productInfo) {
		this.productInfo = productInfo;
	}
	public CXVirProductInfo getVirProductInfo() {
		return virProductInfo;
	}
	public void setVirProductInfo(CXVirProductInfo virProductInfo) {
		this.virProductInfo = virProductInfo;
	}
	
	/**
	 * Prints all 23 fields; productInfo and virProductInfo appear through their own toString, or
	 * as null when unset.
	 */
	@Override
	public String toString() {
		return "CXEventPreBean [cashAmt=" + cashAmt + ", couponId=" + couponId + ", couponName=" + couponName + ", disc=" + disc + ", eventId="
				+ eventId + ", fullAmt=" + fullAmt + ", fullNum=" + fullNum + ", giftsId=" + giftsId + ", virGiftsId=" + virGiftsId + ", isCash="
				+ isCash + ", isCoupon=" + isCoupon + ", isDisc=" + isDisc + ", isFreeship=" + isFreeship + ", isItg=" + isItg + ", isSendGifts="
				+ isSendGifts + ", itgGrantId=" + itgGrantId + ", itgTimes=" + itgTimes + ", itgTimesType=" + itgTimesType + ", seqno=" + seqno
				+ ", skuFullNum=" + skuFullNum + ", sumNum=" + sumNum + ", productInfo=" + productInfo + ", virProductInfo=" + virProductInfo + "]";
	}

	
}
