/*
 * Shows the member's order list in a pull-to-refresh list, loading it page by page from the order
 * endpoint, and offers buttons that open the refund screens or the card screen. onActivityCreated
 * wires the views. onResume decides whether to reuse the cached adapter, reload, or fetch the
 * first page. The list's refresh and load-more callbacks call asynGetMemberOrderPost, whose
 * success handler replaces or extends orderList and binds a new adapter. The list, adapter, page
 * counters, scroll offset and the islooks and CreatOderList flags are static, so they outlive the
 * fragment instance and are reused when it is recreated.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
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
import com.velbevo.app.model.MyOrderListModel;
import com.velbevo.app.model.MyOrderWaresModel;
import com.velbevo.app.util.ActivityUtilByYB;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ShowToast")
public class OneFragment extends Fragment implements OnClickListener,IXListViewListener{
	private String[] colorArray =  { "黄色", "绿色", "紫色"};
	private String[] lArray =  { "L", "S",	"M"};
	private LinearLayout QRcodeView;
	private List<MyOrderListModel> myOrderList;
	private List<MyOrderWaresModel> myOrderWaresList;
	/**
	 * Grows by 10 after every successful response. Only refresh-style requests (isReturn true)
	 * send it, so page 1 is asked for with a size that has grown with each load; load-more
	 * requests always send 10.
	 */
	public static int pageSize = 10;
	private MemberOrder mOrder;
	public  static  ArrayList<MemberOrder.OrderList> orderList;
	/**
	 * When true and cached orders exist, the next onResume reloads from the server instead of
	 * reusing the cached adapter; onResume then resets it to false.
	 */
	public static boolean islooks=false;
	private ArrayList<MemberOrder.OrderList> orderLists_one;
	/**
	 * Next page to request; it is incremented on every successful response, including refreshes
	 * that asked for page 1.
	 */
	public 	static int  pageNumber = 1;//页数
	/**
	 * True means the loaded rows already reach the server's total count, so onLoadMore stops
	 * instead of fetching.
	 */
	private boolean isMore = false;
	private int totalCount = 0;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	public static MyOrderListAdapter myOrderlistAdapter;
	private Button refundContentBtn5;
	private Button refundTwoPieceBtn4;
	private Button refundTwoPieceBtn1;
	private Button refundContentBtn4;
	private Button refundContentBtn9;
	private Button refundContentBtn3;
	public  static XListView mineList;
	private Handler mHandler;
	/**
	 * First visible row and its pixel offset, saved when scrolling stops and restored with
	 * setSelectionFromTop after an adapter is bound.
	 */
	public static int position;
	public static int top;

	private TextView show_text;
	/**
	 * When it is "01", onResume reloads page 1 and sets it back to "00"; any other value has no
	 * effect here.
	 */
	public static String  CreatOderList="00";
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
			Bundle savedInstanceState) {  
		 // Inflated without a parent, so the layout root's layout_ attributes are not resolved
		 // against the container.
		 return inflater.inflate(R.layout.onefragment_activity,null);  
	}  
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView1 looks up views through getView(), so it must run after onCreateView has
		// returned the layout.
		initView1();
	}
	@Override
	public void onResume() {
		// Offline: the cached adapter is bound again if one exists so the last loaded orders stay
		// visible, a long toast warns, and no request is made.
		if(!ActivityUtilByYB.checkNetwork(getActivity())){
			if(myOrderlistAdapter!=null&&orderList!=null){

				mineList.setAdapter(myOrderlistAdapter);
			}
			Toast.makeText(getActivity(), "网络当前不可用,请重新设置", Toast.LENGTH_LONG).show();
		}else{
			if(ActivityUtilByYB.checkNetwork(getActivity())){
				if(myOrderlistAdapter!=null&&orderList!=null){
					// With cached data, an empty cached list hides the list and shows the empty
					// message instead.
					if(orderList.size()==0){						
						show_text.setText("亲，您暂时没有购买任何商品哦！");
						mineList.setVisibility(View.GONE);
						show_text.setVisibility(View.VISIBLE);
					}else{
						// Returning without islooks set only binds the cached adapter again and
						// scrolls back to the saved row.
						if(!islooks){
							mineList.setAdapter(myOrderlistAdapter);
							mineList.setSelectionFromTop(position, top);
						}else{
							// With islooks set, if more than one page was loaded the list is
							// replaced by page 1 using the grown pageSize; otherwise the current
							// page is fetched and appended to the cached list.
							if(pageNumber > 1){
								asynGetMemberOrderPost(1, pageSize, true);	
							}else{
								asynGetMemberOrderPost(pageNumber, pageSize, false);	
							}
							islooks=false;
						}
					}	
				}else{
					//Application get the data from server
					asynGetMemberOrderPost(pageNumber, pageSize, false);	
				}
			}			
		}	
		// Checked apart from the branches above, so on a connected resume both this and an earlier
		// fetch can issue a request.
		if("01".equals(CreatOderList)){			
			 asynGetMemberOrderPost(1, pageSize, true);
			 CreatOderList="00";
		}
		super.onResume();
	}

	@SuppressWarnings("static-access")
	public void initView1(){		
		// Each refund button stores its code in Other.h or Other.g before starting the activity;
		// the intent carries no extras, so the code is passed only through that static field.
		refundTwoPieceBtn4=(Button)getView().findViewById(R.id.ee);
		refundTwoPieceBtn4.setOnClickListener( new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Other.h=4;
				Intent intent = new Intent( getActivity(), RefundTwoPiceActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);	
			}
		});		
		
		//我的订单--退款--5
		refundContentBtn5=(Button)getView().findViewById(R.id.zz);
		refundContentBtn5.setOnClickListener( new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Other.g=5;
				Intent intent = new Intent( getActivity(), RefundContentActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);	
			}
		});		
		
		//我的订单--退款--1
		refundTwoPieceBtn1=(Button)getView().findViewById(R.id.ss);
		refundTwoPieceBtn1.setOnClickListener( new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Other.h=1;
				Intent intent = new Intent( getActivity(), RefundTwoPiceActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);	
			}
		});
		
		//我的订单--退款--4
		refundContentBtn4=(Button)getView().findViewById(R.id.aa);
		refundContentBtn4.setOnClickListener( new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Other.g=4;
				Intent intent = new Intent( getActivity(), RefundContentActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);	
			}
		});
		
		//我的订单--退款--9
		refundContentBtn9=(Button)getView().findViewById(R.id.cc);
		refundContentBtn9.setOnClickListener( new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Other.g=9;
				Intent intent = new Intent( getActivity(), RefundContentActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);	
			}
		});
		//我的订单--退款--3
		refundContentBtn3=(Button)getView().findViewById(R.id.bb);
		refundContentBtn3.setOnClickListener( new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Other.g=3;
				Intent intent = new Intent( getActivity(), RefundContentActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);	
			}
		});
		mineList = (XListView)getView().findViewById(R.id.mineList);
		mineList.setPullLoadEnable(true);
		mineList.setPullRefreshEnable(true);
		// The id 11 is handed to the list; onRefresh and onLoadMore here ignore the id they
		// receive.
		mineList.setXListViewListener(this,11);	
		show_text=(TextView) getView().findViewById(R.id.show_text);
		mHandler = new Handler();	
		QRcodeView = (LinearLayout) getView().findViewById(R.id.QRcodeView);
		QRcodeView.setOnClickListener(this);
		myOrderList=new ArrayList<>();
		myOrderWaresList=new ArrayList<>();

		mineList.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the idle state is recorded, so the saved offset is where scrolling settled;
				// top falls back to 0 when no row is laid out.
				if(scrollState == SCROLL_STATE_IDLE){
					position = mineList.getFirstVisiblePosition();
					View v = mineList.getChildAt(0);
					top = (v == null) ? 0 : v.getTop();				
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		preferences = this.getActivity().getSharedPreferences("User_preservation", Context.MODE_PRIVATE);
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		case R.id.QRcodeView:
			Intent intent = new Intent(getActivity(),MaxCardActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Requests one page of type-1 member orders. With isReturn true the response replaces
	 * orderList and pageSizes is sent; with false a size of 10 is sent and the response is
	 * appended when a cached list exists. Example from a fresh start: the first load sends page 1,
	 * size 10, leaving pageNumber 2 and pageSize 20; load more sends page 2, size 10, leaving 3
	 * and 30; a refresh now sends page 1, size 30.
	 */
	public void asynGetMemberOrderPost(int pageNumbers, int pageSizes, boolean isReturn) {
		String url = "https://api.shop.example/appapi/getMemberOrder";
		Map<String,String> map = new HashMap<String, String>();
		
		map.put("version", Other.Get_the_system(getActivity(), 1));
		// userId and token are concatenated with "", so a missing entry is sent as the text null.
		map.put("userId", BaseActivity.baseParams().get("userId")+"");
		map.put("token", BaseActivity.baseParams().get("token")+"");
		map.put("terminalCode", Other.Get_the_system(getActivity(), 2));
		map.put("orderType", "1");
		map.put("pageNumber", String.valueOf(pageNumbers)); // 默认第几页，在网上获取数据的默认页
		if(isReturn){
			map.put("pageSize", String.valueOf(pageSizes)); // 每页条数
		}else{
			map.put("pageSize", String.valueOf(10)); // 每页条数
		}
		
		
		// The fields are nested under a params key, serialised with fastjson and posted as the
		// single form field body.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(paramsMap);
		String jsonstr = json.toString();
		
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		
		System.out.println("我的订单商品请求的接口地址 = " + url);
	
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();	
		asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				mineList.stopLoadMore();
				mineList.stopRefresh();
			}

			@Override
			public void onStart() {
				UIHelper.showDialogForLoading(OneFragment.this.getActivity(), "正在加载...", true);
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Counters advance before the activity check, so they move even when the fragment
				// is detached and nothing is displayed.
				pageNumber++;
				pageSize +=10;
				// A failing dismissal is caught so the rest of the handler still runs.
				try {
					UIHelper.hideDialogForLoading();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				if (getActivity() == null) {
					return;
				}
				mineList.stopLoadMore();
				mineList.stopRefresh();
				// Without resData nothing is updated.
				com.alibaba.fastjson.JSONObject jsonArray = (com.alibaba.fastjson.JSONObject)com.alibaba.fastjson.JSONObject.parseObject(content).get("resData");
				
				if (jsonArray != null) {
					mOrder = new MemberOrder();
					mOrder = com.alibaba.fastjson.JSONObject.parseObject(jsonArray.toJSONString(),MemberOrder.class);
					System.out.println("313 ontFragment 订单列表--mOrder="+mOrder.toString());
					orderLists_one = new ArrayList<MemberOrder.OrderList>();
					// Only a result of "1" updates the list; any other result hides the dialog and
					// shows a failure toast.
					if ("1".equals(mOrder.getResult())) {
						totalCount = Integer.parseInt(mOrder.getTotalCount());
						if(!isReturn){
							// Appends only when a cached adapter and list both exist; otherwise
							// the response list becomes orderList. A new adapter is built in
							// either case.
							if(myOrderlistAdapter!=null&&orderList!=null){
								orderList.addAll(mOrder.getOrderList());
							}else{
								orderList = mOrder.getOrderList();
							}												
							myOrderlistAdapter = new MyOrderListAdapter(getActivity(), orderList,OneFragment.this.getActivity(),show_text,false,0); 
						}else{	
							orderList = mOrder.getOrderList();								
							myOrderlistAdapter = new MyOrderListAdapter(getActivity(), orderList,OneFragment.this.getActivity(),show_text,false,0); 
						}
						// If the response carries no order list, orderList is null and it is
						// handled as an empty list.
						try{
							if(orderList == null || orderList.size()==0){								
								show_text.setText("亲，您暂时没有购买任何商品哦！");
								mineList.setVisibility(View.GONE);
								show_text.setVisibility(View.VISIBLE);

							}else{								
								try{
									int  totalCountOrder=Integer.parseInt(mOrder.getTotalCount());
									// isMore turns true once the loaded rows reach the server's
									// total, and back to false while fewer rows are loaded.
									if(orderList.size()>=totalCountOrder){
										isMore = true;// 没有数据了
										mineList.setAdapter(myOrderlistAdapter);
									}else{
										isMore = false;
										mineList.setAdapter(myOrderlistAdapter);
									}

								}catch(NumberFormatException e){
									e.printStackTrace();
									mineList.setAdapter(myOrderlistAdapter);

								}
								}
								// Restores the saved scroll position after binding, also when the
								// empty message was shown.
								mineList.setSelectionFromTop(position, top);
								
								
							}catch(NullPointerException e){
								e.printStackTrace();
								
							}

					} else {
						UIHelper.hideDialogForLoading();
						Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}

	@Override
	public void onRefresh(int id) {				
		// Refresh always restarts at page 1 and replaces the list, asking for the current grown
		// pageSize rows.
		asynGetMemberOrderPost(1, pageSize, true);
	}

	@Override
	public void onLoadMore(int id) {
		// isMore true, meaning all counted orders are loaded, shows a toast and closes the footer;
		// otherwise the next page is fetched and appended.
		if (isMore) {
			Other.ToastShow("亲，没有更多数据了~", getActivity().getApplicationContext(), 0, 0);
			mineList.stopLoadMore();
			System.out.println("亲，没有更多数据了~");
		} else {
			asynGetMemberOrderPost(pageNumber, pageSize, false);
		}
	}

}
