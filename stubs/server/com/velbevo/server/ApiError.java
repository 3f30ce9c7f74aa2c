// Shop server stand-in for runs and tests: a failed call, replied as result "0" with its code and message.
package com.velbevo.server;

public class ApiError extends Exception {

	private final String errorCode;

	public ApiError(String errorCode, String errorMsg) {
		super(errorMsg);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return getMessage();
	}
}
