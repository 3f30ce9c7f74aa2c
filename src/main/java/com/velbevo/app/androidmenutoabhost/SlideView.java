package com.velbevo.app.androidmenutoabhost;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.velbevo.app.R;

/**
 * A list row that slides left under a finger to uncover a delete button (the view with id
 * R.id.holder) at its right edge. ListViewCompat hands it the gestures that start on it. Each
 * change is reported to the OnSlideListener: 0 closed, 1 sliding started, 2 open.
 */
public class SlideView extends ViewGroup {

	/** Told when the row closes (0), starts sliding (1) or opens (2). */
	public interface OnSlideListener {
		void onSlide(View view, int status);
	}

	private static final int STATUS_OFF = 0;
	private static final int STATUS_START = 1;
	private static final int STATUS_ON = 2;

	private final RelativeLayout mHolder;
	private final int mHolderWidth;
	private final int mTouchSlop;
	private final Scroller mScroller;
	private View mContent;
	private OnSlideListener mOnSlideListener;
	private int mDownX;
	private int mDownY;
	private int mLastX;
	private boolean mSliding;
	/** Set once a gesture has moved vertically first, so it is left to the list. */
	private boolean mScrolling;

	public SlideView(Context context) {
		super(context);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHolderWidth = (int) (80 * getResources().getDisplayMetrics().density + 0.5f);
		mHolder = new RelativeLayout(context);
		mHolder.setId(R.id.holder);
		mHolder.setBackgroundColor(Color.parseColor("#ff4c4c"));
		TextView delete = new TextView(context);
		delete.setText("删除");
		delete.setTextColor(Color.WHITE);
		delete.setGravity(Gravity.CENTER);
		mHolder.addView(delete, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(mHolder);
	}

	public void setContentView(View view) {
		if (mContent != null) {
			removeView(mContent);
		}
		mContent = view;
		addView(view);
	}

	public void setOnSlideListener(OnSlideListener listener) {
		mOnSlideListener = listener;
	}

	/** Slides the row closed if it is open. */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
			notifySlide(STATUS_OFF);
		}
	}

	/**
	 * Follows a gesture handed on by the list; returns true while the row is being slid, so the
	 * list leaves the gesture alone.
	 */
	public boolean onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mDownX = x;
			mDownY = y;
			mLastX = x;
			mSliding = false;
			mScrolling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mSliding) {
				int dx = Math.abs(x - mDownX);
				int dy = Math.abs(y - mDownY);
				if (mScrolling || dy > mTouchSlop && dy >= dx) {
					mScrolling = true;
					return false;
				}
				if (dx <= mTouchSlop || dx <= dy) {
					return false;
				}
				mSliding = true;
				notifySlide(STATUS_START);
			}
			int scrollX = getScrollX() - (x - mLastX);
			scrollTo(Math.max(0, Math.min(mHolderWidth, scrollX)), 0);
			mLastX = x;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mSliding) {
				mSliding = false;
				boolean open = getScrollX() > mHolderWidth / 2;
				smoothScrollTo(open ? mHolderWidth : 0);
				notifySlide(open ? STATUS_ON : STATUS_OFF);
				return true;
			}
			break;
		}
		return false;
	}

	private void notifySlide(int status) {
		if (mOnSlideListener != null) {
			mOnSlideListener.onSlide(this, status);
		}
	}

	private void smoothScrollTo(int x) {
		mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		if (mContent != null) {
			LayoutParams lp = mContent.getLayoutParams();
			int heightSpec = lp != null && lp.height >= 0
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			height = mContent.getMeasuredHeight();
		}
		mHolder.measure(MeasureSpec.makeMeasureSpec(mHolderWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	/** The content fills the row; the holder sits just past its right edge until slid in. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l;
		int h = b - t;
		if (mContent != null) {
			mContent.layout(0, 0, w, h);
		}
		mHolder.layout(w, 0, w + mHolderWidth, h);
	}
}
