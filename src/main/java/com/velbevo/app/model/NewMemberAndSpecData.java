/*
 * Describes one coupon offer with its prices, validity dates and whether it has been taken, as
 * eleven String fields. It can be built empty and filled by setters, or filled at once by the
 * eleven-argument constructor. NewMerchantData keeps a list of these in memberCouponList.
 */
package com.velbevo.app.model;

public class NewMemberAndSpecData {

	/**
	 * Prices stay as text; comparing buyPrice with preferentialPrice as numbers needs parsing,
	 * because a string comparison ranks "100" below "20".
	 */
	private String buyPrice;
	private String preferentialPrice;
	private String couponNum;
	private String couponId;
	private String scopeName;
	/**
	 * Dates are stored as given with no format check, so a range test on startDate and endDate
	 * must parse them first.
	 */
	private String startDate;
	private String endDate;
	private String couponName;
	private String isGet;
	private String eventName;
	private String couponCreateId;
	
	
	/**
	 * Leaves all eleven fields null so setters can fill them.
	 */
	public NewMemberAndSpecData() {
		
	}
	
	/**
	 * All arguments are Strings, so the compiler does not check their order: buyPrice,
	 * preferentialPrice, couponNum, couponId, scopeName, startDate, endDate, couponName, isGet,
	 * eventName, couponCreateId.
	 */
	public NewMemberAndSpecData(String buyPrice, String preferentialPrice, String couponNum, String couponId,String scopeName, String startDate, String endDate,
			String couponName, String isGet,String eventName,String couponCreateId) {
		this.buyPrice = buyPrice;
		this.preferentialPrice = preferentialPrice;
		this.couponNum = couponNum;
		this.couponId = couponId;
		this.scopeName = scopeName;
		this.startDate = startDate;
		this.endDate = endDate;
		this.couponName = couponName;
		this.isGet = isGet;
		this.eventName=eventName;
		this.couponCreateId=couponCreateId;
	}

	public String getBuyPrice() {
		return buyPrice;
	}

	public void setBuyPrice(String buyPrice) {
		this.buyPrice = buyPrice;
	}

	public String getPreferentialPrice() {
		return preferentialPrice;
	}

	public void setPreferentialPrice(String preferentialPrice) {
		this.preferentialPrice = preferentialPrice;
	}

	public String getCouponNum() {
		return couponNum;
	}

	public void setCouponNum(String couponNum) {
		this.couponNum = couponNum;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getScopeName() {
		return scopeName;
	}

	public void setScopeName(String scopeName) {
		this.scopeName = scopeName;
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

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getIsGet() {
		return isGet;
	}

	public void setIsGet(String isGet) {
		this.isGet = isGet;
	}
	
	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getCouponCreateId() {
		return couponCreateId;
	}

	public void setCouponCreateId(String couponCreateId) {
		this.couponCreateId = couponCreateId;
	}

	/**
	 * Prints all eleven fields.
	 */
	@Override
	public String toString() {
		return "NewMemberAndSpecData [buyPrice=" + buyPrice + ", preferentialPrice=" + preferentialPrice + ", couponNum=" + couponNum
				+ ", couponId=" + couponId + ", scopeName=" + scopeName + ", startDate=" + startDate + ", endDate=" + endDate + ", couponName="
				+ couponName + ", isGet=" + isGet + ", eventName=" + eventName + ", couponCreateId=" + couponCreateId + "]";
	}

	
}
