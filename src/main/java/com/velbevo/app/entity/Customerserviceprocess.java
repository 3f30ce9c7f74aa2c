/*
 * Carries one after-sales request as text fields: the server result and error details, the
 * requesting user, the service type and reason, contact details, counter handling, and the return
 * shipment, money and review status. Every value is a String, including codes, amounts and times,
 * so any numeric or date handling happens wherever they are parsed. toString prints only part of
 * this state.
 */
package com.velbevo.app.entity;

public class Customerserviceprocess {
	/**
	 * These status fields are plain strings set independently; nothing in this class checks that
	 * errorCode and errorMsg agree with result.
	 */
	private String result;
	private String errorCode;
	private String errorMsg;
	private String userId;
	private String userName;
	
	//服务状态。  0、补发货 1 、退货   2、换货 3、退款
	private String aplicationService;
	
	//申请时间
	private String aplicationTime;
	
	//联系人手机
	private String contactPhone;
	
	
	//联系人电话
	private String contactTel;
	
	//联系人
	private String contacts;
	
	//处理的柜台
	private String counterName;
	
	//柜台处理时间
	private String counterTreatDate;
	
	//创建时间
	private String createDate;
	
	//物流公司
	private String logistics;
	
	//订单号
	private String orderNo;
	
	//退款说明
	private String refundExplain;
	
	/**
	 * Only stored and returned; toString leaves this value out.
	 */
	private String returnShipping;
	
	//退货地址 
	private String returnsAddress;
	
	//退款总金额
	private String returnsMoney;
	
	/**
	 * Kept beside returnsMoney and returnsDate and, like them, left out of toString.
	 */
	private String returnsNo;
	
	//填写退货时间
	private String returnsDate;
	
	
	//审核进度 0：审核中(未处理) 1：审核通过 2：审核未通过
	private String returnsStatus;
	
	//填写的退货物流单号
	private String waybillNumber;
	
	//申请原因
	private String returnsCause;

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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns the service type code as text; per the field's comment "2" means exchange, and any
	 * value outside "0" to "3" has no listed meaning.
	 */
	public String getAplicationService() {
		return aplicationService;
	}

	public void setAplicationService(String aplicationService) {
		this.aplicationService = aplicationService;
	}

	public String getAplicationTime() {
		return aplicationTime;
	}

	public void setAplicationTime(String aplicationTime) {
		this.aplicationTime = aplicationTime;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactTel() {
		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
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

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getLogistics() {
		return logistics;
	}

	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getRefundExplain() {
		return refundExplain;
	}

	public void setRefundExplain(String refundExplain) {
		this.refundExplain = refundExplain;
	}

	public String getReturnShipping() {
		return returnShipping;
	}

	public void setReturnShipping(String returnShipping) {
		this.returnShipping = returnShipping;
	}

	public String getReturnsAddress() {
		return returnsAddress;
	}

	public void setReturnsAddress(String returnsAddress) {
		this.returnsAddress = returnsAddress;
	}

	public String getReturnsDate() {
		return returnsDate;
	}

	public void setReturnsDate(String returnsDate) {
		this.returnsDate = returnsDate;
	}

	/**
	 * The amount is a String, so totals need parsing, for example new
	 * BigDecimal(getReturnsMoney()) for "12.50"; a null value makes that call throw
	 * NullPointerException and a non-numeric one NumberFormatException.
	 */
	public String getReturnsMoney() {
		return returnsMoney;
	}

	public void setReturnsMoney(String returnsMoney) {
		this.returnsMoney = returnsMoney;
	}

	public String getReturnsNo() {
		return returnsNo;
	}

	public void setReturnsNo(String returnsNo) {
		this.returnsNo = returnsNo;
	}

	/**
	 * The review code is text and may be null, so compare it with "1".equals(...) instead of
	 * parsing it, which would throw on null.
	 */
	public String getReturnsStatus() {
		return returnsStatus;
	}

	public void setReturnsStatus(String returnsStatus) {
		this.returnsStatus = returnsStatus;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getWaybillNumber() {
		return waybillNumber;
	}

	public void setWaybillNumber(String waybillNumber) {
		this.waybillNumber = waybillNumber;
	}

	public String getReturnsCause() {
		return returnsCause;
	}

	public void setReturnsCause(String returnsCause) {
		this.returnsCause = returnsCause;
	}

	/**
	 * Covers result through counterName only; the user, order, counter date and all return fields
	 * are left out, and several labels follow the previous value without a comma, giving output
	 * such as result:1,errorCode:E1errorMsg:x.
	 */
	@Override
	public String toString() {
		return "result:"+result+",errorCode:"+errorCode+"errorMsg:"+errorMsg+"aplicationService:"+aplicationService+"aplicationTime:"+
	aplicationTime+"contactPhone:"+contactPhone+"contactTel:"+contactTel+"contacts:"+contacts+"counterName:"+counterName;
	}
	
	

}
