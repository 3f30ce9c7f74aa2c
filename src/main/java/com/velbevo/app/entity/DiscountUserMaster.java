/*
 * Holds a status string and a list of coupon entries; each entry carries its code, parval, fullval
 * and date range as strings. The only value not held as text is the entry's boolean select.
 */
package com.velbevo.app.entity;

import java.util.List;

/** Reply listing the coupons a member can use on an order. */
public class DiscountUserMaster {
	private String result;
	/**
	 * The setter stores the list reference with no copy or null check, so a null list reaches
	 * callers as is, and later edits to the passed list show through the getter.
	 */
	private List<DiscountUserMasterList> discountUserMasterList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<DiscountUserMasterList> getDiscountUserMasterList() {
		return discountUserMasterList;
	}

	public void setDiscountUserMasterList(List<DiscountUserMasterList> discountUserMasterList) {
		this.discountUserMasterList = discountUserMasterList;
	}

	/** A usable coupon; select marks the one picked on screen. */
	public static class DiscountUserMasterList {
		private String couponCode;
		private String parval;
		private String fullval;
		private String startDate;
		private String endDate;
		/**
		 * A primitive boolean, so every new entry starts false until setSelect(true) is called.
		 */
		private boolean select;

		public String getCouponCode() {
			return couponCode;
		}

		public void setCouponCode(String couponCode) {
			this.couponCode = couponCode;
		}

		public String getParval() {
			return parval;
		}

		public void setParval(String parval) {
			this.parval = parval;
		}

		public String getFullval() {
			return fullval;
		}

		public void setFullval(String fullval) {
			this.fullval = fullval;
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

		public boolean isSelect() {
			return select;
		}

		public void setSelect(boolean select) {
			this.select = select;
		}
	}
}
