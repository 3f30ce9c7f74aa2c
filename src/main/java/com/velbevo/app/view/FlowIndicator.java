/*
 * Indicator bound to a ViewFlow and told of its view switches and scrolling.
 */
package com.velbevo.app.view;

/** 流显示指示接口 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	public void setViewFlow(ViewFlow view);

	public void onScrolled(int h, int v, int oldh, int oldv);
	
	
}
