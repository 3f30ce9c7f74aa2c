package com.velbevo.app.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row of a SwipeMenuListView shows when swiped open, in order from left to right.
 */
public class SwipeMenu {

	private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}
