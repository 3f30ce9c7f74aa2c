package com.velbevo.app.entity;

import java.util.Map;

/** Reply of getConstant: a key to text map (reasons, companies, ...). */
public class GetConstant {
	private String result;
	private Map<String, String> map;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
