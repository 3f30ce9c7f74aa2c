/*
 * Gathers one event into a single object: reply status, event ids and texts, the merchant and
 * counter it runs at, its product name and prices, begin, end and system dates, stock fields, two
 * picture lists and a list of discount stages. Every scalar is a string, and every accessor stores
 * or returns its value unchanged, so date comparison, price maths and stock checks are left to
 * callers. Both picture lists use the nested PagerImageList type, and each ProductDiscList entry
 * describes one stage by start and end time, length, price and disc text.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/**
 * Reply of getLetsGoActivityDetail: one event, its product, counter, times and discount stages.
 */
public class GetLetsGoActivityDetail {
	private String result;
	private String errorMsg;
	private String eventId;
	private String eventGoodsId;
	private String goodsId;
	private String eventAd;
	private String eventRules;
	private String eventStatus;
	/**
	 * A string rather than a boolean, so its meaning rests on the text it holds; nothing here
	 * reads it.
	 */
	private String flag;
	private String merchantId;
	private String counterId;
	private String counterName;
	private String counterAddress;
	private String productName;
	private String listPrice;
	/**
	 * Kept beside listPrice as text; nothing here picks which ProductDiscList stage's discPrice it
	 * matches or computes one from the other.
	 */
	private String phasePrice;
	private String beginDate;
	private String endDate;
	/**
	 * Held as text like beginDate and endDate; comparing these as strings gives time order only
	 * when they share one fixed-width layout, since "9" sorts after "10".
	 */
	private String sysDate;
	private String stock;
	/**
	 * Both stock and hasStock are strings set independently; nothing keeps hasStock consistent
	 * with stock.
	 */
	private String hasStock;
	/**
	 * Shares its element type with pagerImageList, but the two are separate references, and
	 * setting one leaves the other untouched.
	 */
	private ArrayList<PagerImageList> productImageList;
	private ArrayList<PagerImageList> pagerImageList;
	/**
	 * Stored by reference with no copy or null check; stages keep whatever order the setter was
	 * given, and nothing here sorts them by time.
	 */
	private ArrayList<ProductDiscList> productDiscList;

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

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventGoodsId() {
		return eventGoodsId;
	}

	public void setEventGoodsId(String eventGoodsId) {
		this.eventGoodsId = eventGoodsId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getEventAd() {
		return eventAd;
	}

	public void setEventAd(String eventAd) {
		this.eventAd = eventAd;
	}

	public String getEventRules() {
		return eventRules;
	}

	public void setEventRules(String eventRules) {
		this.eventRules = eventRules;
	}

	public String getEventStatus() {
		return eventStatus;
	}

	public void setEventStatus(String eventStatus) {
		this.eventStatus = eventStatus;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getCounterId() {
		return counterId;
	}

	public void setCounterId(String counterId) {
		this.counterId = counterId;
	}

	public String getCounterName() {
		return counterName;
	}

	public void setCounterName(String counterName) {
		this.counterName = counterName;
	}

	public String getCounterAddress() {
		return counterAddress;
	}

	public void setCounterAddress(String counterAddress) {
		this.counterAddress = counterAddress;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getListPrice() {
		return listPrice;
	}

	public void setListPrice(String listPrice) {
		this.listPrice = listPrice;
	}

	public String getPhasePrice() {
		return phasePrice;
	}

	public void setPhasePrice(String phasePrice) {
		this.phasePrice = phasePrice;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getSysDate() {
		return sysDate;
	}

	public void setSysDate(String sysDate) {
		this.sysDate = sysDate;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getHasStock() {
		return hasStock;
	}

	public void setHasStock(String hasStock) {
		this.hasStock = hasStock;
	}

	public ArrayList<PagerImageList> getProductImageList() {
		return productImageList;
	}

	public void setProductImageList(ArrayList<PagerImageList> productImageList) {
		this.productImageList = productImageList;
	}

	public ArrayList<PagerImageList> getPagerImageList() {
		return pagerImageList;
	}

	public void setPagerImageList(ArrayList<PagerImageList> pagerImageList) {
		this.pagerImageList = pagerImageList;
	}

	public ArrayList<ProductDiscList> getProductDiscList() {
		return productDiscList;
	}

	public void setProductDiscList(ArrayList<ProductDiscList> productDiscList) {
		this.productDiscList = productDiscList;
	}

	/**
	 * One picture of the event product.
	 */
	public static class PagerImageList {
		private String productImage;

		public String getProductImage() {
			return productImage;
		}

		public void setProductImage(String productImage) {
			this.productImage = productImage;
		}
	}

	/**
	 * One discount stage: its time window, length, price and discount text.
	 */
	public static class ProductDiscList {
		private String discStartTime;
		private String discEndTime;
		/**
		 * Kept as text apart from discStartTime and discEndTime; nothing checks it against the gap
		 * between them.
		 */
		private String stageLong;
		private String discPrice;
		private String disc;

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

		public String getStageLong() {
			return stageLong;
		}

		public void setStageLong(String stageLong) {
			this.stageLong = stageLong;
		}

		public String getDiscPrice() {
			return discPrice;
		}

		public void setDiscPrice(String discPrice) {
			this.discPrice = discPrice;
		}

		public String getDisc() {
			return disc;
		}

		public void setDisc(String disc) {
			this.disc = disc;
		}
	}
}
