/*
 * Holds one reply with a status, an error message and a list of MemberCouponList rows. Each row
 * has two ids, the coupon's name, number and scope, a start and end date, and an isGet marker. All
 * values are Strings kept as set, with no parsing or validation.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/**
 * Reply of getMemberMoreCoupon: coupons the member can take, each marked taken or not.
 */
public class GetMemberMoreCoupon {
	private String result;
	private String errorMsg;
	/**
	 * Kept by reference, so calling setIsGet on a row obtained through getMemberCouponList changes
	 * that row inside this reply.
	 */
	private ArrayList<MemberCouponList> memberCouponList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public ArrayList<MemberCouponList> getMemberCouponList() {
		return memberCouponList;
	}

	public void setMemberCouponList(ArrayList<MemberCouponList> memberCouponList) {
		this.memberCouponList = memberCouponList;
	}

	/**
	 * One coupon on offer; isGet "1" once the member has it.
	 */
	public static class MemberCouponList {
		private String couponId;
		/**
		 * couponId and couponCreateId are separate fields, and nothing here links one to the
		 * other.
		 */
		private String couponCreateId;
		private String couponName;
		private String couponNum;
		private String scopeName;
		private String startDate;
		private String endDate;
		/**
		 * isGet is text, so callers test it with a string comparison such as "1".equals(isGet),
		 * which also copes with a null value.
		 */
		private String isGet;

		public String getCouponId() {
			return couponId;
		}

		public void setCouponId(String couponId) {
			this.couponId = couponId;
		}

		public String getCouponCreateId() {
			return couponCreateId;
		}

		public void setCouponCreateId(String couponCreateId) {
			this.couponCreateId = couponCreateId;
		}

		public String getCouponName() {
			return couponName;
		}

		public void setCouponName(String couponName) {
			this.couponName = couponName;
		}

		public String getCouponNum() {
			return couponNum;
		}

		public void setCouponNum(String couponNum) {
			this.couponNum = couponNum;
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

		public String getIsGet() {
			return isGet;
		}

		public void setIsGet(String isGet) {
			this.isGet = isGet;
		}
	}
}
