/*
 * Carries one reply with a status, an error code and message, and a list of MemberCouponList rows.
 * Each row holds a coupon's name, number, scope, and a start and end date. Every field is a
 * String, so the dates and number are not parsed or compared here.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/**
 * Reply of getMemberCoupon: the member's coupons of one state.
 */
public class GetMemberCoupon {
	private String result;
	private String errorCode;
	private String errorMsg;
	private ArrayList<MemberCouponList> memberCouponList;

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

	public ArrayList<MemberCouponList> getMemberCouponList() {
		return memberCouponList;
	}

	public void setMemberCouponList(ArrayList<MemberCouponList> memberCouponList) {
		this.memberCouponList = memberCouponList;
	}

	/**
	 * One coupon of the member.
	 */
	public static class MemberCouponList {
		/**
		 * Unlike the nested class of the same name in GetMemberMoreCoupon, this row has no
		 * couponId, couponCreateId or isGet. The two types share a simple name but are separate
		 * classes and cannot be assigned to each other.
		 */
		private String couponName;
		private String couponNum;
		private String scopeName;
		private String startDate;
		private String endDate;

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
	}
}
