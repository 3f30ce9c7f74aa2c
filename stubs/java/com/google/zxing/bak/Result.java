// Stands in for the old bundled zxing's Result; wraps zxing core 3.5.4's.
package com.google.zxing.bak;

public final class Result {
	private final com.google.zxing.Result result;

	Result(com.google.zxing.Result result) {
		this.result = result;
	}

	public String getText() {
		return result.getText();
	}
}
