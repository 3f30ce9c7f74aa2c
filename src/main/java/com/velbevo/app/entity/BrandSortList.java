/*
 * Serializable holder for a brand classification entry: two id and name string pairs plus an image
 * value, all read and written through plain accessors.
 */
package com.velbevo.app.entity;

import java.io.Serializable;

/**
 * 
 * 品牌列表的二级分类
 * @category com.velbevo.app.entity
 *
 */
public class BrandSortList implements Serializable{

	/**
	 * Fixed version stamp for Java serialization; keeping it at 1L lets instances serialized
	 * earlier still deserialize after compatible edits, while changing it makes them fail to load.
	 */
	private static final long serialVersionUID = 1L;
	
	private String brandClassifyId;
	private String brandClassifyName;
	
	private String brandClassifyId2;
	private String brandClassifyName2;
	private String classifyImage;
	
	
	public String getBrandClassifyId() {
		return brandClassifyId;
	}
	public void setBrandClassifyId(String brandClassifyId) {
		this.brandClassifyId = brandClassifyId;
	}
	public String getBrandClassifyName() {
		return brandClassifyName;
	}
	public void setBrandClassifyName(String brandClassifyName) {
		this.brandClassifyName = brandClassifyName;
	}
	public String getBrandClassifyId2() {
		return brandClassifyId2;
	}
	public void setBrandClassifyId2(String brandClassifyId2) {
		this.brandClassifyId2 = brandClassifyId2;
	}
	public String getBrandClassifyName2() {
		return brandClassifyName2;
	}
	public void setBrandClassifyName2(String brandClassifyName2) {
		this.brandClassifyName2 = brandClassifyName2;
	}
	public String getClassifyImage() {
		return classifyImage;
	}
	public void setClassifyImage(String classifyImage) {
		this.classifyImage = classifyImage;
	}
	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
