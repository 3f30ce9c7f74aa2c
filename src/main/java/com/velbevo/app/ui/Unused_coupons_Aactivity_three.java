/*
 * A fragment that shows a scrolling list of member coupons for the type given in its arguments
 * under "couponType". On resume (when the network is up), on pull-to-refresh and on load-more, it
 * posts a JSON body to the coupon endpoint. It then rebuilds the adapter from the whole returned
 * list and restores the scroll offset saved at the last idle scroll. Paging works by always asking
 * for page 1 with a larger page size. pageSizes and isMore carry the paging state between calls.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.velbevo.app.R;
import com.velbevo.app.adapter.Unused_coupons_adapter_three;
import com.velbevo.app.entity.GetMemberCoupon;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.ActivityUtilByYB;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 已过期优惠券
 */
public class Unused_coupons_Aactivity_three extends Fragment implements
		IXListViewListener {
	private Unused_coupons_adapter_three unused_coupons_adapter;
	private XListView mineList;
	/**
	 * Passed to every adapter this fragment creates; being static, it is shared by all instances
	 * of this fragment.
	 */
	public static int isChoiceNum = 2;
	private GetMemberCoupon getMemberCoupon;
	private ArrayList<GetMemberCoupon.MemberCouponList> reserveList = null;
	/**
	 * Items requested per call; grows 10, 20, 30… on each load-more, because the request always
	 * asks for page 1.
	 */
	private int pageSizes = 10;
	/**
	 * Set once a request beyond the first page returns fewer items than asked for; nothing shown
	 * resets it, so from then on load-more only shows the "no more data" message.
	 */
	private boolean isMore = false;
	private TextView show_text;
	private String couponType;// 1 未使用，2 已使用，3 已过期
	/**
	 * position and top are saved when scrolling stops and reapplied with setSelectionFromTop after
	 * each adapter rebuild, so the list does not jump back to the top.
	 */
	private int position;
	private int top;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.twofragment_activity, null);
		Bundle b = getArguments();  
		// Requires arguments with "couponType"; without a Bundle this throws a
		// NullPointerException.
		couponType = b.getString("couponType");
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView1();
	}

	/**
	 * 初始化界面资源
	 */
	public void initView1() {
		mineList = (XListView) getView().findViewById(R.id.mineList);
		mineList.setPullLoadEnable(true);
		mineList.setPullRefreshEnable(true);
		// Registers this fragment for both refresh and load-more callbacks; the id 101 is not read
		// by onRefresh or onLoadMore.
		mineList.setXListViewListener(Unused_coupons_Aactivity_three.this,
				101);
		show_text = (TextView) getView().findViewById(R.id.show_text);
		mineList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				/** 判断滚动停止的时候 获取第一个可见的item */
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					// 获取位置 这里position代表当前可见的第一个Item
					position = mineList.getFirstVisiblePosition();
					// child(0)为列表可见的第一个item
					View v = mineList.getChildAt(0);
					// top就是此item顶部到整个list的顶部 即为滚动位移
					top = (v == null) ? 0 : v.getTop();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/** fragment resume */
	@Override
	public void onResume() {
		// Offline: no request is sent; any adapter from an earlier load is reattached, and a toast
		// is shown.
		if (!ActivityUtilByYB.checkNetwork(getActivity())) {
			if (unused_coupons_adapter != null && reserveList != null) {
				mineList.setAdapter(unused_coupons_adapter);
				unused_coupons_adapter.notifyDataSetChanged();
				// Fewer than 10 items means even the first page was not full, so the load-more
				// footer is hidden.
				if (reserveList.size() < 10) {
					mineList.loadMoreHide();
				}
			}
			Toast.makeText(getActivity(),
					"网络当前不可用,请重新设置", Toast.LENGTH_LONG)
					.show();
		} else if (ActivityUtilByYB.checkNetwork(getActivity())) {
			// Uses the current pageSizes, so coming back after several load-mores reloads the
			// whole enlarged list in one call.
			asynGetMemberCouponPost(pageSizes);
		}
		super.onResume();
	}

	/**
	 * JSON传参 请求优惠券
	 */
	private void asynGetMemberCouponPost(int pageSize) {

		// 请求优惠券列表 如果没有数据 就显示提示
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getActivity(), 1));
		map.put("terminalCode", Other.Get_the_system(getActivity(), 2));
		// baseParams must already hold userId and token, or toString() throws here.
		map.put("userId", BaseActivity.baseParams().get("userId").toString());
		map.put("token", BaseActivity.baseParams().get("token").toString());
		map.put("couponType", couponType); // 1 未使用，2 已使用，3 已过期
		map.put("pageSize", String.valueOf(pageSize));// 每页显示条数
		// Always page 1; more data comes from a larger pageSize instead of a higher page number.
		map.put("pageNumber", "1");

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Sent as form field "body" holding {"params": {...}}.
		paramsMap.put("params", map);

		JSONObject json = new JSONObject(paramsMap);

		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		Log.i("post", "请求已经过期的优惠券的地址--https://api.shop.example/appapi/getMemberCoupon");

		// 实例化一个AsyncHttpClient类
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post("https://api.shop.example/appapi/getMemberCoupon", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Stops both list indicators so the user can pull again after a failure.
						UIHelper.hideDialogForLoading();
						mineList.stopLoadMore();
						mineList.stopRefresh();
					}

					@Override
					public void onStart() {
						super.onStart();
						String title = String.valueOf(Other.TICKET_POSITION);
						// The loading dialog appears only when Other.TICKET_POSITION equals this
						// fragment's couponType, e.g. both 3.
						if (title.equals(couponType)) {
							UIHelper.showDialogForLoading(getActivity(), "正在加载...", true);
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						UIHelper.hideDialogForLoading();
						try {
							JSONObject json_ = JSONObject.parseObject(content);
							// If the response has no "resData" object, nothing in the view
							// changes.
							JSONObject json = (JSONObject) json_.get("resData");
							if (json != null) {
								getMemberCoupon = JSONObject.parseObject(
										json.toJSONString(),
										GetMemberCoupon.class);
								if (getMemberCoupon.getResult().equals("1")) {
									reserveList = getMemberCoupon
											.getMemberCouponList();
									mineList.stopLoadMore();
									mineList.stopRefresh();
									// The empty-list text is set only when couponType and
									// TICKET_POSITION match; otherwise show_text keeps its earlier
									// text.
									if (reserveList.size() == 0) {
										if (couponType
												.equals("1")
												&& String
														.valueOf(
																Other.TICKET_POSITION)
														.equals("1")) {
											show_text
													.setText("亲，您暂时没有未使用的优惠券~");
										} else if (couponType
												.equals("2")
												&& String
														.valueOf(
																Other.TICKET_POSITION)
														.equals("2")) {
											show_text
													.setText("亲，您暂时未有已使用的优惠券~");
										} else if (couponType
												.equals("3")
												&& String
														.valueOf(
																Other.TICKET_POSITION)
														.equals("3")) {
											show_text
													.setText("亲，您暂时未有已过期的优惠券~");
										}
										mineList.setVisibility(View.GONE);
										show_text.setVisibility(View.VISIBLE);

									} else {
										mineList.setVisibility(View.VISIBLE);
										show_text.setVisibility(View.GONE);
										// The adapter is rebuilt from the full returned list on
										// every success.
										unused_coupons_adapter = new Unused_coupons_adapter_three(
												getActivity(), reserveList,
												isChoiceNum);
										// Example: after two load-mores pageSizes is 30; if 24
										// items come back, 30 > 10 and 30 > 24, so isMore becomes
										// true. On the first request pageSizes is 10, so this is
										// false even if only 7 items return.
										if (pageSizes > 10
												&& pageSizes > reserveList
														.size()) {
											isMore = true;
											mineList.setAdapter(unused_coupons_adapter);
											unused_coupons_adapter
													.notifyDataSetChanged();
											mineList.setSelectionFromTop(
													position, top);
										} else {
											if (unused_coupons_adapter != null
													&& reserveList != null) {
												mineList.setAdapter(unused_coupons_adapter);
												unused_coupons_adapter
														.notifyDataSetChanged();
												mineList.setSelectionFromTop(
														position, top);
											} else {
												unused_coupons_adapter = new Unused_coupons_adapter_three(
														getActivity(),
														reserveList,
														isChoiceNum);
												mineList.setAdapter(unused_coupons_adapter);
												unused_coupons_adapter
														.notifyDataSetChanged();
												mineList.setSelectionFromTop(
														position, top);
											}
										}
										// A short first page (under 10 items) has nothing more to
										// load, so the footer is hidden.
										if (reserveList.size() < 10) {
											mineList.loadMoreHide();
										}
									}
								} else {
									// On a non-"1" result the message text is shown, but the
									// list's visibility is left unchanged.
									show_text.setVisibility(View.VISIBLE);
									if (getMemberCoupon.getErrorMsg().contains(
											"暂未登录")) {
										Toast.makeText(
												getActivity(),
												"您的账号在其他设备上登陆，请重新登陆",
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(
												getActivity(),
												getMemberCoupon
														.getErrorMsg(),
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						} catch (NullPointerException e) {
							// A null field in the parsed response (e.g. result or list) ends up
							// here. It is only printed; the dialog was already hidden above, but
							// the list indicators may still be running.
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh(int id) {
		// Refresh keeps the current pageSizes instead of resetting it to 10.
		asynGetMemberCouponPost(pageSizes);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore(int id) {
		// Incremented even when isMore is already true.
		pageSizes += 10;
		if (isMore) {
			Other.ToastShow("亲，没有更多数据了~", getActivity()
					.getApplicationContext(), 0, 0);
			mineList.loadMoreHide();
			System.out.println("亲，没有更多数据了~");
		} else {
			asynGetMemberCouponPost(pageSizes);
		}
	}
}
