/*
 * Shows the user's saved items in three tabs (goods, virtual tickets, shops), each held by its own
 * fragment in a ViewPager driven by a TabPageIndicator. Each time the activity resumes it posts
 * three count requests, stowType 1, 2 and 3, and writes each returned total into the matching
 * static label. Leaving by the back button or back key clears the static list, adapter and
 * page-size state that the fragments keep between visits, so the next visit loads from the first
 * page again.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.viewpagerindicator.TabPageIndicator;
import com.velbevo.app.R;
import com.velbevo.app.entity.MemberIncome;
import com.velbevo.app.helpers.Other;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 我的收藏的页面
 */
public class My_collection_Activity extends BaseActivity {
	@BindView(id = R.id.toptitle)
	private TextView toptitle;
	@BindView(id = R.id.backBtn)
	private Button backBtn;
	@BindView(id = R.id.moreBtn)
	private Button moreBtn;

	@BindView(id = R.id.indicator_linear)
	private LinearLayout indicator_linear;

	@BindView(id = R.id.indicator)
	private TabPageIndicator pageIndicator;
	@BindView(id = R.id.pager_my)
	private ViewPager pager;

	private ArrayList<MemberIncome.IncomeList> incomeLists;
	private ArrayList<MemberIncome.VirtualTicketList> virtualTicketList;
	private ArrayList<MemberIncome.CounterList> counterLists;
	@BindView(id = R.id.text_Commodity)
	public static TextView text_Commodity;
	@BindView(id = R.id.text_Virtual)
	public static TextView text_Virtual;
	@BindView(id = R.id.text_Shop)
	public static TextView text_Shop;

