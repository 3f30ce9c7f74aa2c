/*
 * Holds the points reply as strings. sumPoints gives the total, and pointsList holds PointsList
 * entries, each carrying getPoints, getPointsChannels, getPointsDate and orderNo as text.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/** Reply of getMemberPoints: the points total and the points history. */
public class MemberPoints {
	private String result;
	private String errorCode;
	private String errorMsg;
	/**
	 * A String, and nothing here ties it to the sum of the entries' getPoints values.
	 */
	private String sumPoints;
	private ArrayList<PointsList> pointsList;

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

	public String getSumPoints() {
		return sumPoints;
	}

	public void setSumPoints(String sumPoints) {
		this.sumPoints = sumPoints;
	}

	public ArrayList<PointsList> getPointsList() {
		return pointsList;
	}

	public void setPointsList(ArrayList<PointsList> pointsList) {
		this.pointsList = pointsList;
	}

	/** One points entry. */
	public static class PointsList {
		/**
		 * Because the field is named getPoints, its accessors are getGetPoints and setGetPoints
		 * and the bean property is getPoints; the same doubling applies to the next two fields.
		 */
		private String getPoints;
		private String getPointsChannels;
		private String getPointsDate;
		private String orderNo;

		public String getGetPoints() {
			return getPoints;
		}

		public void setGetPoints(String getPoints) {
			this.getPoints = getPoints;
		}

		public String getGetPointsChannels() {
			return getPointsChannels;
		}

		public void setGetPointsChannels(String getPointsChannels) {
			this.getPointsChannels = getPointsChannels;
		}

		public String getGetPointsDate() {
			return getPointsDate;
		}

		public void setGetPointsDate(String getPointsDate) {
			this.getPointsDate = getPointsDate;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}
	}
}
