/*
 * Carries the version-check reply: the usual outcome envelope, then the newest version's id,
 * number, download address, description and status. Each value is kept as an unparsed string.
 */
package com.velbevo.app.entity;

/** Reply of getVersion: the newest app version and where to get it. */
public class GetVersion {
	private String result;
	private String errorCode;
	private String errorMsg;
	private String versionId;
	/**
	 * Held as text, so deciding whether this version is newer means comparing it in the caller.
	 * Plain string order misranks values: "1.10".compareTo("1.9") is negative because '1' sorts
	 * before '9'.
	 */
	private String newVersion;
	private String versionUrlAddress;
	private String versionDes;
	/**
	 * The status is stored as given with no enumeration here. Compare it with equals and allow for
	 * null.
	 */
	private String versionStatus;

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

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public String getVersionUrlAddress() {
		return versionUrlAddress;
	}

	public void setVersionUrlAddress(String versionUrlAddress) {
		this.versionUrlAddress = versionUrlAddress;
	}

	public String getVersionDes() {
		return versionDes;
	}

	public void setVersionDes(String versionDes) {
		this.versionDes = versionDes;
	}

	public String getVersionStatus() {
		return versionStatus;
	}

	public void setVersionStatus(String versionStatus) {
		this.versionStatus = versionStatus;
	}
}
