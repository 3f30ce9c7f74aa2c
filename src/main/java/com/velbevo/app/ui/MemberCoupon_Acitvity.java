/*
 * Hosts three coupon tabs in a ViewPager driven by a TabPageIndicator, with one list fragment per
 * coupon state. Each tab's fragment receives its title and a couponType of "1", "2" or "3", and
 * page changes publish the same one-based number in Other.TICKET_POSITION. The title bar's extra
 * button is restyled into a text button that opens the screen for getting more coupons.
 */
package com.velbevo.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.external.viewpagerindicator.TabPageIndicator;
import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class MemberCoupon_Acitvity extends BaseActivity implements View.OnClickListener{
	@BindView(id = R.id.indicator)
	private TabPageIndicator pageIndicator;

	@BindView(id = R.id.pager_my)
	private ViewPager pager;
	@BindView(id=R.id.backBtn)
	private Button backBtn;
	@BindView(id=R.id.top_imageview)
	private ImageView top_imageview;
	@BindView(id=R.id.moreBtn)
	private Button moreBtn;
	@BindView(id=R.id.toptitle)
	private TextView toptitle;
	@BindView(id = R.id.topView)
	private RelativeLayout topView;
	List<String> title;
	ArrayList<Fragment> arrayList = null;
	private static final String[] TITLE = new String[] { "未使用", "已使用", "已过期" };
	public static int ChoiceNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		// initView1 runs after super.onCreate and dereferences the @BindView fields, so they must
		// be populated by then.
		initView1();
	}

	public void initView1() {
		pager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
		pageIndicator.setViewPager(pager);
		// Called before the page listener below is registered, so that listener does not run for
		// the initial tab.
		pageIndicator.onPageSelected(0);
		toptitle.setText(R.string.myOrder1);
		backBtn.setOnClickListener(MemberCoupon_Acitvity.this);
		//重设置moreBtn的宽高
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) moreBtn.getLayoutParams();
		layoutParams.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		moreBtn.setLayoutParams(layoutParams);
		moreBtn.setBackgroundResource(R.drawable.popu_one);
		moreBtn.setPadding(5, 5, 5, 5);
		top_imageview.setVisibility(View.GONE);
		moreBtn.setVisibility(View.VISIBLE);
		moreBtn.setText("领取更多优惠券");
		moreBtn.setTextColor(Color.parseColor("#FFFFFF"));
		moreBtn.setOnClickListener(MemberCoupon_Acitvity.this);
		// 滑动页面监听事件
		pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int i) {
				// Stores a one-based index: tab 0 gives 1, which matches the couponType handed to
				// that tab's fragment.
				Other.TICKET_POSITION=i+1;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

/**
 * Non-static inner class so it can read TITLE; it supplies one coupon-list fragment per title.
 */
class MyFragmentAdapter extends FragmentPagerAdapter {

	public MyFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is built on each call, and FragmentPagerAdapter asks for one only when
		// none is attached for that position. Example: position 2 gets arg TITLE[2] and couponType
		// "3".
		Fragment fragment=new Unused_coupons_Aactivity_three();
		Bundle args = new Bundle();
		args.putString("arg",TITLE[position]);
		args.putString("couponType",""+(position+1));
		fragment.setArguments(args);
		return fragment;

	}
	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo wraps an out-of-range position back into the three titles, so 4 gives
		// TITLE[1].
		return TITLE[position % TITLE.length];
	}
	@Override
	public int getCount() {
		return TITLE.length;
	}
}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_mine_order;
	}

	@Override
	public void onClick(View v) {
		// Only the back and more buttons register this activity as their listener: back closes it
		// and more opens the coupon-collection screen.
		switch (v.getId()) {
		case R.id.backBtn:
			this.finish();
			break;
		case R.id.moreBtn:
			showActivity(MemberCoupon_Acitvity.this, Receive_more_coupons_Activity.class);
			break;
		default:
			break;
		}
	}

}
