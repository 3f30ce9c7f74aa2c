/*
 * Shows a full-screen swipeable gallery of the entries in Other.ViewPager, each page a PhotoView
 * filled by the shared ImageLoader. A top bar with an "n/total" page indicator and a transparent
 * bar with a back button are layered over the pager. Intent extra "count" picks the starting page
 * and "isPicture" picks which default drawable is handed to Other.image before each page load. The
 * screen closes on the back button or on an Other.FINISHVIEWPAGER broadcast, and its receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.velbevo.app.viewpagerandimag.sample;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.ScreenUtil;
import com.velbevo.app.viewpagerandimag.PhotoView;

@SuppressLint("NewApi")
public class ViewPagerActivity extends Activity {

	/**
	 * One loader shared by all instances and by the static adapter.
	 */
	private static ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Static, and replaced on every onCreate, so it refers to the newest activity's
	 * indicator; cleared when that activity is destroyed.
	 */
	static TextView pageIndicator;

	public static int[] sDrawables = { R.drawable.image0, R.drawable.image1,
			R.drawable.image11, R.drawable.image21, R.drawable.image23,
			R.drawable.image22 }; // imageview使用的图像

	// viewpager : 图像展示组件

	private ViewPager mViewPager;
	/**
	 * Static: reset from each launch's intent, 4 when the intent has no such extra.
	 */
	private static int isPicture = 4;// isPicture = 1,默认头像女,0,默认头像男,3默认头像，2默认广告展位

	/**
	 * Zero-based starting page from the intent extra "count", 0 when absent.
	 */
	int count = 0;

	// ---定义一个BroadcastReceiver接收广播，作用finish此页面
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();// 获得广播标识
			// Every open instance registers its own receiver, so one broadcast closes them all.
			if (action.equals(Other.FINISHVIEWPAGER)) {
				finish();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must stay paired with unregisterReceiver in onDestroy; unregistering a receiver that was
		// never registered throws.
		registerReceiver(mBroadcastReceiver, new IntentFilter(Other.FINISHVIEWPAGER));
		try {
			// getIntExtra falls back to 4 when nothing was passed.
			isPicture = getIntent().getIntExtra("isPicture", 4);
		} catch (NullPointerException e) {
		}
		try {
			count = getIntent().getIntExtra("count", 0);
			System.out.println("count" + count);
		} catch (NullPointerException e) {
		}
		// Must run before setContentView, which otherwise makes the framework throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The pager is built in code and becomes the whole content view.
		mViewPager = new HackyViewPager(this);

		setContentView(mViewPager);
		mViewPager.setAdapter(new SamplePagerAdapter());
		mViewPager.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("s");
			}
		});
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int currentWidth = displaymetrics.widthPixels;
		{
			LinearLayout topll = new LinearLayout(this);
			topll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ScreenUtil.dp2px(this, 60)));
			topll.setOrientation(LinearLayout.HORIZONTAL);// 横向
			topll.setBackgroundColor(Color.parseColor("#000000"));
			// Integer division runs first: a 1080 px width gives 1080/11 = 98, times 5 = 490 px,
			// placing the indicator near the horizontal centre.
			topll.setPadding(currentWidth / 11 * 5, ScreenUtil.dp2px(this, 25),
					10, ScreenUtil.dp2px(this, 15));
			pageIndicator = new TextView(this);
			pageIndicator.setTextColor(Color.parseColor("#ffffff"));
			topll.addView(pageIndicator);

			LinearLayout llcx = new LinearLayout(this);
			llcx.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			llcx.setOrientation(LinearLayout.HORIZONTAL);// 横向
			llcx.setBackgroundColor(Color.parseColor("#00000000"));
			ImageView back = new ImageView(this);
			back.setImageResource(R.drawable.back_btn);
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();

				}
			});
			back.setMinimumHeight(ScreenUtil.dp2px(this, 40));
			back.setMinimumWidth(ScreenUtil.dp2px(this, 40));
			back.setPadding(ScreenUtil.dp2px(this, 10),
					ScreenUtil.dp2px(this, 20), 10, 15);
			llcx.addView(back);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Both bars are added over the pager, with llcx last so the back button sits above the
			// black top bar.
			addContentView(topll, layoutParams);
			addContentView(llcx, layoutParams);

		}
		// At this point the current item is still 0, so five images show "1/5", and an empty list
		// shows "1/0".
		pageIndicator.setText((mViewPager.getCurrentItem() + 1) + "/"
				+ Other.ViewPager.size());
		// A local copy so later activities replacing the static field don't redirect this pager's
		// updates.
		final TextView indicator = pageIndicator;
		// Installed before setCurrentItem below, so the jump to the start page also updates the
		// text.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int index) {
				indicator.setText((index + 1) + "/"
						+ Other.ViewPager.size());
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// ViewPager clamps an out-of-range count into 0..size−1.
		mViewPager.setCurrentItem(count);
		Other.getcontent(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * unregister the broadcast when the activity is destroyed
	 */

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ---unregister the receiver---
		unregisterReceiver(mBroadcastReceiver);
		// Only clears the field while it still belongs to this activity, so a newer activity's
		// indicator survives an older one being destroyed.
		if (pageIndicator != null && pageIndicator.getContext() == this) {
			pageIndicator = null;
		}
	}

	/**
	 * Static, so it reads only the static isPicture and imageLoader and holds no activity
	 * reference.
	 */
	static class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Other.ViewPager.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {

			PhotoView photoView = new PhotoView(container.getContext());

			try {
				// 0 → male avatar, 1 → female avatar, 3 → plain avatar; anything else, including
				// the default 4, falls to df2.
				if (isPicture == 0) {
					Other.image(R.drawable.default_avatar_man);
				} else if (isPicture == 1) {
					Other.image(R.drawable.default_avatar_female);
				} else if (isPicture == 3) {
					Other.image(R.drawable.default_avatar);
				} else {
					Other.image(R.drawable.df2);// 默认广告展位
				}
			} catch (NullPointerException e) {
				Other.image(R.drawable.df2);// 默认广告展位
			}
			// Loads the entry at this position into the page using Other.options.
			imageLoader.displayImage(Other.ViewPager.get(position), photoView,
					Other.options);

			// Now just add PhotoView to ViewPager and return it

			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are the views themselves, so removing the returned object removes the page.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view as its key, so identity comparison matches pages.
			return view == object;
		}

	}

}
