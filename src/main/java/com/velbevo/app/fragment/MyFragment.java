/*
 * Shows one category's brand-circle messages as a paged list in an XListView, with
 * pull-to-refresh, load-more and a no-network panel. onCreate reads the category id from the
 * arguments, and onCreateView inflates the views. Either setUserVisibleHint or onActivityCreated
 * then calls initData, which builds the adapter and requests page 1. Refresh, load-more and the
 * scroll listener all go through getBrandMessageData. Its onSuccess overwrites the paging fields
 * with the server's values, and either replaces mData (page 1) or appends to it. onResume copies
 * like and follow state from AppConst.mMsgBean onto the matching list entry.
 */
package com.velbevo.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.external.utils.LogUtil;
import com.umeng.socialize.UMShareAPI;
import com.velbevo.app.AppConst;
import com.velbevo.app.R;
import com.velbevo.app.adapter.BrandMessageAdapter;
import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.model.BrandCircleMessageBean;
import com.velbevo.app.model.BrandCircleMessageData;
import com.velbevo.app.phone.CommonAdapter;
import com.velbevo.app.phone.ViewHolder;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.util.NetUtils;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFragment extends Fragment implements IXListViewListener {
	/**
	 * Used as the argument key under which onCreate reads the category id.
	 */
	public static String TAG = "TAG";
	/**
	 * Compared with Other.NIMA when a request starts; the loading dialog shows only when they are
	 * equal.
	 */
	public static int CURRENT_POSITION = -1;
	protected Context mContext;
	/**
	 * Static, so every instance of this fragment shares it; isNetWorkOk sets it from
	 * NetUtils.getNetWorkType, and 0 is treated as no network.
	 */
	private static int netIsGood = 0;

	private int top; // 当前item的距离ListView顶部的位置
	private int position; // 当前窗口第一个可见的viewItem的position(也就是最上面,为了在滑动后仍显示在最上面)
	private String category = "";
	private RelativeLayout nonet_rl;
	private Button nonet_btn;

	private UMShareAPI mShareAPI;;
	private BrandCircleMessageData mMessageData;
	private XListView mXLv;
	private BrandMessageAdapter mAdapter;

	private List<BrandCircleMessageBean> mData;// 根据分类的id，动态拉取数据
	private boolean isMore = false; // 是否有更多的数据
	private boolean isBottom = false; // 是否滑到底部
	private int currentPage = 1; // 各分类的item当前几页，从1开始，无穷累加
	private int totalPage; // 根据分类的id，动态拉取数据的总页数
	private int totalCount = 0; // 根据分类的id，动态拉取数据的个数
	/**
	 * Mirrors the last setUserVisibleHint value; the request's onStart reads it to decide on the
	 * loading dialog.
	 */
	private boolean isToUser = false;
	private LinearLayout quna_normal;
	private boolean isViewCreated;
	/**
	 * Keeps setUserVisibleHint from calling initData more than once per show; onStart, onPause and
	 * onDestroy reset it so the next visible hint reloads.
	 */
	private boolean isLoadDataCompleted;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			savedInstanceState.remove("android:support:fragments");
		}
		LogUtil.output("85---onCreate  str = " + category);
		// Arguments must be set before the fragment is created, or getArguments() is null; a
		// missing key gives a null category.
		category = getArguments().getString(TAG);
		mContext = getActivity();
		mShareAPI = UMShareAPI.get(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		LogUtil.output("85---onCreateView  str = " + category);

		View mView = View.inflate(mContext, R.layout.item_quan_fgt, null);
		quna_normal = (LinearLayout) mView.findViewById(R.id.quna_normal);
		mXLv = (XListView) mView.findViewById(R.id.quan_xlv);
		// findViewById on quan_err returns that view itself, so nonet_rl and view are the same
		// object.
		View view = mView.findViewById(R.id.quan_err);
		nonet_rl = (RelativeLayout) view.findViewById(R.id.quan_err);
		nonet_btn = (Button) view.findViewById(R.id.nonet_reload);

		LogUtil.output("90---onCreateView mView = " + mView.getVisibility()
				+ " mXLv = " + mXLv.getVisibility());
		// Until this flag is true, setUserVisibleHint skips loading, because initData needs mXLv
		// and the panels found above.
		isViewCreated = true;
		isLoadDataCompleted = false;

		return mView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isToUser = isVisibleToUser;
		LogUtil.output("118---setUserVisibleHint str = " + category
				+ "isVisibleToUser = " + isVisibleToUser + " isViewCreated= "
				+ isViewCreated + "isLoadDataCompleted = "
				+ isLoadDataCompleted);
		// Loads only when all three hold: visible, views inflated, and not yet loaded since the
		// last reset.
		if (isVisibleToUser && isViewCreated && !isLoadDataCompleted) {
			initData();
			isLoadDataCompleted = true;
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.output("fragment onActivityCreated str " + category);

		// Covers a fragment that is already visible when its activity is created; setListener runs
		// after it because it needs the views from onCreateView.
		if (getUserVisibleHint()) {
			initData();
		}
		setListener();

	}

	/**
	 * Each call discards any earlier list and adapter, then requests page 1 for this category.
	 */
	private void initData() {
		LogUtil.output("118---onActivityCreated str = " + category);
		mData = new ArrayList<BrandCircleMessageBean>();
		mAdapter = new BrandMessageAdapter(getActivity(), mData,
				R.layout.item_quan_message);
		mXLv.setAdapter(mAdapter);
		// Chooses between the normal layout and the no-network panel before the request is sent.
		isNetWorkOk();
		getBrandMessageData(category, 1);// 当前fragment的分类id, 当前页码(刷新)

		mXLv.setTag(category);// 以分类id作为tag

		// 上拉加载
		mXLv.setPullLoadEnable(true);
		// 下拉刷新
		mXLv.setPullRefreshEnable(true);
		// 设置刷新和加载的监听
		mXLv.setXListViewListener(this, 4);

		mXLv.loadMoreHide();

	}

	private void setListener() {
		// 滑动停下时，如果已到底部且还有数据，则加载下一页
		mXLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (isBottom) {
					// Example: totalCount 10 in pages of 4 gives totalPage 3; after page 1, mData
					// holds 4 and currentPage is 1, so page 2 is requested.
					if (mData.size() < totalCount && currentPage < totalPage) {
						// onLoadMore advances it before the request. onSuccess then overwrites it
						// with the page number the server reports.
						onLoadMore(currentPage);
					}
					isBottom = false;
				}
				// 保存当前List的position
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// Records the first visible row and its top offset whenever scrolling stops.
					position = mXLv.getFirstVisiblePosition();
					View v = mXLv.getChildAt(position);
					top = (v == null) ? 0 : v.getTop();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// True once the last visible row reaches the data rows; with firstVisible 6,
				// visible 4, total 11 and one footer, 10 >= 10 marks the bottom.
				if (firstVisibleItem + visibleItemCount >= totalItemCount - mXLv.getFooterViewsCount()) {
					isBottom = true;
					// With no more data, the adapter callback shows the end marker on the last
					// row, hides it on other rows, and turns off pull-load.
					if (!isMore) {
						if (mAdapter != null) {
							mAdapter.setListener(new CommonAdapter.SetListener() {
								@Override
								public void onLastPosition(ViewHolder viewholder) {
									mXLv.loadMoreHide();
									// 禁止继续上拉加载
									mXLv.setPullLoadEnable(false);
									viewholder.getView(R.id.quan_end_iv)
											.setVisibility(View.VISIBLE);
								}

								@Override
								public void onOtherPosition(ViewHolder viewHolder) {
									viewHolder.getView(R.id.quan_end_iv)
											.setVisibility(View.GONE);
								}
							});
						}
					} else {
						mXLv.loadMoreHide();
						mXLv.setPullLoadEnable(true);
					}
				} else {
					isBottom = false;
				}

			}
		});

		// 无网络页面的重新加载按钮
		nonet_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the network state cached by the last isNetWorkOk call; the click itself
				// does not check the network again.
				if (netIsGood != 0) {
					CustomToast.showToast(mContext, "重新加载数据", 1000);
					getBrandMessageData(category, 1);
				} else {
					CustomToast.showMiddleToast(mContext, "请你设置先去网络", 1000);
				}
			}
		});
	}

	/**
	 * Falls back from mContext to the activity, then to the application context, so the check also
	 * works while the fragment is detached.
	 */
	private void isNetWorkOk() {
		Context con;
		if (mContext == null) {
			if (getActivity() == null)
				con = VgoAppliction.context;
			else
				con = getActivity();
		} else {
			con = mContext;
		}
		netIsGood = NetUtils.getNetWorkType(con);
		if (netIsGood == 0) {
			quna_normal.setVisibility(View.GONE);
			nonet_rl.setVisibility(View.VISIBLE);
		} else {
			quna_normal.setVisibility(View.VISIBLE);
			nonet_rl.setVisibility(View.GONE);
		}
	}

	// 分享的回调
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (mShareAPI != null) {
			mShareAPI.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onStart() {
		// Clears the flag so a later setUserVisibleHint(true) runs initData again.
		isLoadDataCompleted = false;
		super.onStart();
	}

	@Override
	public void onPause() {
		isLoadDataCompleted = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// If the list is empty or null, page 1 is requested here; the Utils.isNull check below can
		// issue another page-1 request.
		if (mData != null && mData.size() > 0) {
			LogUtil.output(" mData 个数 " + mData.size() + "  数据 = "
					+ mData.toString());
		} else {
			getBrandMessageData(category, 1);
			LogUtil.output("mData 重新请求数据啦 ");
		}
		isNetWorkOk();
		if (Utils.isNull(mData)) {
			getBrandMessageData(category, 1);
		} else {
			// 将AppConst.mMsgBean中的数据同步到列表中对应的消息
			if (Utils.isNull(AppConst.mMsgBean)) {
				return;
			}
			// Every entry whose messageId matches gets the bean's follow and like counts, and its
			// isLike and isNew flags, which default to "0" when null.
			for (int i = 0; i < mData.size(); i++) {
				if (mData.get(i).getMessageId()
						.equals(AppConst.mMsgBean.getMessageId())) {
					LogUtil.output("得到的数据是 QuanMsgDetailsActivity.mMsgBean "
							+ AppConst.mMsgBean.toString());
					mData.get(i).setFollowNum(AppConst.mMsgBean.getFollowNum());
					mData.get(i).setIsLike(
							Utils.isNull(AppConst.mMsgBean.getIsLike()) ? "0"
									: AppConst.mMsgBean.getIsLike());
					mData.get(i).setLikeNum(AppConst.mMsgBean.getLikeNum());
					mData.get(i).setIsNew(
							Utils.isNull(AppConst.mMsgBean.getIsNew()) ? "0"
									: AppConst.mMsgBean.getIsNew());
				}
			}
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			} else {
				// Reached when initData never ran, so the synced list still gets an adapter.
				mAdapter = new BrandMessageAdapter(getActivity(), mData,
						R.layout.item_quan_message);
				mXLv.setAdapter(mAdapter);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		LogUtil.output("fragment onDestroy " + category);
		isLoadDataCompleted = false;
		super.onDestroy();  
	}

	/***
	 * 获取圈子内容列表，按分类id和页码分页拉取数据
	 */
	private void getBrandMessageData(final String categoryId,
			final int pageNum) {

		LogUtil.output("获取分类id---" + category);
		final String urlStr = "https://api.brandcircle.example/appapi/getBrandCircleMessageList";
		Map<String, String> map = new HashMap<String, String>();
		// BaseActivity.baseParams() must hold non-null version, token and terminalCode, or
		// toString throws before the request is built.
		map.put("version", BaseActivity.baseParams().get("version").toString());
		map.put("token", BaseActivity.baseParams().get("token").toString());
		map.put("currentPage", pageNum + "");
		map.put("categoryId", categoryId);
		map.put("pageSize", "4");
		map.put("terminalCode", BaseActivity.baseParams().get("terminalCode")
				.toString());
		// The request is sent as a form field "body" holding JSON of the form {"params": {...}},
		// with a page size of 4.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		LogUtil.output("获取分类--- " + urlStr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				Log.i("nima", "Other.QUAN_CATOGREY_ID:"
						+ Other.QUAN_CATOGREY_ID + "  categoryId: "
						+ categoryId + "  Other.NIMA" + Other.NIMA
						+ " CURRENT_POSITION" + CURRENT_POSITION);
				// The dialog shows only for a visible fragment with views, whose category matches
				// Other.QUAN_CATOGREY_ID and whose CURRENT_POSITION equals Other.NIMA.
				if (isToUser && isViewCreated) {
					if (Other.QUAN_CATOGREY_ID.equals(categoryId)
							&& Other.NIMA == CURRENT_POSITION) {
						UIHelper.showNewLoadDialog(mContext, "正在加载...", true);
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideNewLoadDialog();
				// Both the header and the footer are stopped, since the request may have come from
				// either gesture.
				mXLv.stopLoadMore();
				mXLv.stopRefresh();
				// The panel follows the cached netIsGood value, not the failure reason.
				if (netIsGood != 0) {
					nonet_rl.setVisibility(View.GONE);
				} else {
					nonet_rl.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				UIHelper.hideNewLoadDialog();
				mXLv.stopLoadMore();
				mXLv.stopRefresh();
				JSONObject comment = JSONObject.parseObject(content);
				// When the response has no resData object, the list and the panels stay as they
				// are.
				JSONObject resData = (JSONObject) comment.get("resData");
				if (resData != null) {
					mMessageData = JSONObject.parseObject(resData.toString(),
							BrandCircleMessageData.class);
					if (mMessageData.getResult().equals("1")) {
						quna_normal.setVisibility(View.VISIBLE);
						nonet_rl.setVisibility(View.GONE);
						LogUtil.output("获取分类---categoryId = " + categoryId
								+ "mMessageData 的总数= "
								+ mMessageData.getTotalCount());
						// The server's paging values replace the local ones, and parseInt throws
						// if any of them is not numeric.
						totalCount = Integer.parseInt(mMessageData
								.getTotalCount());
						totalPage = Integer.parseInt(mMessageData
								.getTotalPage());
						currentPage = Integer.parseInt(mMessageData
								.getCurrentPage());
						// An empty or null message list leaves mData and the paging flags
						// unchanged.
						if (Utils.isNull(mMessageData
								.getBrandCircleMessageList())
								|| mMessageData.getBrandCircleMessageList()
										.size() <= 0) {
						} else {
							// Page 1 replaces the list, as on a refresh; later pages are appended
							// to it.
							if (currentPage == 1) {
								if (mData == null) {
									mData = new ArrayList<BrandCircleMessageBean>();
								}
								mData.clear();
							}
							mData.addAll(mMessageData
									.getBrandCircleMessageList());
							if (mAdapter != null) {
								mAdapter.notifyDataSetChanged();
							}
							mXLv.loadMoreHide();
							LogUtil.output("获取分类---绑当前的个数 = " + mData.size()
									+ " 总数 = " + totalCount);
							// Example: a total of 10 reached by pages of 4, 4 and 2 gives size 10,
							// so isMore turns false and loading stops.
							if (mData.size() == totalCount) {
								isMore = false;
							} else {
								isMore = true;
								mXLv.setPullRefreshEnable(true);
								mXLv.setPullLoadEnable(true);
							}
						}
					} else {
						// When result is not "1", only the no-network panel is updated, from the
						// cached network state.
						if (netIsGood != 0) {
							nonet_rl.setVisibility(View.GONE);
						} else {
							nonet_rl.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	}

	/**
	 * The id is ignored; refresh always requests page 1, which clears the list in onSuccess.
	 */
	@Override
	public void onRefresh(int id) {
		LogUtil.output("下拉刷新 --str= " + category + " currentPage = "
				+ currentPage);
		getBrandMessageData(category, 1);
	}

	/**
	 * The id is ignored; the page to fetch comes from currentPage.
	 */
	@Override
	public void onLoadMore(int id) {
		LogUtil.output("上拉加载 --str= " + category + " currentPage = "
				+ currentPage);
		// Advances currentPage and requests that page. Without more data it only closes the
		// footer.
		if (isMore) {
			getBrandMessageData(category, ++currentPage);
		} else {
			mXLv.stopLoadMore();
		}
	}

}
