package com.velbevo.app.androidmenutoabhost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that hands each gesture starting on a SlideView row to that row, and keeps out of
 * the gesture while the row is being slid sideways.
 */
public class ListViewCompat extends ListView {

	private SlideView mFocusedItemView;
	private boolean mSliding;

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			View child = position == INVALID_POSITION ? null
					: getChildAt(position - getFirstVisiblePosition());
			mFocusedItemView = child instanceof SlideView ? (SlideView) child : null;
			mSliding = false;
		}
		if (mFocusedItemView != null && mFocusedItemView.onRequireTouchEvent(event)) {
			if (!mSliding) {
				mSliding = true;
				getParent().requestDisallowInterceptTouchEvent(true);
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			return true;
		}
		return mSliding || super.onTouchEvent(event);
	}
}
