/*
 * Records one event's preference detail for a goods item as eight String fields. They are filled
 * either through setters after the no-argument constructor or all at once through the full
 * constructor.
 */
package com.velbevo.app.model;

public class EventPrefDetail {
	private String goodsId;
	private String eventName;
	private String eventDesc;
	/**
	 * prefAmt is text; any sum over several details needs each value parsed first.
	 */
	private String prefAmt;
	private String eventId;
	private String orgType;
	private String eventType;
	private String busiId;
	
	/**
	 * Leaves every field null.
	 */
	public EventPrefDetail() {
		super();
	}

	/**
	 * Every parameter is a String, so arguments passed out of order still compile; they must
	 * follow goodsId, eventName, eventDesc, prefAmt, eventId, orgType, eventType, busiId.
	 */
	public EventPrefDetail(String goodsId, String eventName, String eventDesc, String prefAmt, String eventId,
			String orgType, String eventType, String busiId) {
		super();
		this.goodsId = goodsId;
		this.eventName = eventName;
		this.eventDesc = eventDesc;
		this.prefAmt = prefAmt;
		this.eventId = eventId;
		this.orgType = orgType;
		this.eventType = eventType;
		this.busiId = busiId;
	}
	
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public String getEventDesc() {
		return eventDesc;
	}
	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}
	public String getPrefAmt() {
		return prefAmt;
	}
	public void setPrefAmt(String prefAmt) {
		this.prefAmt = prefAmt;
	}
	public String getEventId() {
		return eventId;
	}
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	public String getOrgType() {
		return orgType;
	}
	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}
	public String getEventType() {
		return eventType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public String getBusiId() {
		return busiId;
	}
	public void setBusiId(String busiId) {
		this.busiId = busiId;
	}

	/**
	 * Prints the fields in the constructor's parameter order.
	 */
	@Override
	public String toString() {
		return "EventPrefDetail [goodsId=" + goodsId + ", eventName=" + eventName + ", eventDesc=" + eventDesc + ", prefAmt=" + prefAmt
				+ ", eventId=" + eventId + ", orgType=" + orgType + ", eventType=" + eventType + ", busiId=" + busiId + "]";
	}
	
	
}
