/*
 * Holds the home-page category reply: an outcome envelope and a list of nested TopBrandsList
 * entries, each with an id, name, explanation, image string and image map. The two toString
 * methods nest: the outer one appends the list, and ArrayList.toString calls each entry's own
 * toString.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;
import java.util.Map;

/** Reply of getTopBrandsList: the hot brand categories shown on the home page. */
public class GetTopBrandsList {
	private String result;
	private String errorCode;
	private String errorMsg;
	/**
	 * The getter hands back this exact list object. While it is unset, toString prints
	 * topBrandsList=null.
	 */
	private ArrayList<TopBrandsList> topBrandsList;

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

	public ArrayList<TopBrandsList> getTopBrandsList() {
		return topBrandsList;
	}

	public void setTopBrandsList(ArrayList<TopBrandsList> topBrandsList) {
		this.topBrandsList = topBrandsList;
	}

	/** One hot brand category with its picture. */
	public static class TopBrandsList {
		private String classifyId;
		private String classifyName;
		private String classifyExplain;
		private String image;
		/**
		 * A string-to-string map kept beside the single image string. Its keys are not fixed here,
		 * so readers must handle an absent key or a null map.
		 */
		private Map<String, String> imageMap;

		public String getClassifyId() {
			return classifyId;
		}

		public void setClassifyId(String classifyId) {
			this.classifyId = classifyId;
		}

		public String getClassifyName() {
			return classifyName;
		}

		public void setClassifyName(String classifyName) {
			this.classifyName = classifyName;
		}

		public String getClassifyExplain() {
			return classifyExplain;
		}

		public void setClassifyExplain(String classifyExplain) {
			this.classifyExplain = classifyExplain;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public Map<String, String> getImageMap() {
			return imageMap;
		}

		public void setImageMap(Map<String, String> imageMap) {
			this.imageMap = imageMap;
		}

		/**
		 * imageMap is printed through Map.toString, so its entries appear as {key=value, ...}.
		 */
		@Override
		public String toString() {
			return "TopBrandsList [classifyId=" + classifyId + ", classifyName=" + classifyName + ", classifyExplain=" + classifyExplain + ", image=" + image + ", imageMap=" + imageMap + "]";
		}
	}

	/**
	 * With one entry the output reads GetTopBrandsList [result=..., errorCode=..., errorMsg=...,
	 * topBrandsList=[TopBrandsList [classifyId=..., ...]]], because ArrayList.toString wraps its
	 * elements in brackets.
	 */
	@Override
	public String toString() {
		return "GetTopBrandsList [result=" + result + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", topBrandsList=" + topBrandsList + "]";
	}
}
