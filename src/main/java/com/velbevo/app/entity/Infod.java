/*
 * Plain holder for four Strings, ecardcode, ecardpwds, dionpice and attimepice. Its accessors
 * store and return values unchanged, with no format or range checks.
 */
package com.velbevo.app.entity;

public class Infod {
	private String ecardcode; // 码
	private String ecardpwds; // 密码
	private String dionpice; // 面值
	private String attimepice; // 金额

	public String getEcardpwds() {
		return ecardpwds;
	}

	public void setEcardpwds(String ecardpwds) {
		this.ecardpwds = ecardpwds;
	}

	public String getEcardcode() {
		return ecardcode;
	}

	public void setEcardcode(String ecardcode) {
		this.ecardcode = ecardcode;
	}

	public String getAttimepice() {
		return attimepice;
	}

	public void setAttimepice(String attimepice) {
		this.attimepice = attimepice;
	}

	public String getDionpice() {
		return dionpice;
	}

	public void setDionpice(String dionpice) {
		this.dionpice = dionpice;
	}
}
