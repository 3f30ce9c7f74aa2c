/*
 * Lists the coupons the member can receive and claims all unclaimed ones with one button. Each
 * fetch asks for page 1 with pageSizes rows, fills the adapter and rebuilds a_key_to_receives from
 * the coupons whose isGet is "0". The one-click button sends that list, and a successful claim
 * triggers a new fetch so the list and the pending ids are rebuilt. A broadcast with action
 * Other.ONCREATE_ also triggers a fetch. The list view, adapter and coupon list are static, so
 * other classes can reach them without an instance; onDestroy clears the list view and the
 * adapter.
 */
package com.velbevo.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.velbevo.app.APIErrorCode;
import com.velbevo.app.R;
import com.velbevo.app.adapter.Receive_more_coupons_activity_Adapter;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.entity.GetMemberMoreCoupon;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class Receive_more_coupons_Activity extends BaseActivity implements
		View.OnClickListener, IXListViewListener {

	/**
	 * The fetch callbacks check this for null, which is how they detect that onDestroy has already
	 * run.
	 */
	public static XListView mineList;
	/** 返回按钮 */
	@BindView(id = R.id.backBtn)
	private Button backBtn;
	/** 标题tv */
	@BindView(id = R.id.toptitle)
	private TextView toptitle;
	/** 一键领取按钮 */
	@BindView(id = R.id.moreBtn)
	private Button moreBtn;

	/** 显示没有优惠券的背景图上面的文字 */
	@BindView(id = R.id.show_text)
	private TextView show_text;

	/** 一键领取的Adapter */
	public static Receive_more_coupons_activity_Adapter activity_Adapter = null;

	/** 获取到的所有优惠券 */
	public static ArrayList<GetMemberMoreCoupon.MemberCouponList> memberCouponList;
	/** 领取所有的优惠券类 */
	private GetMemberMoreCoupon coupon;
	/** 领取的优惠券的集合 */
	List<Map<String, String>> a_key_to_receives = null;

	@BindView(id = R.id.top_imageview)
	private ImageView top_imageview;
	/**
	 * This starts at 100 and grows by 100 on each load-more. Because pageNumber stays 1, it is the
	 * total row count requested.
	 */
	private int pageSizes = 100;
	private boolean isMore = false;
	private Handler mHandler;
	private int position;
	private int top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置手机状态栏颜色
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		// This must stay paired with the unregisterReceiver in onDestroy. Unregistering a receiver
		// that was never registered throws IllegalArgumentException.
		registerReceiver(mBroadcastReceiver, new IntentFilter(Other.ONCREATE_));
		initView1();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 后退
		case R.id.backBtn:
			finish();
			break;

		// 一键领取
		case R.id.moreBtn:
			if (a_key_to_receives == null || a_key_to_receives.size() < 1) {
				Other.ToastShow("亲，没有可以领取的优惠券了~",
						Receive_more_coupons_Activity.this
								.getApplicationContext(), 0, 0);
			} else {
				asynReceiveSpecialsPost();
			}
			break;

		default:
			break;

		}

	}

	public void initView1() {
		// A static field is looked up with findViewById here instead of being bound by annotation.
		mineList = (XListView) findViewById(R.id.mineList);
		mineList.setPullLoadEnable(true);
		mineList.setPullRefreshEnable(true);
		mineList.setXListViewListener(this, 0);
		toptitle.setText(R.string.myOrder3);
		backBtn.setOnClickListener(this);

		// The cast requires moreBtn's parent in the layout to be a RelativeLayout. Otherwise it
		// throws ClassCastException.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moreBtn.getLayoutParams();
		params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		moreBtn.setLayoutParams(params);
		moreBtn.setBackgroundResource(R.drawable.popu_one);
		moreBtn.setPadding(5, 5, 5, 5);
		top_imageview.setVisibility(View.GONE);
		moreBtn.setText("一键领取");
		moreBtn.setTextColor(Color.parseColor("#FFFFFF"));
		moreBtn.setOnClickListener(this);

		mHandler = new Handler();
		// 滑动的时候保存listview位置
		mineList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 获取可视的第一个view
					position = mineList.getFirstVisiblePosition();
					View v = mineList.getChildAt(0);
					// 获取与上边top的距离
					top = (v == null) ? 0 : v.getTop();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});
		// The first fetch asks for 10 rows. Refreshes, broadcasts and claims use pageSizes (100 or
		// more).
		asyngetMemberMoreCoupon(10);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
		setContentView(R.layout.none_xml);
		// Late network callbacks see these nulls and return early instead of touching a dead view.
		mineList = null;
		activity_Adapter = null;
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Only this action is registered, so the check matches every broadcast delivered here.
			if (action.equals(Other.ONCREATE_)) {
				asyngetMemberMoreCoupon(pageSizes);
			}
		}
	};

	/** 一键领取 */
	private void asynReceiveSpecialsPost() {

		urlStr = "https://api.shop.example/appapi/receiveSpecials";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");
		// The list is serialized as a JSON array of one-key objects, for example
		// [{"c1":"k1"},{"c2":"k2"}].
		map.put("couponIds", a_key_to_receives);

		Map<String, Object> paramsMap = new HashMap<String, Object>();

		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Toast.makeText(getApplicationContext(), "领取失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String content) {

				super.onSuccess(content);

				JSONObject jsonObjects = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObjects.get("resData");

				if (resData != null) {
					EditMemberInfo info = JSONObject.parseObject(
							resData.toJSONString(), EditMemberInfo.class);
					// The refetch picks up the new isGet values, so claimed coupons are not sent
					// again. Other.receiveSpecials records the success for other code to read.
					if (info.getResult().equals("1")) {
						// 返回成功之后重新获取数据,刷新数据
						asyngetMemberMoreCoupon(pageSizes);
						Toast.makeText(
								getApplicationContext(),
								"领取成功" + "," + "可在我的优惠券中查看", Toast.LENGTH_SHORT)
								.show();
						// 标记一键领取成功
						Other.receiveSpecials = true;
					} else {
						// The error code is turned into a message by APIErrorCode before it is
						// shown.
						Toast.makeText(
								getApplicationContext(),
								"领取失败"
										+ APIErrorCode.toErrorMessage(info
												.getErrorCode()),
								Toast.LENGTH_SHORT).show();
						System.out.println("" + info.getErrorMsg());

					}
				}
			}

		});

	}

	/** 获取所有优惠券 */
	private void asyngetMemberMoreCoupon(int pageSize) {
		urlStr = "https://api.shop.example/appapi/getMemberMoreCoupon";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");
		map.put("pageSize", String.valueOf(pageSize));
		map.put("pageNumber", "1"); // 页码
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		System.out.println("领取所有的优惠券参数--" + urlStr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				if (mineList != null) {
					mineList.stopRefresh();
					mineList.stopLoadMore();
				}
			}

			@Override
			public void onStart() {
				UIHelper.showDialogForLoading(
						Receive_more_coupons_Activity.this, "正在加载...", true);
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {

				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				// The activity was destroyed while the request was running.
				if (mineList == null)
					return;
				mineList.stopRefresh();
				mineList.stopLoadMore();
				JSONObject jsonObjects = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObjects.get("resData");

				if (resData == null) {
					// 没有返回数据时不处理
				} else {
					coupon = JSONObject.parseObject(resData.toJSONString(),
							GetMemberMoreCoupon.class);
					if (coupon.getResult().equals("1")) {
						System.out.println("返回的领取优惠券的结果--" + coupon.toString());
						memberCouponList = coupon.getMemberCouponList();
						// The list is rebuilt on every successful fetch, so pending ids always
						// match the latest response.
						a_key_to_receives = new ArrayList<Map<String, String>>();
						if (memberCouponList.size() == 0) {
							show_text.setText("亲，暂时没有可领取的优惠券~");
							mineList.setVisibility(View.GONE);
							show_text.setVisibility(View.VISIBLE);
						} else {
							for (int i = 0; i < memberCouponList.size(); i++) {
								// Calling equals on the constant avoids a NullPointerException
								// when isGet is null.
								if ("0".equals(memberCouponList.get(i)
										.getIsGet())) {
									Map<String, String> map = new HashMap<String, String>();
									map.put(memberCouponList.get(i)
											.getCouponId(), memberCouponList
											.get(i).getCouponCreateId());
									a_key_to_receives.add(map);
								}
							}
							System.err.println("a_key_to_receives is "
									+ a_key_to_receives);
							// With pageSizes 200 and 130 coupons returned, both tests pass and
							// isMore becomes true. The first 100-row load never takes this branch.
							if (pageSizes > 100
									&& pageSizes > memberCouponList.size()) {
								isMore = true;

								if (activity_Adapter == null) {
									activity_Adapter = new Receive_more_coupons_activity_Adapter(
											Receive_more_coupons_Activity.this,
											memberCouponList);
									mineList.setAdapter(activity_Adapter);

								} else {
									// Only this branch reuses an existing adapter. The else branch
									// always builds a new one.
									activity_Adapter.SetAll(memberCouponList);
									activity_Adapter.notifyDataSetChanged();
								}
								mineList.setSelectionFromTop(position, top);
								
							} else {
								activity_Adapter = new Receive_more_coupons_activity_Adapter(
										Receive_more_coupons_Activity.this,
										memberCouponList);
								mineList.setAdapter(activity_Adapter);

								mineList.setSelectionFromTop(position, top);
							}
							// The footer is hidden when fewer than 10 coupons come back, even
							// though a page holds 100.
							if (memberCouponList.size() < 10)
								mineList.loadMoreHide();
						}

					} else {
						Toast.makeText(Receive_more_coupons_Activity.this,
								"" + coupon.getErrorMsg(), Toast.LENGTH_SHORT)
								.show();
						UIHelper.hideDialogForLoading();
					}

				}
			}

		});
	}

	@Override
	public int getLayoutResId() {

		return R.layout.receive_more_coupons_activity;

	}

	@Override
	public void onRefresh(int id) {
		// Refetches with the current pageSizes, so a refresh keeps the size already loaded.
		asyngetMemberMoreCoupon(pageSizes);

	}

	@Override
	public void onLoadMore(int id) {

		// The size grows before isMore is checked, so it keeps rising even when no request is
		// sent.
		pageSizes += 100;
		if (isMore) {
			Other.ToastShow("亲，没有更多数据了~",
					Receive_more_coupons_Activity.this
							.getApplicationContext(), 0, 0);
			mineList.stopLoadMore();
			System.out.println("亲，没有更多数据了~");
		} else {
			asyngetMemberMoreCoupon(pageSizes);
		}
	}
	
}
