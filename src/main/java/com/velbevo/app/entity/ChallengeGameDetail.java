/*
 * Holds a challenge contest's state for one user: the outcome and stage codes, prompt and success
 * or failure texts for the preliminary and team rounds, and a list of participant rows. Codes are
 * kept as strings, so checks compare text, such as "2".equals(getStatus()), rather than numbers.
 * The participant type is an inner class tied to an enclosing instance.
 */
package com.velbevo.app.entity;

import java.util.List;

public class ChallengeGameDetail {
	/**
	 * Null until setMyMatchDetailList is called; the setter stores the caller's list reference as
	 * it is.
	 */
	private List<MyMatchDetailList> myMatchDetailList;
	private String result;//大赛结果  1:成功 2:失败
	private String status;//大赛状态  0:预选赛未开始/预选赛已结束/团战未开始  1:预选赛进行中  2:团战赛进行中

	private String perPrompt; //预选赛赛事提醒
	private String gpPrompt; //团战赛赛事提醒
	private String perSuccessMsg; //预选了挑战成功提示消息
	private String perFailMsg; //预选赛挑战失败提示消息
	private String gpSuccessMsg; //团战赛挑战成功提示消息
	private String gpFailMsg; //团战赛挑战失败提示消息

	public String getPerPrompt() {
		return perPrompt;
	}

	public void setPerPrompt(String perPrompt) {
		this.perPrompt = perPrompt;
	}

	public String getGpPrompt() {
		return gpPrompt;
	}

	public void setGpPrompt(String gpPrompt) {
		this.gpPrompt = gpPrompt;
	}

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

	public void setMyMatchDetailList(List<MyMatchDetailList> myMatchDetailList) {
		 this.myMatchDetailList = myMatchDetailList;
	}

	public List<MyMatchDetailList> getMyMatchDetailList() {
		return myMatchDetailList;
	}

	public void setResult(String result) {
		 this.result = result;
	}

	public String getResult() {
		return result;
	}

	public void setStatus(String status) {
		 this.status = status;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Joins every field into one line; the list part uses the list's own toString, and since
	 * MyMatchDetailList does not override toString, each row prints in the default
	 * class-name-and-hash form.
	 */
	@Override
	public String toString() {
		return "ChallengeGameDetail [myMatchDetailList=" + myMatchDetailList
				+ ", result=" + result + ", status=" + status + ", perPrompt="
				+ perPrompt + ", gpPrompt=" + gpPrompt + ", perSuccessMsg="
				+ perSuccessMsg + ", perFailMsg=" + perFailMsg
				+ ", gpSuccessMsg=" + gpSuccessMsg + ", gpFailMsg=" + gpFailMsg
				+ "]";
	}

	/**
	 * Declared without static, so each instance belongs to a ChallengeGameDetail and must be built
	 * as outer.new MyMatchDetailList(); code that tries to create one without an enclosing object
	 * does not compile.
	 */
	public class MyMatchDetailList 
	{
		/**
		 * Both flags are two-valued codes held as text, so a null or unexpected value matches
		 * neither a check against "1" nor one against "2".
		 */
		private String isCode;  //是否预施测试码领取成功1:成功 ，2:失败
		private String isGiveup; //是否已放弃  1:已放弃 ，2：未放弃
		private String weixinNum; //微信号
		private String birthday;
		private String companyName;
		private String idNum;
		/**
		 * Kept as strings like the flags above, so any test of captain status or sex compares
		 * text, not numbers.
		 */
		private String isCaptain;
		private String name;
		private String phoneNum;
		private String sex;

		public String getIsCode() {
			return isCode;
		}

		public void setIsCode(String isCode) {
			this.isCode = isCode;
		}

		public String getIsGiveup() {
			return isGiveup;
		}

		public void setIsGiveup(String isGiveup) {
			this.isGiveup = isGiveup;
		}

		public String getWeixinNum() {
			return weixinNum;
		}

		public void setWeixinNum(String weixinNum) {
			this.weixinNum = weixinNum;
		}

		public void setBirthday(String birthday)
		{
			 this.birthday = birthday;
		}
		public String getBirthday()
		{
			return birthday;
		}
		public void setCompanyName(String companyName)
		{
			 this.companyName = companyName;
		}
		public String getCompanyName()
		{
			return companyName;
		}
		public void setIdNum(String idNum)
		{
			 this.idNum = idNum;
		}
		public String getIdNum()
		{
			return idNum;
		}
		public void setIsCaptain(String isCaptain)
		{
			 this.isCaptain = isCaptain;
		}
		public String getIsCaptain()
		{
			return isCaptain;
		}
		public void setName(String name)
		{
			 this.name = name;
		}
		public String getName()
		{
			return name;
		}
		public void setPhoneNum(String phoneNum)
		{
			 this.phoneNum = phoneNum;
		}
		public String getPhoneNum()
		{
			return phoneNum;
		}
		public void setSex(String sex)
		{
			 this.sex = sex;
		}
		public String getSex()
		{
			return sex;
		}

	}
}
