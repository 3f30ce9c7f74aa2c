package com.velbevo.app.model;

/** Reply of the brand-circle message detail: the one message. */
public class BrandCircleMsgData {

	private String result;
	private BrandCircleMessageBean brandCircleMessage;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public BrandCircleMessageBean getBrandCircleMessage() {
		return brandCircleMessage;
	}

	public void setBrandCircleMessage(BrandCircleMessageBean brandCircleMessage) {
		this.brandCircleMessage = brandCircleMessage;
	}
}
