/*
 * Holds one brand circle message as plain mutable fields, each with a getter and setter, and no
 * method computes or checks anything. Counts such as followNum and likeNum and flags such as isNew
 * and isLike are all Strings, so callers must parse or compare them themselves. Each message
 * carries an image map and a list of BrandWishAndGoodBean items, which toString prints through
 * their own toString.
 */
package com.velbevo.app.model;

import java.util.List;
import java.util.Map;

public class BrandCircleMessageBean{

	private String messageId;
	private String theme;
	private String releaseTime;
	private String brandImgPath;
	private String imgPath;
	private String isNew;
	private String followNum;
	private String isLike;
	private String likeNum;
	private String description;
	/**
	 * Key-value pairs of image strings; null until setImageMap is called, and the getter hands
	 * back the same Map object the setter received.
	 */
	private Map<String, String> imageMap;
	/**
	 * Items tied to this message; the stored reference is returned as is, so adding to the
	 * returned list changes this bean.
	 */
	private List<BrandWishAndGoodBean> brandCircleTipGoods;
	
	
	public String getMessageId() {
		return messageId;
	}


	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}


	public String getTheme() {
		return theme;
	}


	public void setTheme(String theme) {
		this.theme = theme;
	}


	public String getReleaseTime() {
		return releaseTime;
	}


	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}


	public String getBrandImgPath() {
		return brandImgPath;
	}


	public void setBrandImgPath(String brandImgPath) {
		this.brandImgPath = brandImgPath;
	}


	public String getImgPath() {
		return imgPath;
	}


	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}


	public String getIsNew() {
		return isNew;
	}


	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}


	public String getFollowNum() {
		return followNum;
	}


	public void setFollowNum(String followNum) {
		this.followNum = followNum;
	}


	public String getIsLike() {
		return isLike;
	}


	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}


	public String getLikeNum() {
		return likeNum;
	}


	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public Map<String, String> getImageMap() {
		return imageMap;
	}


	public void setImageMap(Map<String, String> imageMap) {
		this.imageMap = imageMap;
	}


	public List<BrandWishAndGoodBean> getBrandCircleTipGoods() {
		return brandCircleTipGoods;
	}


	public void setBrandCircleTipGoods(List<BrandWishAndGoodBean> brandCircleTipGoods) {
		this.brandCircleTipGoods = brandCircleTipGoods;
	}


	/**
	 * Prints every field except description, and puts imgPath before brandImgPath.
	 */
	@Override
	public String toString() {
		return "BrandCircleMessageBean [messageId=" + messageId + ", theme=" + theme + ", releaseTime=" + releaseTime + ", imgPath="
				+ imgPath + ", brandImgPath=" + brandImgPath + ", isNew=" + isNew + ", followNum=" + followNum + ", isLike=" + isLike
				+ ", likeNum=" + likeNum + ", imageMap=" + imageMap + ", brandCircleTipGoods=" + brandCircleTipGoods + "]";
	}

}
