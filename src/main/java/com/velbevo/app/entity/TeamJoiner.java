/*
 * Pairs six text entries with six boolean flags, one flag per entry, all stored independently. The
 * flags start false, so a new TeamJoiner counts as having no valid entry until each flag is set.
 */
package com.velbevo.app.entity;

/** One team member's entries on the challenge sign-up form and whether each one is valid. */
public class TeamJoiner {
	private String name;
	private String birth;
	private String company;
	/**
	 * idCard is plain text, and no format or length check happens in this class.
	 */
	private String idCard;
	private String phone;
	private String weChat;
	/**
	 * No setter here updates a flag when its value changes. After setPhone with a new number,
	 * phoneOk still holds the old verdict until setPhoneOk is called, so whoever edits a value
	 * must recheck it and reset its flag.
	 */
	private boolean nameOk;
	private boolean birthOk;
	private boolean companyOk;
	private boolean idCardOk;
	private boolean phoneOk;
	private boolean weChatOk;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getWeChat() {
		return weChat;
	}

	public void setWeChat(String weChat) {
		this.weChat = weChat;
	}

	public boolean isNameOk() {
		return nameOk;
	}

	public void setNameOk(boolean nameOk) {
		this.nameOk = nameOk;
	}

	public boolean isBirthOk() {
		return birthOk;
	}

	public void setBirthOk(boolean birthOk) {
		this.birthOk = birthOk;
	}

	public boolean isCompanyOk() {
		return companyOk;
	}

	public void setCompanyOk(boolean companyOk) {
		this.companyOk = companyOk;
	}

	public boolean isIdCardOk() {
		return idCardOk;
	}

	public void setIdCardOk(boolean idCardOk) {
		this.idCardOk = idCardOk;
	}

	public boolean isPhoneOk() {
		return phoneOk;
	}

	public void setPhoneOk(boolean phoneOk) {
		this.phoneOk = phoneOk;
	}

	public boolean isWeChatOk() {
		return weChatOk;
	}

	public void setWeChatOk(boolean weChatOk) {
		this.weChatOk = weChatOk;
	}
}
