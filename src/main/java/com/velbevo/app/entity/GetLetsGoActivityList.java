/*
 * Holds one reply that lists events. It has a result code and error text at the top, then a list
 * of EventList rows. Each row carries ids, ad text, two prices, a date range, a status and a flag.
 * Every value is a String stored exactly as set, so callers must parse prices and dates
 * themselves. Nothing is validated or derived, and fields stay null until their setters run.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/**
 * Reply of getLetsGoActivityList: the "let's go" events on offer.
 */
public class GetLetsGoActivityList {
	private String result;
	private String errorMsg;
	/**
	 * The list is stored and returned by reference, so changes made through getEventList show up
	 * in this object and in every other holder of the same list.
	 */
	private ArrayList<EventList> eventList;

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

	public ArrayList<EventList> getEventList() {
		return eventList;
	}

	public void setEventList(ArrayList<EventList> eventList) {
		this.eventList = eventList;
	}

	/**
	 * One event in the list: ids, ad text, prices, dates, status and flag.
	 */
	public static class EventList {
		private String appEventId;
		private String eventGoodsId;
		private String eventAd;
		/**
		 * Both prices are plain text, and this class never parses or compares them.
		 */
		private String costPrice;
		private String discPrice;
		private String eventBeginDate;
		private String eventEndDate;
		private String eventStatus;
		private String flag;

		public String getAppEventId() {
			return appEventId;
		}

		public void setAppEventId(String appEventId) {
			this.appEventId = appEventId;
		}

		public String getEventGoodsId() {
			return eventGoodsId;
		}

		public void setEventGoodsId(String eventGoodsId) {
			this.eventGoodsId = eventGoodsId;
		}

		public String getEventAd() {
			return eventAd;
		}

		public void setEventAd(String eventAd) {
			this.eventAd = eventAd;
		}

		public String getCostPrice() {
			return costPrice;
		}

		public void setCostPrice(String costPrice) {
			this.costPrice = costPrice;
		}

		public String getDiscPrice() {
			return discPrice;
		}

		public void setDiscPrice(String discPrice) {
			this.discPrice = discPrice;
		}

		public String getEventBeginDate() {
			return eventBeginDate;
		}

		public void setEventBeginDate(String eventBeginDate) {
			this.eventBeginDate = eventBeginDate;
		}

		public String getEventEndDate() {
			return eventEndDate;
		}

		public void setEventEndDate(String eventEndDate) {
			this.eventEndDate = eventEndDate;
		}

		public String getEventStatus() {
			return eventStatus;
		}

		public void setEventStatus(String eventStatus) {
			this.eventStatus = eventStatus;
		}

		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		@Override
		public String toString() {
			// Null fields print as the word null; for example, an event with only appEventId set
			// to "7" gives "EventList [appEventId=7, eventGoodsId=null, ..." through to
			// "flag=null]".
			return "EventList [appEventId=" + appEventId + ", eventGoodsId=" + eventGoodsId + ", eventAd=" + eventAd + ", costPrice=" + costPrice + ", discPrice=" + discPrice + ", eventBeginDate=" + eventBeginDate + ", eventEndDate=" + eventEndDate + ", eventStatus=" + eventStatus + ", flag=" + flag + "]";
		}
	}

	@Override
	public String toString() {
		// ArrayList.toString renders the list part by calling EventList.toString for each row
		// inside square brackets; with result "0" and nothing else set, this yields
		// "GetLetsGoActivityList [result=0, errorMsg=null, eventList=null]".
		return "GetLetsGoActivityList [result=" + result + ", errorMsg=" + errorMsg + ", eventList=" + eventList + "]";
	}
}
