/*
 * Mutable holder for one counter's details: its status strings result, errorCode and errorMsg,
 * descriptive fields such as counterAddress, counterName and counterTel, and a list of
 * SpecialsInfoList entries. Every value apart from the list is a String, so nothing here parses or
 * validates input. Callers fill the object through the setters and read the same values back
 * unchanged.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/**
 * 点击易购柜返回的数据
 */
public class GetMyEasyPurchaseCounterDetail {
	
	/**
	 * result, errorCode and errorMsg are independent strings; nothing here ties them together or
	 * checks one against another.
	 */
	private String result;
    private String errorCode;
    private String errorMsg;
    
    private String counterAddress; //柜子地址
    private String counterDes; //柜子描述
    private String counterId; //柜子id
    private String counterImage; //柜子页面上的小图标
    private String counterName; //柜子名称
    private String specials; //商家特惠信息
    private String specialsDate; //特惠信息生效日期
    private String counterSummary;
    private String counterTel;
    /**
     * isIncone is a String, not a boolean, so any comparison against a flag value is left to the
     * caller.
     */
    private String isIncone;
    /**
     * Null until setSpecialsInfoList is called. The getter and setter pass the same ArrayList
     * reference through without copying, so a caller's later edits to that list show up here.
     */
    private ArrayList<SpecialsInfoList> specialsInfoList;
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
	public String getCounterAddress() {
		return counterAddress;
	}
	public void setCounterAddress(String counterAddress) {
		this.counterAddress = counterAddress;
	}
	public String getCounterDes() {
		return counterDes;
	}
	public void setCounterDes(String counterDes) {
		this.counterDes = counterDes;
	}
	public String getCounterId() {
		return counterId;
	}
	public void setCounterId(String counterId) {
		this.counterId = counterId;
	}
	public String getCounterImage() {
		return counterImage;
	}
	public void setCounterImage(String counterImage) {
		this.counterImage = counterImage;
	}
	public String getCounterName() {
		return counterName;
	}
	public void setCounterName(String counterName) {
		this.counterName = counterName;
	}
	public String getSpecials() {
		return specials;
	}
	public void setSpecials(String specials) {
		this.specials = specials;
	}
	public String getSpecialsDate() {
		return specialsDate;
	}
	public void setSpecialsDate(String specialsDate) {
		this.specialsDate = specialsDate;
	}
	public String getCounterSummary() {
		return counterSummary;
	}
	public void setCounterSummary(String counterSummary) {
		this.counterSummary = counterSummary;
	}
	public String getCounterTel() {
		return counterTel;
	}
	public void setCounterTel(String counterTel) {
		this.counterTel = counterTel;
	}
	public String getIsIncone() {
		return isIncone;
	}
	public void setIsIncone(String isIncone) {
		this.isIncone = isIncone;
	}
	public ArrayList<SpecialsInfoList> getSpecialsInfoList() {
		return specialsInfoList;
	}
	public void setSpecialsInfoList(ArrayList<SpecialsInfoList> specialsInfoList) {
		this.specialsInfoList = specialsInfoList;
	}
	@Override
	public String toString() {
		// Joins fields in a fixed order, and only the first pair is comma-separated. For example,
		// result "1" and errorCode "0" give "result:1,errorCode:0errorMsg:null...".
		// counterSummary, counterTel, isIncone and specialsInfoList are left out, and null fields
		// print as "null".
		return "result:"+result+",errorCode:"+errorCode+"errorMsg:"+errorMsg+"counterAddress:"+counterAddress+"counterDes:"
				+counterDes+"counterId:"+counterId+"counterImage:"+counterImage+"counterName:"+
				counterName+"specials:"+specials+"specialsDate:"+specialsDate;
	}
    
    

	/**
	 * One special offer of the counter: its name and dates.
	 */
	public static class SpecialsInfoList {
		private String eventName;
		/**
		 * startDate and endDate are plain Strings, so any format check or ordering between them is
		 * up to the caller.
		 */
		private String startDate;
		private String endDate;

		public String getEventName() {
			return eventName;
		}

		public void setEventName(String eventName) {
			this.eventName = eventName;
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
