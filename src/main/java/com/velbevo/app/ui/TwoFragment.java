/*
 * Shows the member's order list for order type 3 in a list with pull-to-refresh and load-more,
 * fetched from a remote API with the stored user id and token. initView1 runs once the activity
 * exists. It either reuses an adapter kept from an earlier view of this fragment or starts a
 * request. Refresh and load-more both ask again for page 1, with a page size held in the static
 * pagernumbers that grows by 10 per load-more, so each response replaces the whole list. The
 * static position and top save the scroll point so a new adapter can be restored to it.
 */
package com.velbevo.app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.velbevo.app.R;
import com.velbevo.app.adapter.MyOrderListAdapter;
import com.velbevo.app.adapter.TwoFragment_adapter;
import com.velbevo.app.entity.MemberOrder;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.ActivityUtilByYB;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TwoFragment extends Fragment implements IXListViewListener {

	private XListView mineList;
	private TwoFragment_adapter twoFragment_adapter;
	private Handler mHandler;
	private TextView show_text;
	private LinearLayout QRcodeView;
	private SharedPreferences preferences;
	/**
	 * Set true once a request larger than the first one returned fewer rows than asked. The next
	 * load-more then only shows a no-more message.
	 */
	private boolean isMore = false;
	/**
	 * These fields are static, so the saved scroll point and page size are shared by every
	 * instance of this fragment and outlive it.
	 */
	public static int position;
	public static int top;
	public static int pagernumbers = 10;
	private MemberOrder mOrder;
	private MyOrderListAdapter myOrderlistAdapter;
	private ArrayList<MemberOrder.OrderList> orderList;
	private SharedPreferences.Editor editor;
	public static boolean islooks = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.twofragment_activity, null);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A private preferences store supplies userId and token. A missing key is sent as an empty
		// string.
		preferences = getActivity().getSharedPreferences("User_preservation",
				Context.MODE_PRIVATE);
		initView1();
	}

	public void initView1() {
		mineList = (XListView) getView().findViewById(R.id.mineList);
		mineList.setPullLoadEnable(true);
		mineList.setPullRefreshEnable(true);
		mineList.setXListViewListener(this,0);
		mHandler = new Handler();
		show_text = (TextView) getView().findViewById(R.id.show_text);
		mineList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Records the scroll point only when the list comes to rest. For example, item 7
				// scrolled 30 px off the top stores position 7 and top -30.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { // 当不滚动时
					// 保存当前的位置到静态、
					position = mineList.getFirstVisiblePosition();
					View v = mineList.getChildAt(0);
					top = (v == null) ? 0 : v.getTop(); // 没有子项时为零
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		if (!ActivityUtilByYB.checkNetwork(getActivity())) {// 当前没有网络
			// The fields survive when only the view is rebuilt, so a previous list can be shown
			// again without the network.
			if (myOrderlistAdapter != null && orderList != null) {
				mineList.setAdapter(myOrderlistAdapter);
				myOrderlistAdapter.notifyDataSetChanged();
			}
			Toast.makeText(getActivity(), "网络当前不可用,请重新设置", Toast.LENGTH_LONG).show();
		} else {
			if (ActivityUtilByYB.checkNetwork(getActivity())) {
				if (myOrderlistAdapter != null && orderList != null) {
					if (orderList.size() == 0) {
						show_text.setText("亲，您暂时没有任何缴费充值记录哦！");
						mineList.setVisibility(View.GONE);
						show_text.setVisibility(View.VISIBLE);
					} else {
						mineList.setAdapter(myOrderlistAdapter);
					}

				} else {
					// With no kept data yet, this is the first load, using the current page size.
					asynGetMemberOrderPost(pagernumbers);
				}
			}

		}
	}

	@Override
	public void onRefresh(int id) {
		isMore = false;
		asynGetMemberOrderPost(pagernumbers);
	}

	@Override
	public void onLoadMore(int id) {
		// Grows even when no more data is expected, so a later refresh asks for this larger size
		// too.
		pagernumbers = pagernumbers + 10;
		if (isMore) {
			Other.ToastShow("亲，没有更多数据了~", getActivity().getApplicationContext(),
					0, 0);
			mineList.stopLoadMore();
			System.out.println("亲，没有更多数据了~");
		} else {
			asynGetMemberOrderPost(pagernumbers);
		}

	}

	private void asynGetMemberOrderPost(int pagernumber) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version",
				Other.Get_the_system(getActivity(), 1)); // APP版本号
		map.put("userId", preferences.getString("userId", ""));
		map.put("token", preferences.getString("token", ""));
		map.put("terminalCode",
				Other.Get_the_system(getActivity(), 2));
		map.put("orderType", "3");
		// Always page 1: the server is asked for the first pagernumber rows instead of the next
		// page, for example 30 rows after two load-mores.
		map.put("pageNumber", "1");
		map.put("pageSize", String.valueOf(pagernumber));

		// The body is sent as {"params": {...}}, serialized to a string and passed as the form
		// field "body".
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post("https://api.shop.example/app-openapi/appapi/getMemberOrder", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Both indicators stop on failure, and the toast is skipped when the
						// fragment is detached.
						mineList.stopLoadMore();
						mineList.stopRefresh();
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// A detached fragment has no context for the views or toasts, so the
						// response is dropped.
						if (getActivity() == null) {
							return;
						}
						JSONObject json = JSONObject.parseObject(content);
						JSONObject json1 = (JSONObject) json.get("resData");
						if (json1 == null) {
							// 没有返回数据
							mineList.stopLoadMore();
							mineList.stopRefresh();
						} else {
							mOrder = JSONObject.parseObject(
									json1.toJSONString(), MemberOrder.class);
								// A result of "1" means success. Any other result shows the
								// server's error message.
								if ("1".equals(mOrder.getResult())) {
									orderList = mOrder.getOrderList();
									myOrderlistAdapter = new MyOrderListAdapter(
											getActivity(),
											mOrder.getOrderList(),
											getActivity(), show_text, false, 0);
									if (orderList.size() == 0) {
										show_text
												.setText("亲，您暂时没有任何缴费充值记录哦！");
										mineList.setVisibility(View.GONE);
										show_text.setVisibility(View.VISIBLE);
									} else {
										// After one load-more, pagernumbers is 20. A response of
										// 14 rows sets isMore, shows the rows and restores the
										// saved scroll point. At exactly 20 rows, isMore stays
										// false.
										if (pagernumbers > 10
												&& pagernumbers > orderList
														.size()) {
											isMore = true;
											mineList.setAdapter(myOrderlistAdapter);
											mineList.setSelectionFromTop(
													position, top);
										} else {
											mineList.setAdapter(myOrderlistAdapter);
											if (pagernumbers > 10) {
												mineList.setSelectionFromTop(
														position, top);
											}
										}
									}
									// Fewer than 10 rows in the response hides the load-more
									// footer.
									if (mOrder.getOrderList().size() < 10) {
										mineList.loadMoreHide();
									}
									mineList.stopLoadMore();
									mineList.stopRefresh();
									System.out.println(""+orderList.size());

								} else {
									mineList.stopLoadMore();
									mineList.stopRefresh();
									Toast.makeText(getActivity(),
											"" + mOrder.getErrorMsg(), Toast.LENGTH_SHORT).show();
								}
						}
					}

				});
	}

}
