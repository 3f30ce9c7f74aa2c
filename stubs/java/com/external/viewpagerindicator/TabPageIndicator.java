// Stands in for ViewPagerIndicator's TabPageIndicator: a scrolling row of page-title tabs for a ViewPager.
package com.external.viewpagerindicator;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs are plain TextViews with a bold selected title, with no theme styling or reselect listener,
 * unlike ViewPagerIndicator.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	private final LinearLayout mTabs;
	private ViewPager mPager;
	private ViewPager.OnPageChangeListener mListener;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		mTabs = new LinearLayout(context);
		mTabs.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** One tab per page, titled by the adapter's getPageTitle; clicking a tab shows its page. */
	public void setViewPager(ViewPager pager) {
		if (mPager != null) {
			mPager.removeOnPageChangeListener(this);
		}
		mPager = pager;
		pager.addOnPageChangeListener(this);
		mTabs.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// A pager without an adapter gives no tabs here, where ViewPagerIndicator throws
		// IllegalStateException.
		int count = adapter == null ? 0 : adapter.getCount();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			final int index = i;
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding / 2, padding, padding / 2);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(index);
				}
			});
			mTabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
		}
		selectTab(pager.getCurrentItem());
	}

	public void setCurrentItem(int item) {
		if (mPager != null) {
			mPager.setCurrentItem(item);
		}
		// Without a bound pager this still marks the tab, where ViewPagerIndicator throws
		// IllegalStateException.
		selectTab(item);
	}

	/** Page events are passed on to this listener after the tabs follow them. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	private void selectTab(int item) {
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			TextView tab = (TextView) mTabs.getChildAt(i);
			tab.setSelected(i == item);
			tab.setTypeface(null, i == item ? Typeface.BOLD : Typeface.NORMAL);
		}
		if (item >= 0 && item < mTabs.getChildCount()) {
			View tab = mTabs.getChildAt(item);
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
