// Stands in for HorizontalVariableListView: a horizontal list whose drag scrolling can be switched off.
package com.external.HorizontalVariableListView.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HorizontalVariableListView extends HorizontalListView {
	private boolean mDragScrollEnabled = true;

	public HorizontalVariableListView(Context context) {
		super(context);
	}

	public HorizontalVariableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** false: a finger drag no longer scrolls the list; taps still reach the items. */
	public void setDragScrollEnabled(boolean enabled) {
		mDragScrollEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mDragScrollEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mDragScrollEnabled && super.onTouchEvent(ev);
	}
}
