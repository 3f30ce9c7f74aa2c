/*
 * Receives callbacks when folding starts, ends, and as it progresses.
 */
package com.velbevo.app.util;

public interface OnFoldListener {
	public void onStartFold(float v);
	public void onEndFold(float v);
	public void onFoldingState(float current, float total);
}
