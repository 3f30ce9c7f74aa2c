/*
 * Holds the promotion reply for one product as a mutable bean: result carries the outcome and
 * couponList the entries, each a nested CouponList. Nothing is validated or defaulted, so every
 * field stays null until its setter runs.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/**
 * Reply of getSalespromotion: the promotions and coupons of a product.
 */
public class GetSalespromotion {
	private String result;
	/**
	 * getCouponList returns this same ArrayList, not a copy, so edits through the getter change
	 * the bean. It is null until setCouponList runs.
	 */
	private ArrayList<CouponList> couponList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public ArrayList<CouponList> getCouponList() {
		return couponList;
	}

	public void setCouponList(ArrayList<CouponList> couponList) {
		this.couponList = couponList;
	}

	/**
	 * One promotion or coupon; couponStatus "0" or empty while not taken.
	 */
	public static class CouponList {
		private String couponId;
		private String couponName;
		private String couponType;
		/**
		 * Kept as text. Per the class note, an entry not yet taken may hold "0" or an empty
		 * string, so a check should treat both, and null, alike.
		 */
		private String couponStatus;
		private String orgType;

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

		public String getCouponType() {
			return couponType;
		}

		public void setCouponType(String couponType) {
			this.couponType = couponType;
		}

		public String getCouponStatus() {
			return couponStatus;
		}

		public void setCouponStatus(String couponStatus) {
			this.couponStatus = couponStatus;
		}

		public String getOrgType() {
			return orgType;
		}

		public void setOrgType(String orgType) {
			this.orgType = orgType;
		}
	}
}
