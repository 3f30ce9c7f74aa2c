package com.velbevo.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 可横向滚动的标签栏：按ViewPager的页数由TabsAdapter生成标签，选中页的标签高亮并滚到中间，
 * 点击标签回调TabClickListener。
 */
public class ScrollingTabsView extends HorizontalScrollView {

	/** 标签点击回调 */
	public interface TabClickListener {
		void onClick(int mPosition);
	}

	private final LinearLayout mTabsLayout;
	private TabsAdapter mAdapter;
	private ViewPager mPager;
	private TabClickListener mListener;

	public ScrollingTabsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabsLayout = new LinearLayout(context);
		mTabsLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(TabsAdapter adapter) {
		mAdapter = adapter;
		initTabs();
	}

	public void setViewPager(ViewPager pager) {
		mPager = pager;
		initTabs();
	}

	public void setTabClickListener(TabClickListener listener) {
		mListener = listener;
	}

	/** 高亮第position个标签并把它滚到可见的中间位置 */
	public void onPageSelected(int position) {
		int count = mTabsLayout.getChildCount();
		if (position < 0 || position >= count) {
			return;
		}
		for (int i = 0; i < count; i++) {
			mTabsLayout.getChildAt(i).setSelected(i == position);
		}
		final View tab = mTabsLayout.getChildAt(position);
		post(new Runnable() {
			@Override
			public void run() {
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		});
	}

	private void initTabs() {
		mTabsLayout.removeAllViews();
		if (mAdapter == null || mPager == null || mPager.getAdapter() == null) {
			return;
		}
		int count = mPager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			View tab = mAdapter.getView(i);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onClick(position);
					}
				}
			});
			mTabsLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		onPageSelected(mPager.getCurrentItem());
	}
}
