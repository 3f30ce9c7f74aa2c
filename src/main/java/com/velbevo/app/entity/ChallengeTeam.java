/*
 * Carries one participant's sign-up details between the local database and the screens, through
 * plain getters and setters. Every field is a String, including the flags isPersonal, isCaptain
 * and isAgree. No value is checked or converted here, so callers compare flags as text and parse
 * birth themselves.
 */
package com.velbevo.app.entity;

/** A challenge game participant as kept in the local database. */
public class ChallengeTeam {
	private String basicId;
	private String userId;
	private String isPersonal;
	private String name;
	private String sex;
	private String birth;
	private String company;
	/**
	 * The phone and ID card number are personal details held as plain strings in this object, with
	 * no masking applied here.
	 */
	private String phone;
	private String idCard;
	private String weChat;
	private String isCaptain;
	private String isAgree;
	/**
	 * inviteCode and confirmCode are stored exactly as set. Nothing in this class creates or
	 * compares them.
	 */
	private String inviteCode;
	private String confirmCode;

	public String getBasicId() {
		return basicId;
	}

	public void setBasicId(String basicId) {
		this.basicId = basicId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIsPersonal() {
		return isPersonal;
	}

	public void setIsPersonal(String isPersonal) {
		this.isPersonal = isPersonal;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getWeChat() {
		return weChat;
	}

	public void setWeChat(String weChat) {
		this.weChat = weChat;
	}

	public String getIsCaptain() {
		return isCaptain;
	}

	public void setIsCaptain(String isCaptain) {
		this.isCaptain = isCaptain;
	}

	public String getIsAgree() {
		return isAgree;
	}

	public void setIsAgree(String isAgree) {
		this.isAgree = isAgree;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getConfirmCode() {
		return confirmCode;
	}

	public void setConfirmCode(String confirmCode) {
		this.confirmCode = confirmCode;
	}
}
