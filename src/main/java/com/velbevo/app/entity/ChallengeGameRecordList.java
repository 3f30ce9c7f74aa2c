/*
 * Holds the reply that lists the member's challenge entries. result and errorMsg carry the outcome
 * and myDireMatchList the entries, each a static nested class that can be created without an outer
 * instance. Every field is a String, list or map filled through setters, with no parsing or checks
 * here. Callers must handle a null list and compare status values as text.
 */
package com.velbevo.app.entity;

import java.util.List;
import java.util.Map;

/** Reply listing the member's challenge game entries. */
public class ChallengeGameRecordList {
	private String result;
	private String errorMsg;
	/**
	 * Null until set. A missing list and an empty one are not told apart by this class.
	 */
	private List<MyDireMatchList> myDireMatchList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public List<MyDireMatchList> getMyDireMatchList() {
		return myDireMatchList;
	}

	public void setMyDireMatchList(List<MyDireMatchList> myDireMatchList) {
		this.myDireMatchList = myDireMatchList;
	}

	/** One challenge game entry and its sign-up state. */
	public static class MyDireMatchList {
		private String basicsId;
		private String name;
		private String activiTime;
		/**
		 * status, isGroup and isUseCode are kept as strings, not booleans or numbers, so callers
		 * compare them as text.
		 */
		private String status;
		private String isGroup;
		private String isUseCode;
		private String imgPath;
		/**
		 * Image paths keyed by strings, kept alongside the single imgPath. The getter returns this
		 * map itself, not a copy.
		 */
		private Map<String, String> imageMap;

		public String getBasicsId() {
			return basicsId;
		}

		public void setBasicsId(String basicsId) {
			this.basicsId = basicsId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getActiviTime() {
			return activiTime;
		}

		public void setActiviTime(String activiTime) {
			this.activiTime = activiTime;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getIsGroup() {
			return isGroup;
		}

		public void setIsGroup(String isGroup) {
			this.isGroup = isGroup;
		}

		public String getIsUseCode() {
			return isUseCode;
		}

		public void setIsUseCode(String isUseCode) {
			this.isUseCode = isUseCode;
		}

		public String getImgPath() {
			return imgPath;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}

		public Map<String, String> getImageMap() {
			return imageMap;
		}

		public void setImageMap(Map<String, String> imageMap) {
			this.imageMap = imageMap;
		}
	}
}
