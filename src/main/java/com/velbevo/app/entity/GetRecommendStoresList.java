/*
 * Holds the recommended-store reply: status text, an error code and message, and a list of
 * RecommendStoresList entries. Each entry keeps id, name, address and an image String, plus a
 * String-to-String image map. All accessors store or return references without checks.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Reply of getRecommendStoresList: the stores recommended on the home screen.
 */
public class GetRecommendStoresList {
	private String result;
	private String errorCode;
	private String errorMsg;
	/**
	 * The getter returns this same list, so removing or reordering entries through it changes the
	 * reply.
	 */
	private ArrayList<RecommendStoresList> recommendStoresList;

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

	public ArrayList<RecommendStoresList> getRecommendStoresList() {
		return recommendStoresList;
	}

	public void setRecommendStoresList(ArrayList<RecommendStoresList> recommendStoresList) {
		this.recommendStoresList = recommendStoresList;
	}

	/**
	 * One recommended store.
	 */
	public static class RecommendStoresList {
		/**
		 * storeId stays a String and is never parsed here.
		 */
		private String storeId;
		private String storeName;
		private String storeAddress;
		/**
		 * image and imageMap are independent fields; setting one never fills the other, so either
		 * may be null.
		 */
		private String image;
		private Map<String, String> imageMap;

		public String getStoreId() {
			return storeId;
		}

		public void setStoreId(String storeId) {
			this.storeId = storeId;
		}

		public String getStoreName() {
			return storeName;
		}

		public void setStoreName(String storeName) {
			this.storeName = storeName;
		}

		public String getStoreAddress() {
			return storeAddress;
		}

		public void setStoreAddress(String storeAddress) {
			this.storeAddress = storeAddress;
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
	}
}
