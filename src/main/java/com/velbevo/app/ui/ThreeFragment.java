/*
 * Shows the signed-in member's orders of type "02" in a pull-to-refresh, load-more list, fetched
 * page by page by POST with the parameters sent as JSON text in a "body" form field. The list, its
 * adapter, the paging counters, the scroll position and the islooks flag are static, so they
 * outlive this fragment's views. When the fragment becomes visible it reuses what is held, and
 * fetches only when nothing is held or islooks asks for a reload. initView1, run from
 * onActivityCreated, sets up the list view, preferences and text view that requests and responses
 * use.
 */
package com.velbevo.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.velbevo.app.R;
import com.velbevo.app.adapter.MyOrderListAdapter;
import com.velbevo.app.entity.MemberOrder;
import com.velbevo.app.helpers.MaxCardActivity;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.ActivityUtilByYB;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ThreeFragment extends Fragment implements  OnClickListener ,IXListViewListener {

	/**
	 * Static, so the loaded orders and their adapter survive the fragment being recreated, and
	 * setUserVisibleHint can put them back without a request.
	 */
	public static XListView mineList_two;
	public static MyOrderListAdapter myOrderlistAdapter;
	public static ArrayList<MemberOrder.OrderList> orderList;
	private LinearLayout QRcodeView;
	private SharedPreferences preferences ;
	private MemberOrder mOrder;
	private ArrayList<MemberOrder.OrderList> orderLists_one;
	/**
	 * Both paging values grow on each load-more: a load-more asks for page pageNumber of 10 rows,
	 * and pageSize counts the rows asked for so far, which a refresh asks for again from page 1.
	 */
	public static int pageSize = 10;
	public static int pageNumber = 1;
	private TextView show_text;
	private int totalCount = 0;   
	/**
	 * Set on each successful response; true once the loaded rows reach the server's total, which
	 * makes onLoadMore show a toast instead of sending a request.
	 */
	private boolean isMore = false;

	protected boolean isCreated=false; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		isCreated = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.threefragment_activity, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView1();
	}
	 /**
	  * When true, the next time the fragment becomes visible with orders held, it fetches again
	  * instead of reusing the list, then clears the flag.
	  */
	 public static boolean islooks = false;
	 
	 /**
	  * Saved when scrolling stops and restored after each response and on reattaching: the index
	  * of the first visible row and that row's top offset in pixels.
	  */
	 public static int position = 0; 
	 public static int top = 0; 

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			if (!ActivityUtilByYB.checkNetwork(getActivity())) {
				// With no network, any held orders are put back in the list without a request; the
				// toast shows either way.
				if (myOrderlistAdapter!=null&&orderList!=null) {
					mineList_two.setAdapter(myOrderlistAdapter);
					myOrderlistAdapter.notifyDataSetChanged();

				}
				Toast toast = Toast.makeText(getActivity(), "网络当前不可用,请重新设置",
						Toast.LENGTH_LONG);
				toast.show();
			} else {
				if (ActivityUtilByYB.checkNetwork(getActivity())) {
					if (myOrderlistAdapter!=null&&orderList!=null) {
						// An empty held list shows the empty text in place of the list.
						if(orderList.size()==0){
							show_text.setText("亲，您暂时没有购买任何商品哦！");
							mineList_two.setVisibility(View.GONE);
							show_text.setVisibility(View.VISIBLE);
							if (orderList.size()<9&&MyOrderActivity.Subscript==1) {
								mineList_two.loadMoreHide();
							}
							
						}else{
							if(!islooks){
								if (myOrderlistAdapter!=null&&orderList!=null) {
									
									// Reattaching resets the list's scroll, so the saved position
									// is restored straight after.
									mineList_two.setAdapter(myOrderlistAdapter);
									mineList_two.setSelectionFromTop(position, top);
									if (orderList.size()<9&&MyOrderActivity.Subscript==1) {
										mineList_two.loadMoreHide();
									}
								}else{
									asynGetMemberOrderPost(pageNumber,pageSize,false);
								}
								
							}else if(islooks){
								// Reloads with the current counters; since isReturn is false, the
								// rows are appended to the held list.
								asynGetMemberOrderPost(pageNumber,pageSize,false);
								islooks = false;
							}
						}
					
					} else {
						// Nothing held yet: the first fetch uses the current counters and starts a
						// new list.
						asynGetMemberOrderPost(pageNumber,pageSize,false);
					}
					

				}
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void initView1() {
		mineList_two = (XListView) getView().findViewById(R.id.mineList);
		mineList_two.setPullLoadEnable(true);
		mineList_two.setPullRefreshEnable(true);
		mineList_two.setXListViewListener(this,12);

		preferences = getActivity().getSharedPreferences("User_preservation",
				Activity.MODE_PRIVATE);
		QRcodeView = (LinearLayout) getView().findViewById(R.id.QRcodeView);
		QRcodeView.setOnClickListener(this);
		show_text = (TextView) getView().findViewById(R.id.show_text);



		mineList_two.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {

				// remember the scroll position once the list comes to rest
				if (scrollState==SCROLL_STATE_IDLE) {
					position = mineList_two.getFirstVisiblePosition();
		            View view1 = mineList_two.getChildAt(0);
		            // The first child's top is its offset from the list's top edge, negative when
		            // it is partly scrolled off; with no children the offset is 0.
		            top = (view1 == null) ? 0 : view1.getTop();

				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}


		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.QRcodeView:
			Intent intent = new Intent(getActivity(), MaxCardActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh(int id) {
		// Refresh asks again for every row loaded so far; isReturn=true makes the response replace
		// the list instead of being appended to it.
		asynGetMemberOrderPost(1,pageSize,true);
		
	}

	@Override
	public void onLoadMore(int id) {
		// Both counters move before the isMore check, and noPage takes them back if the request
		// brings no page. From the start, the first load-more makes pageNumber 2 and pageSize 20,
		// and asks for page 2 of 10 rows.
		pageNumber++;
		pageSize+=10;
		if(isMore){
			Other.ToastShow("亲，没有更多数据了~",getActivity().getApplicationContext(),0,0);
			mineList_two.stopLoadMore();
			System.out.println("亲，没有更多数据了~");
		}else {
			// Each load-more page is always 10 rows; pageSize is only the running total that a
			// refresh asks for from page 1.
			asynGetMemberOrderPost(pageNumber,10,false);
		}
	}
	/**
	 * A request that brought no page: the list stops loading, and a load-more takes back the
	 * counters it advanced, so the next asks for the same page.
	 */
	private void noPage(boolean isReturn) {
		mineList_two.stopLoadMore();
		mineList_two.stopRefresh();
		if (!isReturn) {
			pageNumber--;
			pageSize -= 10;
		}
	}

	/**
	 * Posts one page request. isReturn true replaces the held list with the response and false
	 * appends to it. A loading dialog shows at the start, and a failure, a missing resData or a
	 * result other than "1" all end in noPage.
	 */
	private void asynGetMemberOrderPost(int pageNumbers, int pageSizes, final boolean isReturn) {

		final String Url = "https://api.example/appapi/getMemberOrder";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getActivity(), 1));
		map.put("userId", preferences.getString("userId", ""));
		map.put("token", preferences.getString("token", ""));
		map.put("terminalCode",Other.Get_the_system(getActivity(), 2));
		map.put("orderType", "02");
		map.put("pageNumber", String.valueOf(pageNumbers));
		map.put("pageSize", String.valueOf(pageSizes));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params",map);
		com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		System.out.println("我的订单商品请求的接口地址 = " + Url);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(Url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				noPage(isReturn);
			}
			@Override
			public void onStart() {
				UIHelper.showDialogForLoading(ThreeFragment.this.getActivity(),
						"正在加载。。。", true);
				super.onStart();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				// The response can arrive after the fragment is detached; with no activity there
				// is nothing to update, so only the dialog is hidden.
				if (getActivity() == null) {
					return;
				}
				String mourl = content;
				com.alibaba.fastjson.JSONObject line_json = com.alibaba.fastjson.JSONObject.parseObject(mourl);
				// resData is read as a nested JSON object; any other JSON type there fails the
				// cast.
				com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) line_json.get("resData");

				if (resData==null) {
					// no data in the response, nothing to show
					noPage(isReturn);
				}else {
					mOrder = com.alibaba.fastjson.JSONObject.parseObject(resData.toJSONString(), MemberOrder.class);
					if ("1".equals(mOrder.getResult())) {
						totalCount = Integer. parseInt(mOrder.getTotalCount());
						if (!isReturn) {
							// Rows are appended only while both the adapter and the list exist;
							// otherwise this page becomes the list. A new adapter is built over
							// the list in every case.
							if(myOrderlistAdapter!=null&&orderList!=null){
								orderList.addAll(mOrder.getOrderList());
							}else{
								orderList =  mOrder.getOrderList();
							}
							myOrderlistAdapter = new MyOrderListAdapter(
									getActivity(), orderList,
									getActivity(), show_text,false,1);
						}else {
							// A refresh asked for every row loaded so far from page 1, so this
							// page replaces the list.
							orderList =  mOrder.getOrderList();
							myOrderlistAdapter = new MyOrderListAdapter(
									getActivity(), orderList,
									getActivity(), show_text,false,1);
						}
						try {
							if(orderList.size()==0){
								show_text.setText("亲，您暂时没有购买任何商品哦！");
								mineList_two.setVisibility(View.GONE);
								show_text.setVisibility(View.VISIBLE);
							}else{
								try{
									// Once the loaded rows reach the server total, isMore turns
									// further load-more calls into a toast with no request; fewer
									// rows, as after a refresh that finds new orders, allow more.
									if(orderList.size()>= Integer.parseInt(mOrder.getTotalCount())){
										isMore = true;
										mineList_two.setAdapter(myOrderlistAdapter);
									}else{
										isMore = false;
										mineList_two.setAdapter(myOrderlistAdapter);
									}
								}catch(NumberFormatException e){
									e.printStackTrace();
									mineList_two.setAdapter(myOrderlistAdapter);
								}
							}
							// setAdapter resets the scroll, so the saved position is restored, and
							// then whichever refresh or load-more was running is ended.
							mineList_two.setSelectionFromTop(position, top);
							mineList_two.stopLoadMore();
							mineList_two.stopRefresh();
						}catch (NullPointerException e) {
							e.printStackTrace();
						}
					}else{
						// A result other than "1" shows an error toast, and noPage takes back a
						// load-more's counters so the same page is asked for again.
						UIHelper.hideDialogForLoading();
						Toast toast = Toast.makeText(getActivity(), "获取失败",Toast.LENGTH_LONG);
						toast.show();
						noPage(isReturn);
					}
				}
			}
		});

	}

}
