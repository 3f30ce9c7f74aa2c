package com.velbevo.app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel of texts: the selected entry sits large in the middle between
 * smaller, fainter neighbours. Dragging moves through the entries (round and round unless made
 * non-cyclic); on release the wheel settles on the entry nearest the middle and, if that is a
 * new one, reports it to the onSelectListener. A new list starts on its middle entry.
 */
public class PickerView extends View {

	/** Told the text of the entry the user has moved to. */
	public interface onSelectListener {
		void onSelect(String text);
	}

	private static final int VISIBLE_ROWS = 5;

	protected boolean mCyclic = true;
	private List<String> mData = new ArrayList<String>();
	private int mCurrent;
	private onSelectListener mSelectListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRowHeight;
	private final float mMaxTextSize;
	private final float mMinTextSize;
	/** How far the selected entry is dragged from the middle, in pixels. */
	private float mOffset;
	private float mLastY;
	private int mDownIndex;
	private ValueAnimator mAnimator;

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
		mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				getResources().getDisplayMetrics());
		mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
				getResources().getDisplayMetrics());
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setColor(Color.parseColor("#333333"));
	}

	/** Shows a copy of data, selecting its middle entry. */
	public void setData(List<String> data) {
		mData = data == null ? new ArrayList<String>() : new ArrayList<String>(data);
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mOffset = 0;
		mCurrent = mData.size() / 2;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	/** Selects the entry at index, kept within the list, without reporting it. */
	protected void select(int index) {
		mCurrent = Math.max(0, Math.min(mData.size() - 1, index));
		mOffset = 0;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (mRowHeight * VISIBLE_ROWS), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = mData.size();
		if (n == 0) {
			return;
		}
		float centerY = getHeight() / 2f;
		int rows = (int) (centerY / mRowHeight) + 1;
		for (int i = -rows; i <= rows; i++) {
			int index = mCurrent + i;
			if (mCyclic) {
				if (i < -(n - 1) / 2 || i > n / 2) {
					continue;
				}
				index = (index % n + n) % n;
			} else if (index < 0 || index >= n) {
				continue;
			}
			float y = centerY + i * mRowHeight + mOffset;
			float near = 1f - Math.min(1f, Math.abs(y - centerY) / centerY);
			mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * near * near);
			mPaint.setAlpha((int) (255 * (0.3f + 0.7f * near * near)));
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			canvas.drawText(mData.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mData.isEmpty()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (mAnimator != null) {
				mAnimator.cancel();
			}
			mLastY = event.getY();
			mDownIndex = mCurrent;
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			mOffset += event.getY() - mLastY;
			mLastY = event.getY();
			moveSelection();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			settle();
			if (mCurrent != mDownIndex && mSelectListener != null) {
				mSelectListener.onSelect(mData.get(mCurrent));
			}
			break;
		}
		return true;
	}

	/** Moves the selection to whichever entry the drag has brought nearest the middle. */
	private void moveSelection() {
		int n = mData.size();
		while (mOffset > mRowHeight / 2) {
			if (!mCyclic && mCurrent == 0) {
				mOffset = mRowHeight / 2;
				break;
			}
			mCurrent = (mCurrent - 1 + n) % n;
			mOffset -= mRowHeight;
		}
		while (mOffset < -mRowHeight / 2) {
			if (!mCyclic && mCurrent == n - 1) {
				mOffset = -mRowHeight / 2;
				break;
			}
			mCurrent = (mCurrent + 1) % n;
			mOffset += mRowHeight;
		}
	}

	/** Slides the selected entry back to the middle. */
	private void settle() {
		mAnimator = ValueAnimator.ofFloat(mOffset, 0f);
		mAnimator.setDuration(150);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mOffset = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		mAnimator.start();
	}
}
