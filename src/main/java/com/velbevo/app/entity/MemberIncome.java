/*
 * Holds one reply listing a member's saved items, split into three lists of nested types:
 * IncomeList for products, VirtualTicketList for tickets and CounterList for counters, plus
 * totalCount and totalSum. Each entry carries its own incomeId next to the id of the thing it
 * points at, and products add chosen properties through CheckedPropertyValueList. The bean does no
 * cross-checking. Totals are not computed from the lists, any list may be null while others are
 * filled, and every numeric or date value is a raw string.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;
import java.util.Map;

/** Reply of getMemberIncome: the member's saved goods, virtual tickets or counters, with totals. */
public class MemberIncome {
	private String result;
	private String errorCode;
	private String errorMsg;
	/**
	 * totalCount and totalSum are set independently of the lists. Nothing here keeps them in step
	 * with incomeList.size() or the other lists.
	 */
	private String totalCount;
	private String totalSum;
	/**
	 * Each getter returns its list by reference, so changes through a getter alter this bean. Each
	 * list is null until its setter runs.
	 */
	private ArrayList<IncomeList> incomeList;
	private ArrayList<VirtualTicketList> virtualTicketList;
	private ArrayList<CounterList> counterList;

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

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getTotalSum() {
		return totalSum;
	}

	public void setTotalSum(String totalSum) {
		this.totalSum = totalSum;
	}

	public ArrayList<IncomeList> getIncomeList() {
		return incomeList;
	}

	public void setIncomeList(ArrayList<IncomeList> incomeList) {
		this.incomeList = incomeList;
	}

	public ArrayList<VirtualTicketList> getVirtualTicketList() {
		return virtualTicketList;
	}

	public void setVirtualTicketList(ArrayList<VirtualTicketList> virtualTicketList) {
		this.virtualTicketList = virtualTicketList;
	}

	public ArrayList<CounterList> getCounterList() {
		return counterList;
	}

	public void setCounterList(ArrayList<CounterList> counterList) {
		this.counterList = counterList;
	}

	/** A saved product. */
	public static class IncomeList {
		/**
		 * Two separate ids: incomeId for this saved entry and productId for the product. The same
		 * split repeats in VirtualTicketList and CounterList.
		 */
		private String incomeId;
		private String productId;
		private String productName;
		/**
		 * productImage is a single string and imageMap a string-to-string map. Either may be set
		 * without the other.
		 */
		private String productImage;
		private Map<String, String> imageMap;
		/**
		 * The price is text, so it must be parsed before arithmetic. Adding 12.50 and 7.50 gives
		 * 20.00 only after conversion; string concatenation gives 12.507.50.
		 */
		private String productPrice;
		/**
		 * incomeStatus and isStock are string flags. Compare them with equals and handle null.
		 */
		private String incomeStatus;
		private String isStock;
		/**
		 * Null until set, so iterate only after a null check.
		 */
		private ArrayList<CheckedPropertyValueList> checkedPropertyValueList;

		public String getIncomeId() {
			return incomeId;
		}

		public void setIncomeId(String incomeId) {
			this.incomeId = incomeId;
		}

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getProductImage() {
			return productImage;
		}

		public void setProductImage(String productImage) {
			this.productImage = productImage;
		}

		public Map<String, String> getImageMap() {
			return imageMap;
		}

		public void setImageMap(Map<String, String> imageMap) {
			this.imageMap = imageMap;
		}

		public String getProductPrice() {
			return productPrice;
		}

		public void setProductPrice(String productPrice) {
			this.productPrice = productPrice;
		}

		public String getIncomeStatus() {
			return incomeStatus;
		}

		public void setIncomeStatus(String incomeStatus) {
			this.incomeStatus = incomeStatus;
		}

		public String getIsStock() {
			return isStock;
		}

		public void setIsStock(String isStock) {
			this.isStock = isStock;
		}

		public ArrayList<CheckedPropertyValueList> getCheckedPropertyValueList() {
			return checkedPropertyValueList;
		}

		public void setCheckedPropertyValueList(ArrayList<CheckedPropertyValueList> checkedPropertyValueList) {
			this.checkedPropertyValueList = checkedPropertyValueList;
		}
	}

