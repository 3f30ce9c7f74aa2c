/*
 * Describes one step of a direct-purchase discount: the original and discounted prices, the
 * discount rate, its event ids, the time window, a purchase limit and a deletion flag. Every value
 * is a String, so price and time comparisons need parsing first.
 */
package com.velbevo.app.entity;

/**
 * 产品详情-打折阶梯表
 * @category com.velbevo.app.entity
 *
 */
public class DiscList {
	
	
	private String costPrice;// 款式价格
	private String discPrice;//款式折扣价格
	private String eventDiscId;//直接购买折扣定义表id
	private String appEventId;//活动id
	private String discStartTime;//打折开始时间
	private String discEndTime;//打折结束时间
	private String stageLong;//直接购买限制数量
	private String disc;//折扣
	/**
	 * The flag's sense is reversed from the usual: a check for "1" keeps the row, and "0" marks it
	 * removed.
	 */
	private String isDel;//是否删除1：未删除0：删除
	public String getCostPrice() {
		return costPrice;
	}
	public void setCostPrice(String costPrice) {
		this.costPrice = costPrice;
	}
	public String getDiscPrice() {
		return discPrice;
	}
	public void setDiscPrice(String discPrice) {
		this.discPrice = discPrice;
	}
	public String getEventDiscId() {
		return eventDiscId;
	}
	public void setEventDiscId(String eventDiscId) {
		this.eventDiscId = eventDiscId;
	}
	public String getAppEventId() {
		return appEventId;
	}
	public void setAppEventId(String appEventId) {
		this.appEventId = appEventId;
	}
	public String getDiscStartTime() {
		return discStartTime;
	}
	public void setDiscStartTime(String discStartTime) {
		this.discStartTime = discStartTime;
	}
	public String getDiscEndTime() {
		return discEndTime;
	}
	public void setDiscEndTime(String discEndTime) {
		this.discEndTime = discEndTime;
	}
	/**
	 * Returns the limit unparsed; for example "3" must become 3 through Integer.parseInt before it
	 * can cap a quantity.
	 */
	public String getStageLong() {
		return stageLong;
	}
	public void setStageLong(String stageLong) {
		this.stageLong = stageLong;
	}
	public String getDisc() {
		return disc;
	}
	public void setDisc(String disc) {
		this.disc = disc;
	}
	public String getIsDel() {
		return isDel;
	}
	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}
	/**
	 * Prints every field after a fixed label, so a log line shows the whole step, including the
	 * isDel flag.
	 */
	@Override
	public String toString() {
		return "优品汇折扣梯度 [costPrice=" + costPrice + ", discPrice="
				+ discPrice + ", eventDiscId=" + eventDiscId + ", appEventId="
				+ appEventId + ", discStartTime=" + discStartTime
				+ ", discEndTime=" + discEndTime + ", stageLong=" + stageLong
				+ ", disc=" + disc + ", isDel=" + isDel + "]";
	}
		
	
	
	
}
