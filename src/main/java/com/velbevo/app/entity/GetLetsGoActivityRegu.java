package com.velbevo.app.entity;

/**
 * Reply of getLetsGoActivityRegu: the rules text (HTML) of the "let's go" events.
 */
public class GetLetsGoActivityRegu {
	private String result;
	private String letsGoActivityRegu;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getLetsGoActivityRegu() {
		return letsGoActivityRegu;
	}

	public void setLetsGoActivityRegu(String letsGoActivityRegu) {
		this.letsGoActivityRegu = letsGoActivityRegu;
	}
}
