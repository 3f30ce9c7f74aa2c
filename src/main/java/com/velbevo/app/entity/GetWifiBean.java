/*
 * Carries the Wi-Fi token reply: the outcome envelope plus a token string and an app id, both null
 * until set.
 */
package com.velbevo.app.entity;

/** Reply of the Wi-Fi token request: the token and the app id for the Wi-Fi platform. */
public class GetWifiBean {
	private String result;
	private String errorCode;
	private String errorMsg;
	/**
	 * The name starts with two capitals, so under the JavaBeans decapitalize rule the property
	 * behind getIMWiFiToken stays IMWiFiToken rather than becoming iMWiFiToken.
	 */
	private String IMWiFiToken;
	private String appId;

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

	public String getIMWiFiToken() {
		return IMWiFiToken;
	}

	public void setIMWiFiToken(String IMWiFiToken) {
		this.IMWiFiToken = IMWiFiToken;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
