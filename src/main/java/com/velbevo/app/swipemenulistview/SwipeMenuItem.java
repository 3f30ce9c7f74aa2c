package com.velbevo.app.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: its background, width in pixels, and an icon and/or a title.
 */
public class SwipeMenuItem {

	private final Context mContext;
	private Drawable mBackground;
	private Drawable mIcon;
	private String mTitle;
	private int mTitleSize;
	private int mTitleColor;
	private int mWidth;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public void setBackground(Drawable background) {
		mBackground = background;
	}

	public void setIcon(int resId) {
		mIcon = mContext.getResources().getDrawable(resId);
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	/** The title's size in sp. */
	public void setTitleSize(int titleSize) {
		mTitleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		mTitleColor = titleColor;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public Drawable getBackground() {
		return mBackground;
	}

	public Drawable getIcon() {
		return mIcon;
	}

	public String getTitle() {
		return mTitle;
	}

	public int getTitleSize() {
		return mTitleSize;
	}

	public int getTitleColor() {
		return mTitleColor;
	}

	public int getWidth() {
		return mWidth;
	}
}
