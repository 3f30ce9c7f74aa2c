/*
 * Describes a challenge contest's setup together with a result code: error details, rule texts and
 * a link for the preliminary and team rounds, flags that choose which signup groups are shown,
 * player limits, and success and failure messages. Two fields are ints and the rest are strings,
 * so an unset number reads as 0 while an unset string reads as null.
 */
package com.velbevo.app.entity;

/**
 * 挑战赛详情
 *
 */
public class ChallengeInfos {
	/**
	 * Error code and message are stored independently of result; nothing in this class ties their
	 * values to it.
	 */
	private String errorCode;
	private String errorMsg;
	private String basicsId;   //报名设置时间和赛事开始时间(毫秒)
	private String gpPrompt;  //团战赛赛事规则
	/**
	 * Each display flag picks one of two opposite layouts with "1" or "2"; any other value, null
	 * included, matches neither.
	 */
	private String isShowGroup;  //1:显示领队报名分组不显示 2:分组显示不显示领队报名
	private String isShowPre;   //1:显示队员预选分组不显示领队预选 2:不显示队员预选分组显示领队预选
	/**
	 * A primitive int defaults to 0, so a missing limit looks the same as an explicit zero.
	 */
	private int manNum;   //限制男选手总数量
	private int msNum;    //挑战赛顺序类型 男 [0-1] 女  [1-2] 男 [1-3] ......
	private String notice;   //挑战赛注意事项
	private String perPrompt;  //预选赛赛事规则
	private String result;    //服务器数据处理结果 1:成功 2:失败
	private String urlLink;   //赛事规则链接

	private String perSuccessMsg; //预选了挑战成功提示消息
	private String perFailMsg; //预选赛挑战失败提示消息
	private String gpSuccessMsg; //团战赛挑战成功提示消息
	private String gpFailMsg; //团战赛挑战失败提示消息

	public String getPerSuccessMsg() {
		return perSuccessMsg;
	}

	public void setPerSuccessMsg(String perSuccessMsg) {
		this.perSuccessMsg = perSuccessMsg;
	}

	public String getPerFailMsg() {
		return perFailMsg;
	}

	public void setPerFailMsg(String perFailMsg) {
		this.perFailMsg = perFailMsg;
	}

	public String getGpSuccessMsg() {
		return gpSuccessMsg;
	}

	public void setGpSuccessMsg(String gpSuccessMsg) {
		this.gpSuccessMsg = gpSuccessMsg;
	}

	public String getGpFailMsg() {
		return gpFailMsg;
	}

	public void setGpFailMsg(String gpFailMsg) {
		this.gpFailMsg = gpFailMsg;
	}

	public void setBasicsId(String basicsId) { this.basicsId = basicsId; }

	public String getBasicsId() { return basicsId; }

	public void setGpPrompt(String gpPrompt) { this.gpPrompt = gpPrompt; }

	public String getGpPrompt() { return gpPrompt; }

	public void setIsShowGroup(String isShowGroup) { this.isShowGroup = isShowGroup; }

	public String getIsShowGroup() { return isShowGroup; }

	public void setIsShowPre(String isShowPre) { this.isShowPre = isShowPre; }

	public String getIsShowPre() { return isShowPre; }

	public void setManNum(int manNum) { this.manNum = manNum; }

	public int getManNum() { return manNum; }

	public void setMsNum(int msNum) { this.msNum = msNum; }

	public int getMsNum() {	return msNum; }

	public void setNotice(String notice) { this.notice = notice; }

	public String getNotice() {	return notice; }

	public void setPerPrompt(String perPrompt) { this.perPrompt = perPrompt; }

	public String getPerPrompt() { return perPrompt; }

	public void setResult(String result) { this.result = result; }

	public String getResult() {	return result; }

	public void setUrlLink(String urlLink) { this.urlLink = urlLink; }

	public String getUrlLink() { return urlLink; }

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

	/**
	 * Lists every field; the ints print as numbers, and a null string prints as the text null
	 * through string concatenation.
	 */
	@Override
	public String toString() {
		return "ChallengeInfos [errorCode=" + errorCode + ", errorMsg="
				+ errorMsg + ", basicsId=" + basicsId + ", gpPrompt="
				+ gpPrompt + ", isShowGroup=" + isShowGroup + ", isShowPre="
				+ isShowPre + ", manNum=" + manNum + ", msNum=" + msNum
				+ ", notice=" + notice + ", perPrompt=" + perPrompt
				+ ", result=" + result + ", urlLink=" + urlLink
				+ ", perSuccessMsg=" + perSuccessMsg + ", perFailMsg="
				+ perFailMsg + ", gpSuccessMsg=" + gpSuccessMsg
				+ ", gpFailMsg=" + gpFailMsg + "]";
	}


}
