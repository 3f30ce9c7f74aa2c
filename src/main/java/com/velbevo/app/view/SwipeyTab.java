/*
 * Tab whose highlight intensity is set from a percentage value.
 */
package com.velbevo.app.view;

/**
 * 设置高亮百分比
 *
 */
public interface SwipeyTab {
	
    public void setHighlightPercentage(int percentage);

}