	/** One chosen property of a saved product. */
	public static class CheckedPropertyValueList {
		/**
		 * Pairs a display label with its value. Both are free text, and either may be null.
		 */
		private String showName;
		private String propertyValue;

		public String getShowName() {
			return showName;
		}

		public void setShowName(String showName) {
			this.showName = showName;
		}

		public String getPropertyValue() {
			return propertyValue;
		}

		public void setPropertyValue(String propertyValue) {
			this.propertyValue = propertyValue;
		}
	}

	/** A saved virtual ticket. */
	public static class VirtualTicketList {
		private String incomeId;
		private String virtualTicketId;
		private String virtualTicketName;
		private String virtualTicketImage;
		private Map<String, String> imageMap;
		/**
		 * Unlike IncomeList's productPrice, this field is named price, so code shared between the
		 * two lists cannot use a single accessor name.
		 */
		private String price;
		/**
		 * pastEnd, effectStartTime and effectEndTime are independent strings. The window is not
		 * validated, so an end earlier than its start is kept as given.
		 */
		private String pastEnd;
		private String effectStartTime;
		private String effectEndTime;
		private String incomeStatus;
		/**
		 * isExpired is stored separately, not computed from effectEndTime, so the two can
		 * disagree.
		 */
		private String isExpired;

		public String getIncomeId() {
			return incomeId;
		}

		public void setIncomeId(String incomeId) {
			this.incomeId = incomeId;
		}

		public String getVirtualTicketId() {
			return virtualTicketId;
		}

		public void setVirtualTicketId(String virtualTicketId) {
			this.virtualTicketId = virtualTicketId;
		}

		public String getVirtualTicketName() {
			return virtualTicketName;
		}

		public void setVirtualTicketName(String virtualTicketName) {
			this.virtualTicketName = virtualTicketName;
		}

		public String getVirtualTicketImage() {
			return virtualTicketImage;
		}

		public void setVirtualTicketImage(String virtualTicketImage) {
			this.virtualTicketImage = virtualTicketImage;
		}

		public Map<String, String> getImageMap() {
			return imageMap;
		}

		public void setImageMap(Map<String, String> imageMap) {
			this.imageMap = imageMap;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getPastEnd() {
			return pastEnd;
		}

		public void setPastEnd(String pastEnd) {
			this.pastEnd = pastEnd;
		}

		public String getEffectStartTime() {
			return effectStartTime;
		}

		public void setEffectStartTime(String effectStartTime) {
			this.effectStartTime = effectStartTime;
		}

		public String getEffectEndTime() {
			return effectEndTime;
		}

		public void setEffectEndTime(String effectEndTime) {
			this.effectEndTime = effectEndTime;
		}

		public String getIncomeStatus() {
			return incomeStatus;
		}

		public void setIncomeStatus(String incomeStatus) {
			this.incomeStatus = incomeStatus;
		}

		public String getIsExpired() {
			return isExpired;
		}

		public void setIsExpired(String isExpired) {
			this.isExpired = isExpired;
		}
	}

	/** A saved counter. */
	public static class CounterList {
		/**
		 * Counter entries carry a merchantId as well as a counterId, a field the other two entry
		 * types lack.
		 */
		private String incomeId;
		private String counterId;
		private String merchantId;
		private String counterName;
		private String counterAddress;
		private String counterImage;
		private Map<String, String> imageMap;
		private String counterTel;
		/**
		 * Business hours as one unparsed string. Nothing here splits it into opening and closing
		 * times.
		 */
		private String counterBusinessTime;

		public String getIncomeId() {
			return incomeId;
		}

		public void setIncomeId(String incomeId) {
			this.incomeId = incomeId;
		}

		public String getCounterId() {
			return counterId;
		}

		public void setCounterId(String counterId) {
			this.counterId = counterId;
		}

		public String getMerchantId() {
			return merchantId;
		}

		public void setMerchantId(String merchantId) {
			this.merchantId = merchantId;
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

		public String getCounterBusinessTime() {
			return counterBusinessTime;
		}

		public void setCounterBusinessTime(String counterBusinessTime) {
			this.counterBusinessTime = counterBusinessTime;
		}
	}
}
