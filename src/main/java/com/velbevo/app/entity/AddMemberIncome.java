/*
 * Plain holder for the add-favourite reply. result and errorMsg carry the outcome and incomeId the
 * new entry, each set and read only through its accessor.
 */
package com.velbevo.app.entity;

/** Reply of addMemberIncome: the id of the new favourite. */
public class AddMemberIncome {
	private String result;
	private String errorMsg;
	private String incomeId;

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

	public String getIncomeId() {
		return incomeId;
	}

	public void setIncomeId(String incomeId) {
		this.incomeId = incomeId;
	}
}
