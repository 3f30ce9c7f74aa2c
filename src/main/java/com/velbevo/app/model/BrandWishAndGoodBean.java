/*
 * Describes one goods item attached to a BrandCircleMessageBean as String fields with paired
 * getters and setters and no logic. The price and the isPrice and isWish flags are Strings, not
 * numbers or booleans, so any test on them is left to the caller.
 */
package com.velbevo.app.model;

import java.util.Map;

public class BrandWishAndGoodBean{
	private String tipGoodsId;
	private String name;
	private String referPrice;
	private String isPrice;
	private String isWish;
	private String imgPath;
	private String description;
	/**
	 * Shared by reference: getImageMap returns exactly the map given to setImageMap, and null
	 * before it is set.
	 */
	private  Map<String, String> imageMap;
	
	
	public String getTipGoodsId() {
		return tipGoodsId;
	}


	public void setTipGoodsId(String tipGoodsId) {
		this.tipGoodsId = tipGoodsId;
	}
	
	
	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getReferPrice() {
		return referPrice;
	}


	public void setReferPrice(String referPrice) {
		this.referPrice = referPrice;
	}


	public String getIsPrice() {
		return isPrice;
	}


	public void setIsPrice(String isPrice) {
		this.isPrice = isPrice;
	}


	public String getIsWish() {
		return isWish;
	}


	public void setIsWish(String isWish) {
		this.isWish = isWish;
	}


	public String getImgPath() {
		return imgPath;
	}


	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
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
	

	/**
	 * Lists all eight fields; imageMap prints through Map.toString.
	 */
	@Override
	public String toString() {
		return "BrandWishAndGoodBean [tipGoodsId=" + tipGoodsId + ", name=" + name + ", referPrice=" + referPrice + ", isPrice=" + isPrice
				+ ", isWish=" + isWish + ", imgPath=" + imgPath + ", description=" + description + ", imageMap=" + imageMap + "]";
	}


}
