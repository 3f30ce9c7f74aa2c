/*
 * Carries the coupons offered to a member: an outcome envelope plus a list of nested CouponList
 * entries, each with ids, names, money values, a usage window and a status, all as strings.
 * Nothing is parsed or checked here, so any comparison of amounts or dates happens in the caller.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/** Reply of getUsableCoupon: the coupons a member can take, with their state. */
public class GetUsableCoupon {
	private String result;
	private String errorCode;
	private String errorMsg;
	/**
	 * Returned by reference from getCouponList, so edits through the getter affect this bean. It
	 * is null until set.
	 */
	private ArrayList<CouponList> couponList;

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

	public ArrayList<CouponList> getCouponList() {
		return couponList;
	}

	public void setCouponList(ArrayList<CouponList> couponList) {
		this.couponList = couponList;
	}

	/** One coupon; couponStatus "0" means not taken yet. */
	public static class CouponList {
		/**
		 * Distinct from GetSalespromotion.CouponList despite the same simple name. The two types
		 * have different fields and are not interchangeable.
		 */
		private String couponId;
		/**
		 * A second id kept next to couponId. Neither is derived from the other.
		 */
		private String couponCreatId;
		private String couponName;
		private String merchantName;
		/**
		 * amount and fullval are text, so arithmetic needs parsing first. For example, new
		 * BigDecimal(getAmount()) throws on null or non-numeric text.
		 */
		private String amount;
		private String fullval;
		/**
		 * The usage window is stored as unparsed strings. Comparing them as strings orders them
		 * correctly only if their format sorts lexically.
		 */
		private String useStartDate;
		private String useEndDate;
		/**
		 * Testing with "0".equals(couponStatus) avoids an exception when the status is null.
		 */
		private String couponStatus;

		public String getCouponId() {
			return couponId;
		}

		public void setCouponId(String couponId) {
			this.couponId = couponId;
		}

		public String getCouponCreatId() {
			return couponCreatId;
		}

		public void setCouponCreatId(String couponCreatId) {
			this.couponCreatId = couponCreatId;
		}

		public String getCouponName() {
			return couponName;
		}

		public void setCouponName(String couponName) {
			this.couponName = couponName;
		}

		public String getMerchantName() {
			return merchantName;
		}

		public void setMerchantName(String merchantName) {
			this.merchantName = merchantName;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getFullval() {
			return fullval;
		}

		public void setFullval(String fullval) {
			this.fullval = fullval;
		}

		public String getUseStartDate() {
			return useStartDate;
		}

		public void setUseStartDate(String useStartDate) {
			this.useStartDate = useStartDate;
		}

		public String getUseEndDate() {
			return useEndDate;
		}

		public void setUseEndDate(String useEndDate) {
			this.useEndDate = useEndDate;
		}

		public String getCouponStatus() {
			return couponStatus;
		}

		public void setCouponStatus(String couponStatus) {
			this.couponStatus = couponStatus;
		}
	}
}
