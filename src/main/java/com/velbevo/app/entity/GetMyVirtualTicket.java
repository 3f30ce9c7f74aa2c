/*
 * Holds a virtual-ticket reply in three levels: the status and error message, a list of
 * VirtualTicketList entries, and inside each entry a list of VirtualTicketCodeList items that pair
 * a code with a status value. The code list type is nested inside VirtualTicketList itself, so its
 * full name is GetMyVirtualTicket.VirtualTicketList.VirtualTicketCodeList. All values are Strings,
 * and the accessors store and return references unchanged.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/**
 * Reply of getMyVirtualTicket: the member's virtual tickets with their codes.
 */
public class GetMyVirtualTicket {
	private String result;
	private String errorMsg;
	private ArrayList<VirtualTicketList> virtualTicketList;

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

	public ArrayList<VirtualTicketList> getVirtualTicketList() {
		return virtualTicketList;
	}

	public void setVirtualTicketList(ArrayList<VirtualTicketList> virtualTicketList) {
		this.virtualTicketList = virtualTicketList;
	}

	/**
	 * One virtual ticket of an order.
	 */
	public static class VirtualTicketList {
		private String orderId;
		/**
		 * This ticketCode belongs to the ticket entry and is separate from the ticketCode of each
		 * code item below; setting one never changes the other.
		 */
		private String ticketCode;
		private String virtualTicketName;
		private String virtualTicketImage;
		/**
		 * The validity bounds are kept as text, so comparing them with each other or with the
		 * current time needs parsing first.
		 */
		private String effectStartTime;
		private String effectEndTime;
		/**
		 * Each ticket holds its own code list, which stays null until setVirtualTicketCodeList is
		 * called.
		 */
		private ArrayList<VirtualTicketCodeList> virtualTicketCodeList;

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getTicketCode() {
			return ticketCode;
		}

		public void setTicketCode(String ticketCode) {
			this.ticketCode = ticketCode;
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

		public ArrayList<VirtualTicketCodeList> getVirtualTicketCodeList() {
			return virtualTicketCodeList;
		}

		public void setVirtualTicketCodeList(ArrayList<VirtualTicketCodeList> virtualTicketCodeList) {
			this.virtualTicketCodeList = virtualTicketCodeList;
		}

		/**
		 * One code of a virtual ticket.
		 */
		public static class VirtualTicketCodeList {
			private String ticketCode;
			/**
			 * The status is stored as text, so compare it with equals, not ==.
			 */
			private String ticketStatusValue;

			public String getTicketCode() {
				return ticketCode;
			}

			public void setTicketCode(String ticketCode) {
				this.ticketCode = ticketCode;
			}

			public String getTicketStatusValue() {
				return ticketStatusValue;
			}

			public void setTicketStatusValue(String ticketStatusValue) {
				this.ticketStatusValue = ticketStatusValue;
			}
		}
	}
}
