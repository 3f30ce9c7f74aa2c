/*
 * Holds the result status and errorMsg of a specification change; the accessors store and return
 * the strings unchanged, and unset fields stay null.
 */
package com.velbevo.app.entity;

/** Reply of editMemberCartFormart (changing a cart item's specification). */
public class EditMemberCartFormart {
	private String result;
	private String errorMsg;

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
}
