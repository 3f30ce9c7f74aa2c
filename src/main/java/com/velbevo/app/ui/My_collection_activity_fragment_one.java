/*
 * Lists the user's saved goods (stowType 1) in a pull-to-refresh XListView. Its list, adapter,
 * page size and scroll offset live in static fields, so onResume can rebuild the view from them
 * without a request; the activity clears them when it exits. Paging always asks for page 1 and
 * grows pageSize by 10, so each load replaces the whole list with a longer one and restores the
 * saved scroll offset.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.velbevo.app.APIErrorCode;
import com.velbevo.app.R;
import com.velbevo.app.adapter.My_collection_activity_fragment_one_Adapter;
import com.velbevo.app.entity.MemberIncome;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class My_collection_activity_fragment_one extends Fragment implements IXListViewListener {
		public static XListView mineList;
		public static My_collection_activity_fragment_one_Adapter mActivity_fragment_one;
		public static ArrayList<MemberIncome.IncomeList> incomeLists;
		/**
		 * Number of rows requested: starts at 10 and grows by 10 on each load-more.
		 */
		public static int pageSizes = 10;
		public static TextView show_text;
		private MemberIncome mIncome;

		/**
		 * Saved when scrolling stops and reapplied after every setAdapter, which would otherwise
		 * jump back to the top.
		 */
		public static int position;// listView移动之前的位置
		public static int top; // ListView移动之前的偏移量
		/**
		 * Set once a request returns fewer rows than asked for. From then on, load-more only shows
		 * a toast.
		 */
		private boolean isMore = false;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.twofragment_activity,
					null);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			// getView() is already set here because onCreateView has returned.
			initView1();
			super.onActivityCreated(savedInstanceState);
		}

		@Override
		public void onDestroy() {
			// incomeLists is kept while the adapter is dropped, so the next onResume fetches
			// again. Callbacks that arrive later find mineList null.
			mineList = null;
			show_text = null;
			mActivity_fragment_one = null;
			pageSizes = 10;
			super.onDestroy();
		}

		public void initView1() {
			show_text = (TextView) getView().findViewById(R.id.show_text);
			mineList = (XListView) getView().findViewById(R.id.mineList);
			mineList.setPullLoadEnable(true);
			mineList.setPullRefreshEnable(true);
			mineList.setXListViewListener(this, 17);
			mineList.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView arg0,
						int arg1) {
					// 当不滚动时
					if (arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						// 获取当前位置Y
						position = mineList.getFirstVisiblePosition();
						View v = mineList.getChildAt(0);
						// Pixel offset of the first visible row inside the list, or 0 when there
						// are no rows.
						top = (v == null) ? 0 : v.getTop();

					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

				}
			});

			mIncome = new MemberIncome();
		}

		@Override
		public void onResume() {
			// Only the first fetch uses 10; later ones use pageSizes.
			if (null == mActivity_fragment_one || null == incomeLists) {
				asynGetMemberIncomePost(10);
			} else {
				mineList.setAdapter(mActivity_fragment_one);
				mineList.setSelectionFromTop(position, top);
				// Fewer than 10 rows means one short page, so the load-more footer is hidden.
				if (incomeLists.size() < 10) {
					mineList.loadMoreHide();
				}
			}
			super.onResume();
		}

		/**
		 * 获得会员收藏的查询
		 */
		private void asynGetMemberIncomePost(int pageSize) {
			
			// Same body format as the activity's count request. pageNumber is always 1 and
			// pageSize carries the growing total.
			String url = "https://api.example/appapi/getMemberIncome";
			Map<String, String> map = new HashMap<String, String>();
			
			map.put("version", Other.Get_the_system(getActivity(), 1));
			map.put("userId", ""+BaseActivity.baseParams().get("userId"));
			map.put("token", ""+BaseActivity.baseParams().get("token"));
			map.put("terminalCode", Other.Get_the_system(getActivity(), 2));
			map.put("stowType", "1");
			map.put("pageSize", String.valueOf(pageSize));
			map.put("pageNumber", "1");
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("params", map);
			
			JSONObject json = new JSONObject(paramsMap);
			String jsonstr = json.toString();
			RequestParams params = new RequestParams();
			params.put("body", jsonstr);

			Log.w("chakan", "fragment 获得虚拟收藏的接口" + url);

			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			

			asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					// The view may already be destroyed, so the spinners are stopped only while
					// mineList is set.
					UIHelper.hideDialogForLoading();
					if (mineList != null) {
						mineList.stopLoadMore();
						mineList.stopRefresh();
					}
				}

				@Override
				public void onStart() {
					// 显示加载进度框
					UIHelper.showDialogForLoading(getActivity(), "正在加载...", true);
					super.onStart();
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					UIHelper.hideDialogForLoading();
					// A response that arrives after onDestroy is dropped.
					if (mineList == null) {
						return;
					}
					 JSONObject jObject = JSONObject.parseObject(content);
					 JSONObject resData = (JSONObject) jObject.get("resData");
					 System.out.println("商品    resData is " + resData);
					if (resData != null) {
						mIncome = JSONObject.parseObject(resData.toJSONString(),
								MemberIncome.class);
						if (mIncome.getResult().equals("1")) {
							incomeLists = mIncome.getIncomeList();
							if (incomeLists == null || incomeLists.size() == 0) {
								// An empty result swaps the list for a "no saved goods" message.
								show_text.setText("亲，您暂时没有收藏任何商品哦！");
								mineList.setVisibility(View.GONE);
								show_text.setVisibility(View.VISIBLE);
							} else {
								mActivity_fragment_one = new My_collection_activity_fragment_one_Adapter(
										getActivity(), incomeLists, show_text);
								// More rows asked for than came back means the list is complete.
								// For example, pageSizes 20 with 14 rows sets isMore. The other
								// two branches do the same without setting it.
								if (pageSizes > 10 && pageSizes > incomeLists.size()) {
									isMore = true;
									mineList.setAdapter(mActivity_fragment_one);
									mineList.setSelectionFromTop(position, top);
								} else if (null != mActivity_fragment_one
										&& null != incomeLists) {
									mineList.setAdapter(mActivity_fragment_one);
									mineList.setSelectionFromTop(position, top);

								} else {
									mineList.setAdapter(mActivity_fragment_one);
									mineList.setSelectionFromTop(position, top);
								}
							}
							try {
								// Fewer than 10 rows hides the footer; both spinners stop whether
								// or not rows came back.
								if (incomeLists == null || incomeLists.size() < 10) {
									mineList.loadMoreHide();
								}
								mineList.stopLoadMore();
								mineList.stopRefresh();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// Any result other than "1" shows the message that APIErrorCode maps
							// from the error code.
							Toast.makeText(
									getActivity(),
									APIErrorCode.toErrorMessage(mIncome
											.getErrorCode()), Toast.LENGTH_SHORT).show();
						}

					}
				}
			});
		}

		@Override
		public void onRefresh(int id) {
			// Reloads everything loaded so far: after two load-mores pageSizes is 30, so 30 rows
			// are requested.
			asynGetMemberIncomePost(pageSizes);

		}

		@Override
		public void onLoadMore(int id) {
			// Grows even when isMore is true, so a later refresh asks for a larger page.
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
