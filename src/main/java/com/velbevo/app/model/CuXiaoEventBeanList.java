package com.velbevo.app.model;

import java.util.List;

/** A promotion event with its dates, type, organiser type and sub-events. */
public class CuXiaoEventBeanList {

	private String eventName;
	private String eventType;
	private String orgType;
	private String startDate;
	private String endDate;
	private List<CXEventPreBean> eventPrefList;

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getOrgType() {
		return orgType;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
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

	public List<CXEventPreBean> getEventPrefList() {
		return eventPrefList;
	}

	public void setEventPrefList(List<CXEventPreBean> eventPrefList) {
		this.eventPrefList = eventPrefList;
	}
}
