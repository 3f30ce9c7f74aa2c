/*
 * Holds one logistics record for a return: result and error fields, the carrier, tracking code,
 * latest progress text and time, the order and return numbers and status, and the logistics list.
 * All values are strings with plain accessors.
 */
package com.velbevo.app.entity;

/**
 * 物流信息实体
 * @category com.velbevo.app.entity
 *
 */
public class Customerserviceprocess_getRefundOrder {
	
	private  String result;
	//错误代码
	private  String errorCode;
	
	//错误描述
	private  String errorMsg;
	
	//物流编号
	private  String logisticsCode;
	
	
	//物流进度
	private  String logisticsProgress;
	
	//物流时间
	private  String logisticsProgressTime;

	//物流表主键
	private    String logisticsId;
	
	//订单编号
	private    String orderNo;
	
	//物流公司
	private    String logistics;
	
	//退货编号
	private    String refundsNo;
	
			//退货状态
	private    String refundsStatus;
	
			//物流列表
	private    String logisticsList;


	/**
	 * Ids are Strings, so a numeric key arrives in its text form and is returned unchanged.
	 */
	public String getLogisticsId() {
		return logisticsId;
	}

	public void setLogisticsId(String logisticsId) {
		this.logisticsId = logisticsId;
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

	public String getLogistics() {
		return logistics;
	}

	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}

	public String getRefundsNo() {
		return refundsNo;
	}

	public void setRefundsNo(String refundsNo) {
		this.refundsNo = refundsNo;
	}

	public String getRefundsStatus() {
		return refundsStatus;
	}

	public void setRefundsStatus(String refundsStatus) {
		this.refundsStatus = refundsStatus;
	}

	/**
	 * The list is held as one String, not a collection, so any entries inside it are left to the
	 * caller to split or parse.
	 */
	public String getLogisticsList() {
		return logisticsList;
	}

	public void setLogisticsList(String logisticsList) {
		this.logisticsList = logisticsList;
	}
	
	

	public String getLogisticsCode() {
		return logisticsCode;
	}

	public void setLogisticsCode(String logisticsCode) {
		this.logisticsCode = logisticsCode;
	}

	public String getLogisticsProgress() {
		return logisticsProgress;
	}

	public void setLogisticsProgress(String logisticsProgress) {
		this.logisticsProgress = logisticsProgress;
	}

	public String getLogisticsProgressTime() {
		return logisticsProgressTime;
	}

	public void setLogisticsProgressTime(String logisticsProgressTime) {
		this.logisticsProgressTime = logisticsProgressTime;
	}

	/**
	 * Prints the result, the error fields and four logistics fields (code, progress, time and id);
	 * the order, carrier, return number, status and list are left out, and the labels after
	 * errorCode have no comma between them.
	 */
	@Override
	public String toString() {
		return "result:"+result+",errorCode:"+errorCode+"errorMsg:"+errorMsg+"logisticsCode:"+logisticsCode+"logisticsProgress:"+logisticsProgress+"logisticsProgressTime:"+logisticsProgressTime+"logisticsId:"+logisticsId;
	}
	

}
