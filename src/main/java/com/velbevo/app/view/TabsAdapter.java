/*
 * Supplies the tab view shown for a given position index.
 */
package com.velbevo.app.view;

import android.view.View;

/**
 * 提供指定位置的菜单View
 * 
 */
public interface TabsAdapter {
    public View getView(int position);
}
