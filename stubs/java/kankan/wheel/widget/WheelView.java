// Stands in for the kankan wheel's WheelView: a vertical picker that shows its adapter's items around a current index.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout {
	private static final int VISIBLE_ITEMS = 5;

	private AbstractWheelTextAdapter mAdapter;
	private int mCurrent;
	private final int mItemHeight;
	private final List<OnWheelChangedListener> mChanging = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> mScrolling = new ArrayList<OnWheelScrollListener>();
	private float mLastY;
	private float mOffset;
	private boolean mDragging;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mItemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChanging.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrolling.add(listener);
	}

	/** Shows the new adapter's items; the current index is kept, limited to the new item count. */
	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		mAdapter = adapter;
		removeAllViews();
		mCurrent = Math.max(0, Math.min(mCurrent, count() - 1));
		fill();
	}

	public int getCurrentItem() {
		return mCurrent;
	}

	/** Moves to index (limited to the items there are) and tells the changing listeners if it moved. */
	public void setCurrentItem(int index) {
		index = Math.max(0, Math.min(index, count() - 1));
		if (index == mCurrent) {
			return;
		}
		int old = mCurrent;
		mCurrent = index;
		fill();
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(mChanging)) {
			l.onChanged(this, old, index);
		}
	}

	private int count() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	/** Slot k shows item current - 2 + k; slots past either end stay blank. */
	private void fill() {
		int first = mCurrent - VISIBLE_ITEMS / 2;
		for (int slot = 0; slot < VISIBLE_ITEMS; slot++) {
			int index = first + slot;
			View old = slot < getChildCount() ? getChildAt(slot) : null;
			View view;
			if (index >= 0 && index < count()) {
				view = mAdapter.getItem(index, old == null || old.getClass() == View.class ? null : old, this);
				view.setVisibility(VISIBLE);
			} else if (old != null) {
				view = old;
				view.setVisibility(INVISIBLE);
			} else {
				view = new View(getContext());
			}
			if (view != old) {
				if (old != null) {
					removeViewAt(slot);
				}
				addView(view, slot, new LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight));
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	/** A drag moves one item per item height: down shows earlier items, up later ones. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mOffset = 0;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			mOffset += ev.getY() - mLastY;
			mLastY = ev.getY();
			if (!mDragging && Math.abs(mOffset) >= mItemHeight / 4) {
				mDragging = true;
				for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(mScrolling)) {
					l.onScrollingStarted(this);
				}
			}
			while (mOffset >= mItemHeight) {
				mOffset -= mItemHeight;
				setCurrentItem(mCurrent - 1);
			}
			while (mOffset <= -mItemHeight) {
				mOffset += mItemHeight;
				setCurrentItem(mCurrent + 1);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(mScrolling)) {
					l.onScrollingFinished(this);
				}
			}
			mOffset = 0;
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
