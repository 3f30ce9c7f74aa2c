package com.velbevo.app.entity;

/** Reply of the outside Wi-Fi platform's app_auth call: result code, description and status. */
public class GetWifiAuthBean {
	private String result;
	private String desc;
	private Content content;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/** The authorisation status. */
	public static class Content {
		private String status;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}
}
