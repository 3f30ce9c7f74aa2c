/*
 * Holds the details of one return or exchange as a flat set of string fields plus one
 * string-to-string map, filled in through setters and read back through getters. No method checks,
 * converts or relates one field to another. Every setter simply replaces its field, and nulls are
 * accepted. toString is the only method with logic, and it joins every field into a single line.
 */
package com.velbevo.app.entity;

import java.util.Map;

/**
 * 退换详情
 */
public class ReturnsDetailOrder {

	private String returnsMerchantMoney;//平台应付款
	private String sendCompName;// 运单物流公司名称
	private String sendNo;// 运单号
	private String sendComp;// 运单公司编码
	/**
	 * The map is stored by reference: setCourierInfo keeps the object passed in and getCourierInfo
	 * hands it back, so a later put by any holder of that map changes what this object reports.
	 */
	private Map<String, String> courierInfo;// 物流信息
	/**
	 * Like every field here, this one and those down to orderNo are plain text. A value such as
	 * retuTransAmt keeps whatever form the setter got, so "12.5" stays distinct from "12.50", and
	 * any parsing, comparing or adding of dates and amounts falls to the caller.
	 */
	private String sysDate;
	private String pastDate;
	private String transAccountNo;
	private String retuTransType;
	private String retuTransAmt;
	private String rmaStatus;
	private String cutCheck;
	private String startDate;
	/**
	 * result, errorCode and errorMsg are stored side by side with no rule between them. Setting
	 * one leaves the others as they were, so nothing here guarantees errorMsg is null when result
	 * is set, or the reverse.
	 */
	private String result;
	private String errorCode;
	private String errorMsg;
	private String orderNo;
	/** 流水单号 */
	private String refundsNo;
	/** 协商完成日期 */
	private String returnsDate;
	/**退换货完成时间 */
	private String returnsDate2;
	/** 客服名称 */
	private String counterName;
	/** 客服处理日期 */
	private String counterTreatDate;
	/*** 我的退换货 之前的 客服处理时间 */
	private String counterTreatDate2;
	/** 客服说明 */
	private String counterMsg;
	/**
	 * counterMsg2 sits beside counterMsg as a separate value. The class never copies one into the
	 * other, so each must be set through its own setter and read through its own getter.
	 */
	private String counterMsg2;
	/** 物流公司名称 */
	private String logisticsCompany;
	/** 物流单号 */
	private String airWaybill;
	/** 客服联系人 */
	private String counterContacts;
	/** 客服联系电话 */
	private String counterContactPhone;
	/** 客服退回地址 */
	private String counterReturnsAddress;
	/** 退换货状态 */
	private String returnsStatus;
	/** 联系人 */
	private String contacts;
	/** 联系电话 */
	private String contactPhone;
	/** 退换地址 */
	private String returnsAddress;
	/** 顾客帐号 */
	private String userName;
	/**
	 * The accessors keep this exact spelling, getAplicationService and setAplicationService, as
	 * does aplicationTime, so callers must use the names as written.
	 */
	private String aplicationService;
	/** 退换货金额 */
	private String returnsMoney;
	/** 退换货原因 */
	private String returnsCause;
	/** 退货说明 */
	private String refundExplain;
	/** 退换货单号 */
	private String returnsNo;
	/** 申请时间 */
	private String aplicationTime;
	/** 处理完成时间 */
	private String endDate;
	/** 退款方式 */
	private String retuMethod;
	/**
	 * Every accessor below just reads or overwrites its own field, and none trims, validates or
	 * falls back to a default. Null or an empty string given to a setter comes back unchanged from
	 * the matching getter, and a field never set reads as null.
	 */
	public String getReturnsMerchantMoney() {
		return returnsMerchantMoney;
	}
	public void setReturnsMerchantMoney(String returnsMerchantMoney) {
		this.returnsMerchantMoney = returnsMerchantMoney;
	}
	public String getSendCompName() {
		return sendCompName;
	}
	public void setSendCompName(String sendCompName) {
		this.sendCompName = sendCompName;
	}
	public String getSendNo() {
		return sendNo;
	}
	public void setSendNo(String sendNo) {
		this.sendNo = sendNo;
	}
	public String getSendComp() {
		return sendComp;
	}
	public void setSendComp(String sendComp) {
		this.sendComp = sendComp;
	}
	public Map<String, String> getCourierInfo() {
		return courierInfo;
	}
	public void setCourierInfo(Map<String, String> courierInfo) {
		this.courierInfo = courierInfo;
	}
	/**
	 * The retuMethod pair sits here although its field is declared last. The order of accessors
	 * has no effect on behaviour, so new pairs can go anywhere.
	 */
	public String getRetuMethod() {
		return retuMethod;
	}
	public void setRetuMethod(String retuMethod) {
		this.retuMethod = retuMethod;
	}
	public String getSysDate() {
		return sysDate;
	}
	public void setSysDate(String sysDate) {
		this.sysDate = sysDate;
	}
	public String getPastDate() {
		return pastDate;
	}
	public void setPastDate(String pastDate) {
		this.pastDate = pastDate;
	}
	public String getTransAccountNo() {
		return transAccountNo;
	}
	public void setTransAccountNo(String transAccountNo) {
		this.transAccountNo = transAccountNo;
	}
	public String getRetuTransType() {
		return retuTransType;
	}
	public void setRetuTransType(String retuTransType) {
		this.retuTransType = retuTransType;
	}
	public String getRetuTransAmt() {
		return retuTransAmt;
	}
	public void setRetuTransAmt(String retuTransAmt) {
		this.retuTransAmt = retuTransAmt;
	}
	public String getRmaStatus() {
		return rmaStatus;
	}
	public void setRmaStatus(String rmaStatus) {
		this.rmaStatus = rmaStatus;
	}
	public String getCutCheck() {
		return cutCheck;
	}
	public void setCutCheck(String cutCheck) {
		this.cutCheck = cutCheck;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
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
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getRefundsNo() {
		return refundsNo;
	}
	public void setRefundsNo(String refundsNo) {
		this.refundsNo = refundsNo;
	}
	public String getReturnsDate() {
		return returnsDate;
	}
	public void setReturnsDate(String returnsDate) {
		this.returnsDate = returnsDate;
	}
	/**
	 * The numbered twins returnsDate2, counterTreatDate2 and counterMsg2 each have their own
	 * getter and setter. Reading a base getter never falls back to its twin, or the reverse.
	 */
	public String getReturnsDate2() {
		return returnsDate2;
	}
	public void setReturnsDate2(String returnsDate2) {
		this.returnsDate2 = returnsDate2;
	}
	public String getCounterName() {
		return counterName;
	}
	public void setCounterName(String counterName) {
		this.counterName = counterName;
	}
	public String getCounterTreatDate() {
		return counterTreatDate;
	}
	public void setCounterTreatDate(String counterTreatDate) {
		this.counterTreatDate = counterTreatDate;
	}
	
	
	
	public String getCounterTreatDate2() {
		return counterTreatDate2;
	}
	public void setCounterTreatDate2(String counterTreatDate2) {
		this.counterTreatDate2 = counterTreatDate2;
	}
	public String getCounterMsg() {
		return counterMsg;
	}
	public void setCounterMsg(String counterMsg) {
		this.counterMsg = counterMsg;
	}
	public String getCounterMsg2() {
		return counterMsg2;
	}
	public void setCounterMsg2(String counterMsg2) {
		this.counterMsg2 = counterMsg2;
	}
	public String getLogisticsCompany() {
		return logisticsCompany;
	}
	public void setLogisticsCompany(String logisticsCompany) {
		this.logisticsCompany = logisticsCompany;
	}
	public String getAirWaybill() {
		return airWaybill;
	}
	public void setAirWaybill(String airWaybill) {
		this.airWaybill = airWaybill;
	}
	public String getCounterContacts() {
		return counterContacts;
	}
	public void setCounterContacts(String counterContacts) {
		this.counterContacts = counterContacts;
	}
	public String getCounterContactPhone() {
		return counterContactPhone;
	}
	public void setCounterContactPhone(String counterContactPhone) {
		this.counterContactPhone = counterContactPhone;
	}
	public String getCounterReturnsAddress() {
		return counterReturnsAddress;
	}
	public void setCounterReturnsAddress(String counterReturnsAddress) {
		this.counterReturnsAddress = counterReturnsAddress;
	}
	public String getReturnsStatus() {
		return returnsStatus;
	}
	public void setReturnsStatus(String returnsStatus) {
		this.returnsStatus = returnsStatus;
	}
	public String getContacts() {
		return contacts;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public String getReturnsAddress() {
		return returnsAddress;
	}
	public void setReturnsAddress(String returnsAddress) {
		this.returnsAddress = returnsAddress;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getAplicationService() {
		return aplicationService;
	}
	public void setAplicationService(String aplicationService) {
		this.aplicationService = aplicationService;
	}
	public String getReturnsMoney() {
		return returnsMoney;
	}
	public void setReturnsMoney(String returnsMoney) {
		this.returnsMoney = returnsMoney;
	}
	public String getReturnsCause() {
		return returnsCause;
	}
	public void setReturnsCause(String returnsCause) {
		this.returnsCause = returnsCause;
	}
	public String getRefundExplain() {
		return refundExplain;
	}
	public void setRefundExplain(String refundExplain) {
		this.refundExplain = refundExplain;
	}
	public String getReturnsNo() {
		return returnsNo;
	}
	public void setReturnsNo(String returnsNo) {
		this.returnsNo = returnsNo;
	}
	public String getAplicationTime() {
		return aplicationTime;
	}
	public void setAplicationTime(String aplicationTime) {
		this.aplicationTime = aplicationTime;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	/**
	 * Builds one line naming all forty-three fields, in an order unlike the declarations, by plain
	 * string joining. Nulls print as the word null, and the map prints through its own toString,
	 * so a HashMap holding a mapped to b shows as {a=b}. The list is written by hand, so a new
	 * field shows up here only if it is added to this joining too.
	 */
	@Override
	public String toString() {
		// With only orderNo set to "A1", the result begins "ReturnsDetailOrder
		// [returnsMerchantMoney=null, result=null, errorCode=null, errorMsg=null, orderNo=A1,
		// refundsNo=null" and ends "cutCheck=null]".
		return "ReturnsDetailOrder [returnsMerchantMoney=" + returnsMerchantMoney + ", result=" + result
				+ ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", orderNo=" + orderNo + ", refundsNo="
				+ refundsNo + ", returnsDate=" + returnsDate + ", returnsDate2=" + returnsDate2 + ", counterName="
				+ counterName + ", counterTreatDate=" + counterTreatDate + ", counterTreatDate2=" + counterTreatDate2
				+ ", counterMsg=" + counterMsg + ", counterMsg2=" + counterMsg2 + ", logisticsCompany="
				+ logisticsCompany + ", airWaybill=" + airWaybill + ", counterContacts=" + counterContacts
				+ ", counterContactPhone=" + counterContactPhone + ", counterReturnsAddress=" + counterReturnsAddress
				+ ", returnsStatus=" + returnsStatus + ", contacts=" + contacts + ", contactPhone=" + contactPhone
				+ ", returnsAddress=" + returnsAddress + ", userName=" + userName + ", aplicationService="
				+ aplicationService + ", returnsMoney=" + returnsMoney + ", returnsCause=" + returnsCause
				+ ", refundExplain=" + refundExplain + ", returnsNo=" + returnsNo + ", aplicationTime=" + aplicationTime
				+ ", endDate=" + endDate + ", startDate=" + startDate + ", retuMethod=" + retuMethod + ", sendCompName="
				+ sendCompName + ", sendNo=" + sendNo + ", sendComp=" + sendComp + ", courierInfo=" + courierInfo
				+ ", sysDate=" + sysDate + ", pastDate=" + pastDate + ", transAccountNo=" + transAccountNo
				+ ", retuTransType=" + retuTransType + ", retuTransAmt=" + retuTransAmt + ", rmaStatus=" + rmaStatus
				+ ", cutCheck=" + cutCheck + "]";
	}
	
	

}
