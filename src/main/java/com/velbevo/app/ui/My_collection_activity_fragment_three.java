/*
 * Shows the user's collected counters as a pull-to-refresh list, fetched with a fastjson-encoded
 * POST to the member-income endpoint with stowType 3. Paging does not step through page numbers:
 * every request asks for page 1, and onLoadMore only enlarges the requested page size by 10. The
 * parsed list and its adapter are kept in static fields, so a later onResume reattaches them
 * without a new request. The scroll listener records the first visible row and its offset when
 * scrolling stops, and each successful load restores that position after replacing the adapter.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.velbevo.app.R;
import com.velbevo.app.adapter.My_collection_activity_fragment_three_Adapter;
import com.velbevo.app.entity.MemberIncome;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class My_collection_activity_fragment_three extends Fragment implements
		IXListViewListener {
	public static int isChoiceNum = 0;
	/**
	 * Static, so the adapter and the counterLists below it outlive this instance; onResume reuses
	 * both instead of fetching again.
	 */
	public static My_collection_activity_fragment_three_Adapter mActivity_fragment_three;

	public static TextView show_text;
	public static XListView mineList;
	public static ArrayList<MemberIncome.CounterList> counterLists = null;
	/**
	 * Number of rows to request: it starts at 10, grows by 10 on each load-more and is never reset
	 * here, so it persists across instances.
	 */
	public static int pageSizes = 10;
	/**
	 * First visible row index and its pixel offset, passed to setSelectionFromTop after each
	 * reload so the list does not jump to the top.
	 */
	private int top, position;
	private MemberIncome mIncome;
	/**
	 * Becomes true once a request for more than 10 rows returns fewer rows than asked; from then
	 * on onLoadMore sends no further requests.
	 */
	private boolean isMore = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		return inflater.inflate(R.layout.twofragment_activity, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// getView() is non-null here because onCreateView has already returned the inflated
		// layout.
		initView1();
		super.onActivityCreated(savedInstanceState);
	}

	public void initView1() {
		mineList = (XListView) getView().findViewById(R.id.mineList);
		mineList.setPullLoadEnable(true);
		mineList.setPullRefreshEnable(true);
		mineList.setXListViewListener(this, 18);
		show_text = (TextView) this.getView().findViewById(R.id.show_text);

		mineList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// State 0 is SCROLL_STATE_IDLE, so the position is recorded only once the list
				// settles.
				if (scrollState == 0) {
					position = mineList.getFirstVisiblePosition();
					View v = mineList.getChildAt(0);
					// An empty list has no child at index 0, so the offset falls back to 0.
					top = (v != null) ? v.getTop() : 0;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});

	}

	@Override
	public void onResume() {
		if (mActivity_fragment_three != null && counterLists != null) {
			mineList.setAdapter(mActivity_fragment_three);
			// A cached list of fewer than 10 rows cannot have a further page, so the load-more
			// footer is hidden.
			if (counterLists.size() < 10) {
				mineList.loadMoreHide();
			}
		} else {
			// With nothing cached, fetch the first 10 rows.
			asynGetMemberIncomePost(10);
		}
		super.onResume();
	}

	private void asynGetMemberIncomePost(int pageSize) {
		String url = "https://api.mall.example/appapi/getMemberIncome";
		// The body is sent as {"params":{...}} serialized to JSON inside a single form field named
		// "body".
		Map<String, String> map = new HashMap<String, String>();

		map.put("version", Other.Get_the_system(getActivity(), 1));
		map.put("userId", "" + BaseActivity.baseParams().get("userId"));
		map.put("token", "" + BaseActivity.baseParams().get("token"));
		map.put("terminalCode", Other.Get_the_system(getActivity(), 2));
		map.put("stowType", 3 + "");
		map.put("pageSize", String.valueOf(pageSize));
		// pageNumber is fixed at 1; for example, after two load-mores pageSize is 30 and the reply
		// holds rows 1 to 30.
		map.put("pageNumber", 1 + "");
		map.put("terminalCode", Other.Get_the_system(getActivity(), 2));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("chakan", "fragment 获得 店铺收藏的接口" + url);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

		asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				if (mineList != null) {
					mineList.stopLoadMore();
					mineList.stopRefresh();
				}
			}

			@Override
			public void onStart() {
				UIHelper.showDialogForLoading(getActivity(), "正在加载。。。",
						true);
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				// The reply can arrive after the fragment is detached; returning here avoids
				// passing a null activity to the adapter and toast.
				if (getActivity() == null) {
					return;
				}
				JSONObject jb = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jb.get("resData");
				System.out.println("店铺收藏请求结果  " + resData);
				if (resData != null) {
					mIncome = JSONObject.parseObject(resData.toJSONString(),
							MemberIncome.class);
					if (mIncome.getResult().equals("1")) {
						counterLists = mIncome.getCounterList();

						try {
							// A reply under 10 rows is taken to mean there is no next page; the
							// catch covers mineList being null.
							if (counterLists == null || counterLists.size() < 10) {
								mineList.loadMoreHide();
							}
							mineList.stopLoadMore();
							mineList.stopRefresh();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						if (counterLists == null || counterLists.size() == 0) {
							show_text.setText("亲，您暂时没有收藏任何柜台哦!");
							mineList.setVisibility(View.GONE);
							show_text.setVisibility(View.VISIBLE);
						} else {
							mActivity_fragment_three = new My_collection_activity_fragment_three_Adapter(
									getActivity(), counterLists, show_text);
							// Requested more than 10 and got fewer, e.g. pageSizes 20 with 14
							// rows, so the server is out of rows and isMore is set; 20 rows would
							// leave it false. Every branch installs the new adapter and restores
							// the saved scroll position.
							if (pageSizes > 10
									&& pageSizes > counterLists.size()) {
								isMore = true;
								mineList.setAdapter(mActivity_fragment_three);
								mineList.setSelectionFromTop(position, top);

							} else if (My_collection_activity_fragment_three.mActivity_fragment_three != null
									&& counterLists != null) {
								mineList.setAdapter(mActivity_fragment_three);
								mineList.setSelectionFromTop(position, top);

							} else {
								mineList.setAdapter(mActivity_fragment_three);
								mineList.setSelectionFromTop(position, top);
							}
						}
					} else {
						CustomToast.showMiddleToast(getActivity(),
								mIncome.getErrorMsg(), 1000);
					}
				}

			}
		});
	}

	@Override
	public void onRefresh(int id) {
		// Refresh re-requests the current pageSizes, so every row loaded so far is reloaded rather
		// than only the first 10.
		asynGetMemberIncomePost(pageSizes);
	}

	@Override
	public void onLoadMore(int id) {
		// Incremented even when isMore is true, so a later refresh asks for the larger size.
		pageSizes += 10;
		if (isMore) {
			Other.ToastShow("亲，没有更多数据了~",
					getActivity().getApplicationContext(), 0, 0);
			mineList.stopLoadMore();
			System.out.println("亲，没有更多数据了~");
		} else {
			asynGetMemberIncomePost(pageSizes);
		}
	}

}
