package com.velbevo.app.swipemenulistview;

/**
 * Fills the menu of one row of a SwipeMenuListView; called once for each row view it builds.
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
