/*
 * Lists the member's coupons of type "2" in a pull-to-refresh XListView, with a text view for the
 * empty case. It loads when the host marks the page visible, and on resume only when nothing has
 * been loaded yet; otherwise the cached adapter is re-attached. The success callback rebuilds the
 * adapter, switches between the list and the empty text, and restores the saved scroll position.
 * Load-more grows the requested page size by 10 while page 1 is always requested, and isMore is
 * recomputed on each non-empty reply.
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.velbevo.app.APIErrorCode;
import com.velbevo.app.R;
import com.velbevo.app.adapter.Unused_coupons_adapter_two;
import com.velbevo.app.entity.GetMemberCoupon;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.ActivityUtilByYB;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Unused_coupons_Aactivity_two extends Fragment implements IXListViewListener{
	/**
	 * First visible row and its pixel offset, captured when scrolling stops and replayed after
	 * each reload.
	 */
	private int position,top;
	private String urlStr="http://203.0.113.10:10002/app-openapi/appapi/getMemberCoupon";
	/**
	 * Handed to each adapter built here; static, so shared by all instances of this fragment.
	 */
	public static int isChoiceNum=1;
    private SharedPreferences preferences;
    private TextView show_text;
    private SharedPreferences.Editor editor;
    private XListView mineList;
	private Handler mHandler;
	private Unused_coupons_adapter_two  unused_coupons_adapter;
	private GetMemberCoupon getMemberCoupon,coupon;
	/**
	 * Last list from a reply with result "1"; null until then, and onResume uses that null to
	 * decide whether to fetch.
	 */
	private ArrayList<GetMemberCoupon.MemberCouponList>reserveList=null;
	/**
	 * Rows requested: 10 at first, plus 10 per load-more, e.g. 10, 20, 30.
	 */
	private int pageSizes=10;
	/**
	 * Blocks further load-more requests; cleared on each non-empty reply and set again when a
	 * grown request comes back short.
	 */
	private boolean isMore=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.twofragment_activity, null);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Source of the userId and token for every request; setUserVisibleHint checks it for null
        // so it does not request before this point.
        preferences = getActivity().getSharedPreferences("User_preservation", Context.MODE_PRIVATE);
        initView1();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	// The host may report visibility before onActivityCreated; the preferences check skips the
    	// request then. Each time the page becomes visible it reloads with the current pageSizes.
    	if(isVisibleToUser && preferences != null){
    		asynGetMemberCouponPost(pageSizes);
    	}
    	super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 初始化控件
     */
    
    public void initView1() {
    	mineList = (XListView) getView().findViewById(R.id.mineList);
        mineList.setPullLoadEnable(true);
        mineList.setPullRefreshEnable(true);
        mineList.setXListViewListener(this,100);
        show_text=(TextView) getView().findViewById(R.id.show_text);
        mHandler = new Handler();
        mineList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Recording only when idle keeps fling positions out. Example: row 3 first
				// visible, its top 12px above the edge, gives position 3 and top -12.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					position = mineList.getFirstVisiblePosition(); 
					View v = mineList.getChildAt(0); 
					// No child exists for an empty list, so the offset is 0.
					top = (v == null) ? 0 : v.getTop(); 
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
    	if(!ActivityUtilByYB.checkNetwork(getActivity())){
    		// Offline: show the list from the last successful load if one exists; the toast
    		// appears either way.
    		if(unused_coupons_adapter==null||reserveList==null){
    		}else {
    			mineList.setAdapter(unused_coupons_adapter);
        		unused_coupons_adapter.notifyDataSetChanged();
        		if(reserveList.size()<10){
					mineList.loadMoreHide();
				}
			}
            Toast.makeText(getActivity(), "网络当前不可用,请重新设置", Toast.LENGTH_LONG).show();
     }else {
    	 if(ActivityUtilByYB.checkNetwork(getActivity())){
    		// Online: fetch the first 10 rows only when nothing is cached; otherwise re-attach the
    		// cached adapter without a request, so on resume no network call is made once data
    		// exists.
    		if(unused_coupons_adapter==null||reserveList==null){
    			asynGetMemberCouponPost(10);
    		}else {
    			mineList.setAdapter(unused_coupons_adapter);
        		unused_coupons_adapter.notifyDataSetChanged();
        		// Under 10 rows means the list fits in one page, so the load-more footer is
        		// hidden.
        		if(reserveList.size()<10){
					mineList.loadMoreHide();
				}
			}
    	 }
	}
    	super.onResume();
    }
    
	/**
	 * Builds {"params": {...}} with fastjson and posts it as the form field "body"; this variant
	 * opens no loading dialog.
	 */
	private void asynGetMemberCouponPost(int pageSize){
			  Map<String, String> map = new HashMap<String, String>();  
			  map.put("version", Other.Get_the_system(getActivity(),1));//版本号
			  map.put("terminalCode",Other.Get_the_system(getActivity(),2));
			  map.put("userId",preferences.getString("userId", ""));
			  map.put("token", preferences.getString("token",""));
			  // Coupon type "2"; the sibling fragment sends "1" to the same endpoint.
			  map.put("couponType", "2");
			  map.put("pageSize", pageSize+"");
			  // Page stays 1; a larger pageSize is how more rows are fetched.
			  map.put("pageNumber","1");
			  
			  Map<String, Object> paramsMap = new HashMap<String, Object>();        
			  paramsMap.put("params", map);
			  
			  JSONObject json = new JSONObject(paramsMap);
			  String jsonstr=json.toString();
			  
			  RequestParams params = new RequestParams();
			  params.put("body", jsonstr);
			  AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			  asyncHttpClient.post("https://api.example/app-openapi/appapi/getMemberCoupon", params,
			        new AsyncHttpResponseHandler() {
			            @Override
			            public void onFailure(Throwable error, String content) {
			                super.onFailure(error, content);
			                mineList.stopLoadMore();
			                mineList.stopRefresh();
			                // getActivity() is null once the fragment is detached, so the toast is
			                // skipped then.
			                if(getActivity()!=null){
			                	Toast.makeText(getActivity(), "网络当前不可用,请重新设置", Toast.LENGTH_SHORT).show();
			                }
			            }
			            @Override
			            public void onSuccess(String content) {
			                super.onSuccess(content);
			                try {
								JSONObject resData = (JSONObject)JSONObject.parseObject(content).get("resData");
								System.out.println("resdata is "+resData);
								if(resData!=null){
									getMemberCoupon=JSONObject.parseObject(resData.toJSONString(),GetMemberCoupon.class);
									if(getMemberCoupon.getResult().equals("1")){
										reserveList = getMemberCoupon.getMemberCouponList();
										mineList.stopLoadMore();
					                	mineList.stopRefresh();
					                	// Built before the empty check, so an empty reply also
					                	// replaces the cached adapter that onResume re-attaches.
					                	unused_coupons_adapter = new Unused_coupons_adapter_two(getActivity(), reserveList, isChoiceNum);
					                	if(reserveList.size()==0){
					                		 show_text.setText("亲，您暂时未有已使用的优惠券~");
	                		                 mineList.setVisibility(View.GONE);
	                		                 show_text.setVisibility(View.VISIBLE);
					                	}else {
					                		mineList.setVisibility(View.VISIBLE);
					                		show_text.setVisibility(View.GONE);
					                		// Reset here so a later full reply re-enables
					                		// load-more. Example: pageSizes 20 with 20 rows
					                		// returned leaves it false.
					                		isMore = false;
					                		unused_coupons_adapter = new Unused_coupons_adapter_two(getActivity(), reserveList, isChoiceNum);
					                		// Only after a load-more (pageSizes above 10) can a
					                		// short reply mark the end, e.g. 20 requested and 14
					                		// returned.
					                		if((pageSizes>10)&&(pageSizes>reserveList.size())){
												isMore = true;
												mineList.setAdapter(unused_coupons_adapter);
						                		unused_coupons_adapter.notifyDataSetChanged();
						                		mineList.setSelectionFromTop(position, top);
											}else if (unused_coupons_adapter==null||reserveList==null) {
												unused_coupons_adapter = new Unused_coupons_adapter_two(getActivity(), reserveList, isChoiceNum);
					                			mineList.setAdapter(unused_coupons_adapter);
						                		unused_coupons_adapter.notifyDataSetChanged();
						                		mineList.setSelectionFromTop(position, top);
					                		}else {
					                			mineList.setAdapter(unused_coupons_adapter);
						                		unused_coupons_adapter.notifyDataSetChanged();
						                		mineList.setSelectionFromTop(position, top);
											}
					                	if(reserveList.size()<10){
											mineList.loadMoreHide();
										}
					                }
								}else {
									// Reached when result is not "1"; the message is looked up
									// from the reply's error code.
									Toast.makeText(getActivity(), APIErrorCode.toErrorMessage(getMemberCoupon.getErrorCode()), Toast.LENGTH_SHORT).show();
								}
									
								}else {
									// A reply without "resData" only stops the refresh and
									// load-more indicators.
									mineList.stopLoadMore();
									mineList.stopRefresh();
								}
							} catch (NullPointerException e) {
							}  
			            }
			        });
		}
		@Override
		public void onRefresh(int id) {
			// Refresh reuses the grown page size, keeping every row loaded so far.
			asynGetMemberCouponPost(pageSizes);
			
		}

		@Override
		public void onLoadMore(int id) {
			// Grows before the isMore check, so it also grows when no request is made.
			pageSizes=pageSizes+10;
			if(isMore){
	        	Other.ToastShow("亲，没有更多数据了~", getActivity().getApplicationContext(), 0, 0);
				mineList.stopLoadMore();
				System.out.println("亲，没有更多数据了~");
			}else {
				asynGetMemberCouponPost(pageSizes);
			}
		}
}
