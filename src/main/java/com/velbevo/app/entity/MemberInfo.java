/*
 * Carries the member profile reply: the outcome fields plus nickname, avatar picture, sex and
 * mobile number. Each is an unparsed string that is null until set.
 */
package com.velbevo.app.entity;

/** Reply of getMemberInfo: the member's nickname, avatar, sex and mobile number. */
public class MemberInfo {
	private String result;
	private String errorCode;
	private String errorMsg;
	private String nickName;
	/**
	 * A single string. Nothing here loads or checks it.
	 */
	private String headPic;
	/**
	 * Stored as text, not an enum, so the allowed values are not fixed here. Compare with equals
	 * and allow for null.
	 */
	private String sex;
	/**
	 * Stored as given, with no format check or masking.
	 */
	private String userMobile;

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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
}
