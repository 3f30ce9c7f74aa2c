/*
 * Serializable holder for result, errorCode and errorMsg plus a list of special offers, each given
 * by id, name, type, description and amount as Strings. An instance serializes as a whole only if
 * the List implementation it holds is Serializable too.
 */
package com.velbevo.app.entity;

import java.io.Serializable;
import java.util.List;

public class GetOrderSpecialsList implements Serializable {

	/**
	 * Fixed at 1; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String result;
	private String errorCode;
	private String errorMsg;
	private List<SpecialsInfoList> specialsInfoList;//商家单场特惠列表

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

	public List<SpecialsInfoList> getSpecialsInfoList() {
		return specialsInfoList;
	}

	public void setSpecialsInfoList(List<SpecialsInfoList> specialsInfoList) {
		this.specialsInfoList = specialsInfoList;
	}

	/**
	 * Declares no serialVersionUID, so its id is computed from the class shape and any field
	 * change alters it.
	 */
	public static class SpecialsInfoList implements Serializable{

		private String specialsId;// 特惠ID
		private String specialsName;// 特惠名称
		private String specialsType;// 特惠种类
		private String specialsDes;// 特惠描述
		/**
		 * Because the amount is a String, arithmetic needs a parse first, and a malformed value
		 * fails only at that point.
		 */
		private String specialsAmount;// 特惠金额

		
		public String getSpecialsId() {
			return specialsId;
		}

		public void setSpecialsId(String specialsId) {
			this.specialsId = specialsId;
		}

		public String getSpecialsName() {
			return specialsName;
		}

		public void setSpecialsName(String specialsName) {
			this.specialsName = specialsName;
		}

		public String getSpecialsType() {
			return specialsType;
		}

		public void setSpecialsType(String specialsType) {
			this.specialsType = specialsType;
		}

		public String getSpecialsDes() {
			return specialsDes;
		}

		public void setSpecialsDes(String specialsDes) {
			this.specialsDes = specialsDes;
		}
		public String getSpecialsAmount() {
			return specialsAmount;
		}

		public void setSpecialsAmount(String specialsAmount) {
			this.specialsAmount = specialsAmount;
		}
		

	}

}
