/*
 * Collects a counter's details into one object: the reply status, the counter's id, name, address,
 * image, image map, phone, summary and open date, two income-related fields, and an ArrayList of
 * nested SpecialsInfoList offers. No field is parsed or checked; every accessor stores or returns
 * its value as is, so dates stay text and unset fields read back null. The offers list is held by
 * reference, so callers share it with whoever set it.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;
import java.util.Map;

/** Reply of getBrandMerchantCounterDetail: a counter's details. */
public class GetBrandMerchantCounterDetail {
	private String result;
	private String errorMsg;
	private String counterId;
	private String counterName;
	private String counterAddress;
	private String counterImage;
	/**
	 * Keyed and valued by strings and kept apart from counterImage; nothing here fills one from
	 * the other.
	 */
	private Map<String, String> imageMap;
	private String counterTel;
	private String counterSummary;
	private String openDate;
	/**
	 * A string rather than a boolean, so any test of it must compare its text.
	 */
	private String isIncone;
	private String incomeId;
	private ArrayList<SpecialsInfoList> specialsInfoList;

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

	public String getCounterImage() {
		return counterImage;
	}

	public void setCounterImage(String counterImage) {
		this.counterImage = counterImage;
	}

	public Map<String, String> getImageMap() {
		return imageMap;
	}

	public void setImageMap(Map<String, String> imageMap) {
		this.imageMap = imageMap;
	}

	public String getCounterTel() {
		return counterTel;
	}

	public void setCounterTel(String counterTel) {
		this.counterTel = counterTel;
	}

	public String getCounterSummary() {
		return counterSummary;
	}

	public void setCounterSummary(String counterSummary) {
		this.counterSummary = counterSummary;
	}

	public String getOpenDate() {
		return openDate;
	}

	public void setOpenDate(String openDate) {
		this.openDate = openDate;
	}

	public String getIsIncone() {
		return isIncone;
	}

	public void setIsIncone(String isIncone) {
		this.isIncone = isIncone;
	}

	public String getIncomeId() {
		return incomeId;
	}

	public void setIncomeId(String incomeId) {
		this.incomeId = incomeId;
	}

	public ArrayList<SpecialsInfoList> getSpecialsInfoList() {
		return specialsInfoList;
	}

	public void setSpecialsInfoList(ArrayList<SpecialsInfoList> specialsInfoList) {
		this.specialsInfoList = specialsInfoList;
	}

	/** A special offer of the counter. */
	public static class SpecialsInfoList {
		private String eventName;
		/**
		 * Start and end are unparsed text, so comparing them needs parsing, and nothing checks
		 * that startDate is not after endDate.
		 */
		private String startDate;
		private String endDate;

		public String getEventName() {
			return eventName;
		}

		public void setEventName(String eventName) {
			this.eventName = eventName;
		}

		public String getStartDate() {
			return startDate;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}
	}
}
