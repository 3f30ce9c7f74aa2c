/*
 * Holds a result, errorCode and errorMsg with an ArrayList of nested AdConfigureList entries, each
 * describing one ad by id, description, seat, sort, image, an image map, link fields, goodsType
 * and merchantId. Values are strings or string maps, so any ordering by sort or filtering by seat
 * is left to the caller. Both classes override toString to print every field, the outer one
 * printing the list through each entry's own toString.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;
import java.util.Map;

/** Reply of getAdConfigureList: the ads (banners, splash). */
public class GetAdConfigureList {
	private String result;
	private String errorCode;
	private String errorMsg;
	private ArrayList<AdConfigureList> adConfigureList;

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

	public ArrayList<AdConfigureList> getAdConfigureList() {
		return adConfigureList;
	}

	public void setAdConfigureList(ArrayList<AdConfigureList> adConfigureList) {
		this.adConfigureList = adConfigureList;
	}

	/** An ad; seat "2" is the splash screen. */
	public static class AdConfigureList {
		private String adConfigureId;
		private String adDes;
		private String seat;
		/**
		 * Kept as text, so sorting on it compares strings unless the caller parses a number: "10"
		 * sorts before "9".
		 */
		private String sort;
		private String image;
		/**
		 * Keys and values are both strings; the map is stored by reference and may be null.
		 */
		private Map<String, String> imageMap;
		private String linkAddress;
		private String linkObject;
		private String goodsType;
		private String merchantId;

		public String getAdConfigureId() {
			return adConfigureId;
		}

		public void setAdConfigureId(String adConfigureId) {
			this.adConfigureId = adConfigureId;
		}

		public String getAdDes() {
			return adDes;
		}

		public void setAdDes(String adDes) {
			this.adDes = adDes;
		}

		public String getSeat() {
			return seat;
		}

		public void setSeat(String seat) {
			this.seat = seat;
		}

		public String getSort() {
			return sort;
		}

		public void setSort(String sort) {
			this.sort = sort;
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

		public String getLinkAddress() {
			return linkAddress;
		}

		public void setLinkAddress(String linkAddress) {
			this.linkAddress = linkAddress;
		}

		public String getLinkObject() {
			return linkObject;
		}

		public void setLinkObject(String linkObject) {
			this.linkObject = linkObject;
		}

		public String getGoodsType() {
			return goodsType;
		}

		public void setGoodsType(String goodsType) {
			this.goodsType = goodsType;
		}

		public String getMerchantId() {
			return merchantId;
		}

		public void setMerchantId(String merchantId) {
			this.merchantId = merchantId;
		}

		@Override
		public String toString() {
			// String concatenation turns null fields into the text "null", so an unset entry
			// prints "adConfigureId=null" and so on rather than throwing.
			return "AdConfigureList [adConfigureId=" + adConfigureId + ", adDes=" + adDes + ", seat=" + seat + ", sort=" + sort + ", image=" + image + ", imageMap=" + imageMap + ", linkAddress=" + linkAddress + ", linkObject=" + linkObject + ", goodsType=" + goodsType + ", merchantId=" + merchantId + "]";
		}
	}

	@Override
	public String toString() {
		// The list is joined through ArrayList's own toString, which prints each entry's toString
		// in square brackets separated by commas; an empty list prints "[]" and a null one "null".
		return "GetAdConfigureList [result=" + result + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", adConfigureList=" + adConfigureList + "]";
	}
}
