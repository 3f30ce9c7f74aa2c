/*
 * Draws one dot per indicator page of the attached ViewFlow, with a filled white dot whose place
 * follows the flow's horizontal scroll. setViewFlow links the flow; onScrolled and onSwitched both
 * store a scroll offset in pixels, which onDraw turns into a fractional page wrapped by the dot
 * count. Without a ViewFlow the view measures and draws no dots.
 */
package com.velbevo.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow的圆点指示器：每页一个圆点，实心白点跟着滑动移到当前页（按真实页数循环）。
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private ViewFlow mViewFlow;
	private int mCurrentScroll;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Radius is 3dp: at density 2 that is 6px.
		mRadius = 3 * context.getResources().getDisplayMetrics().density;
		mInactivePaint.setColor(0x88FFFFFF);
		mActivePaint.setColor(Color.WHITE);
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		mViewFlow = view;
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		mCurrentScroll = h;
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		if (mViewFlow != null) {
			// Turns the page index into the same pixel unit onScrolled supplies, so the dot lands
			// exactly on the page.
			mCurrentScroll = position * mViewFlow.getWidth();
		}
		invalidate();
	}

	private int count() {
		return mViewFlow == null ? 0 : mViewFlow.getIndicatorCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot gets a cell four radii wide: a 6px radius gives 24px, so three pages need 72px
		// plus padding.
		int dot = (int) Math.ceil(mRadius * 4);
		int width = Math.max(getSuggestedMinimumWidth(),
				count() * dot + getPaddingLeft() + getPaddingRight());
		int height = Math.max(getSuggestedMinimumHeight(),
				dot + getPaddingTop() + getPaddingBottom());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = count();
		if (count == 0) {
			return;
		}
		// 每个圆点居中在等宽的格子里
		float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
		float left = getPaddingLeft() + slot / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * slot, cy, mRadius, mInactivePaint);
		}
		float page = 0;
		int flowWidth = mViewFlow.getWidth();
		if (flowWidth > 0) {
			// Scroll over flow width gives a fractional page, e.g. 1620 on a 540px flow with 3
			// dots is 3.0 % 3 = 0; a negative scroll gives a negative remainder, hence the
			// correction.
			page = (mCurrentScroll / (float) flowWidth) % count;
			if (page < 0) {
				page += count;
			}
		}
		// Between the last page and the wrap point the dot would slide past the last cell;
		// rounding snaps it, e.g. with 3 dots 2.4 becomes 2 and 2.6 becomes 0.
		if (page > count - 1) {
			// 从最后一页循环回第一页时直接落在第一点
			page = Math.round(page) % count;
		}
		canvas.drawCircle(left + page * slot, cy, mRadius, mActivePaint);
	}
}