	public static int ChoiceNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);

		// Reads the @BindView fields, so it runs after super.onCreate.
		initView1();
		activity_fragment_one = new My_collection_activity_fragment_one();
		activity_fragment_two = new My_collection_activity_fragment_two();
		activity_fragment_three = new My_collection_activity_fragment_three();
		// Fragment order must match the title order below, because the adapter pairs them by
		// index; tab 0 is goods, which asks for stowType 1.
		arrayList = new ArrayList<Fragment>();
		arrayList.add(activity_fragment_one);
		arrayList.add(activity_fragment_two);
		arrayList.add(activity_fragment_three);

		title = new ArrayList<String>();
		title.add("商品");
		title.add("虚拟票券");
		title.add("店铺");
		pager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(),
				arrayList, title));
		// ViewPager raises any limit below 1 to 1, so the neighbouring tab is still built and
		// kept.
		pager.setOffscreenPageLimit(0);
		// The pager must already have its adapter here, since the indicator builds its tabs from
		// the adapter's count and titles.
		pageIndicator.setViewPager(pager);

		// The listener goes on the indicator rather than the pager, because the indicator takes
		// the pager's listener slot and forwards page events.
		pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				System.out.println("" + arg0);
			}

		});
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so the counts refresh whenever the user comes back. Responses may
		// arrive in any order; each one writes only its own label.
		asynGetMemberIncomePost(1);
		asynGetMemberIncomePost(2);
		asynGetMemberIncomePost(3);
		super.onResume();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_mine_order;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			// Nulling fragment one's adapter and list makes its onResume fetch again instead of
			// reusing the cached rows, and pageSizes goes back to one page of 10.
			My_collection_activity_fragment_one.mActivity_fragment_one = null;
			My_collection_activity_fragment_one.incomeLists = null;
			My_collection_activity_fragment_one.pageSizes = 10;
			My_collection_activity_fragment_two.mActivity_fragment_two = null;
			My_collection_activity_fragment_two.pageSizes = 10;
			My_collection_activity_fragment_two.virtualTicketList = null;
			My_collection_activity_fragment_three.mActivity_fragment_three = null;
			My_collection_activity_fragment_three.pageSizes = 10;
			My_collection_activity_fragment_three.counterLists = null;
			finish();
			break;
		case R.id.moreBtn:
			Other.PopuMore(this, moreBtn, 2);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back get the default handling with no reset.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Same reset as the back button; the super call then carries out the normal back handling.
		My_collection_activity_fragment_one.mActivity_fragment_one = null;
		My_collection_activity_fragment_one.incomeLists = null;
		My_collection_activity_fragment_one.pageSizes = 10;
		My_collection_activity_fragment_two.mActivity_fragment_two = null;
		My_collection_activity_fragment_two.pageSizes = 10;
		My_collection_activity_fragment_two.virtualTicketList = null;
		My_collection_activity_fragment_three.mActivity_fragment_three = null;
		My_collection_activity_fragment_three.pageSizes = 10;
		My_collection_activity_fragment_three.counterLists = null;
		return super.onKeyDown(keyCode, event);
	}

	public void initView1() {
		toptitle.setText(R.string.myOrder2);
		indicator_linear.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
	}

	/**
	 * 获得会员收藏的查询
	 */
	private void asynGetMemberIncomePost(int stowType) {

		// The request body is {"params": {...}} serialized to JSON and sent as the single form
		// field "body". Only totalCount is read, so one page of 10 is enough. For example,
		// stowType 2 updates text_Virtual.
		urlStr = "https://api.example/appapi/getMemberIncome";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		// An empty string is sent when no userId or token is stored.
		map.put("userId", preferences.getString("userId", ""));
		map.put("token", preferences.getString("token", ""));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		map.put("stowType", String.valueOf(stowType));
		map.put("pageSize", "10");
		map.put("pageNumber", "1");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		Log.w("chakan", "获得会员收藏的接口" + urlStr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				// On failure the labels keep whatever they showed before.
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jObject = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jObject.get("resData");
				System.out.println("resData is " + resData);
				// A response without resData changes nothing, and neither does a result other than
				// "1".
				if (resData != null) {
					MemberIncome mIncome = JSONObject.parseObject(
							resData.toJSONString(), MemberIncome.class);
					if (mIncome.getResult().equals("1")) {
						if (stowType == 1) {
							// A null list shows "0" even if totalCount is set; otherwise
							// totalCount is shown.
							if (mIncome.getIncomeList() == null) {
								text_Commodity.setText("0");
							} else {
								text_Commodity.setText(mIncome.getTotalCount()
										+ "");
							}
						} else if (stowType == 2) {
							if (mIncome.getVirtualTicketList() == null) {
								text_Virtual.setText("0");
							} else {
								text_Virtual.setText(mIncome.getTotalCount()
										+ "");
							}
						} else {
							if (mIncome.getCounterList() == null) {
								text_Shop.setText("0");
							} else {
								text_Shop.setText(mIncome.getTotalCount() + "");
							}
						}

					}
				}
			}
		});

	}

	private My_collection_activity_fragment_one activity_fragment_one;
	private My_collection_activity_fragment_two activity_fragment_two;
	private My_collection_activity_fragment_three activity_fragment_three;
	ArrayList<Fragment> arrayList = null;
	List<String> title;
	List<String> title1;

	/**
	 * Serves the fragments built in onCreate, in list order; FragmentPagerAdapter keeps each
	 * fragment once created rather than rebuilding it.
	 */
	class MyFragmentAdapter extends FragmentPagerAdapter {

		ArrayList<Fragment> arrayList;
		List<String> title;

		public MyFragmentAdapter(FragmentManager fm,
				ArrayList<Fragment> arrayList, List<String> title) {
			super(fm);
			this.arrayList = arrayList;
			this.title = title;
		}

		@Override
		public Fragment getItem(int arg0) {
			// Null only for an empty list, where getCount is 0, so the pager never asks.
			return arrayList == null || arrayList.size() == 0 ? null : arrayList
					.get(arg0);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// A position with no title gets an empty tab label.
			return title.size() > position ? title.get(position) : "";
		}

		@Override
		public int getCount() {
			return arrayList == null ? 0 : arrayList.size();
		}
	}

}
