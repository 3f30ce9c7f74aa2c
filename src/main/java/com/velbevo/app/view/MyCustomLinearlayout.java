/*
 * Passes every size change of this LinearLayout to one listener after the normal handling.
 */
package com.velbevo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 尺寸变化时回调的LinearLayout，页面用它判断软键盘的弹出和收起。
 */
public class MyCustomLinearlayout extends LinearLayout {

	/** 尺寸变化回调 */
	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

	private OnResizeListener mListener;

	public MyCustomLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, the size change is just ignored.
		if (mListener != null) {
			mListener.OnResize(w, h, oldw, oldh);
		}
	}
}
