/*
 * Lists the user's virtual tickets in a pull-to-refresh list backed by one POST endpoint. Each
 * request asks for page 1 with a pageSize that grows by 10 on every load-more, so every response
 * replaces the whole list and the adapter is rebuilt from it. The userId and token come from the
 * "User_preservation" preferences. The scroll position is saved whenever scrolling stops and is
 * put back after each rebuild. isMore turns on once the server returns fewer rows than asked for
 * beyond the first page, and after that load-more only shows a toast.
 */
package com.velbevo.app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.velbevo.app.R;
import com.velbevo.app.adapter.MyVirtualTicket_Adapter;
import com.velbevo.app.entity.GetMyVirtualTicket;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.MaxCardActivity;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class MyVirtualTicketActivity extends BaseActivity implements
		View.OnClickListener, IXListViewListener {

	@BindView(id = R.id.backBtn)
	private Button backBtn;

	@BindView(id = R.id.QRcodeView)
	private LinearLayout QRcodeView;
	@BindView(id = R.id.moreBtn)
	private Button moreBtn;
	@BindView(id = R.id.show_text)
	private TextView show_text;

	@BindView(id = R.id.MyVirtualTicket_list)
	private XListView MyVirtualTicket_list;

	@BindView(id = R.id.toptitle)
	private TextView toptitle;

	/**
	 * First visible row and its pixel offset, saved when scrolling stops and reused by
	 * setSelectionFromTop after a reload.
	 */
	private int position;
	private int top;

	private Handler mHandler;
	private GetMyVirtualTicket gTicket;

	private SharedPreferences preferences_two;
	private SharedPreferences.Editor editor;
	
	private MyVirtualTicket_Adapter myVirtualTicket_Adapter;
	
	/**
	 * Row count asked for on refresh and load-more: 10 at first, then 20, 30, and so on.
	 */
	private int pageSizes = 10;

	private ArrayList<GetMyVirtualTicket.VirtualTicketList> list;
	/**
	 * Once true it is never set back to false here, so load-more stops sending requests for the
	 * rest of this activity's life.
	 */
	private boolean isMore = false;
	@Override
	public int getLayoutResId() {
		return R.layout.myvirtualticket;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		preferences_two = this.getSharedPreferences("User_preservation",
				Context.MODE_PRIVATE);

		initView1();

	}
	
	public void initView1(){
		toptitle.setText(R.string.my_virtual_ticket);
		backBtn.setOnClickListener(this);
		QRcodeView.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		
		/* 虚拟票券的list初始化 */
		MyVirtualTicket_list.setPullLoadEnable(true);
		MyVirtualTicket_list.setPullRefreshEnable(true);
		MyVirtualTicket_list.setXListViewListener(this, 9);
		MyVirtualTicket_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					position = MyVirtualTicket_list.getFirstVisiblePosition();
					View v = MyVirtualTicket_list.getChildAt(0);
					// When the list has no child view, the offset falls back to 0.
					top = (v == null) ? 0 : v.getTop();
				}
			}
		});
		mHandler = new Handler();

		// The first load uses 10, which equals the starting value of pageSizes.
		asynGetMyVirtualTicketPost(10);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
			
		case R.id.moreBtn://----------------------------更多--------------------------------------
			Other.PopuMore(this,moreBtn,2);
			break;
			
		case R.id.QRcodeView://----------------------------二维码--------------------------------------
			showActivity(this, MaxCardActivity.class);
			break;

		}
	}

//---------------------------------------------虚拟票券列表解析-------------------------------------------------
	private void asynGetMyVirtualTicketPost(int pageSize) {
		urlStr = "https://vgoapi.example/appapi/getMyVirtualTicket";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("userId", preferences_two.getString("userId", ""));
		map.put("token", preferences_two.getString("token", ""));
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));

		map.put("pageSize", String.valueOf(pageSize));
		// The page number stays at "1". Paging is done by raising pageSize, so each load-more
		// downloads all earlier rows again.
		map.put("pageNumber", "1");

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		// The fields are nested under "params" and then serialized as JSON into a single form
		// field named "body".
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				// Both indicators are stopped, because either a pull-to-refresh or a load-more
				// could have started this request.
				MyVirtualTicket_list.stopLoadMore();
				MyVirtualTicket_list.stopRefresh();
			};

			@Override
			public void onStart() {
				UIHelper.showDialogForLoading(MyVirtualTicketActivity.this,
						"正在加载...", true);
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject parseArray = JSONObject.parseObject(content);

				final JSONObject resData = (JSONObject) parseArray
						.get("resData");
				// A response without "resData" only stops the indicators and keeps the current
				// list.
				if (resData == null) {
					UIHelper.hideDialogForLoading();
					MyVirtualTicket_list.stopLoadMore();
					MyVirtualTicket_list.stopRefresh();
				} else {

					gTicket = JSONObject.parseObject(resData.toJSONString(),
							GetMyVirtualTicket.class);

					// Only a result of "1" counts as success. Any other result hides the dialog
					// and shows errorMsg through both makeToast and CustomToast.
					if (gTicket.getResult().equals("1")) {

						UIHelper.hideDialogForLoading();
						MyVirtualTicket_list.stopLoadMore();
						MyVirtualTicket_list.stopRefresh();

						list = gTicket.getVirtualTicketList();
						if (list.size() == 0) {
							show_text.setText("亲，您暂时没有虚拟票券哦！");
							MyVirtualTicket_list.setVisibility(View.GONE);
							show_text.setVisibility(View.VISIBLE);

						} else {
							// Worked case: pageSizes 20 and 14 rows returned gives 20 > 10 and 20
							// > 14, so isMore becomes true. On the first page of 10 it is never
							// set.
							if (pageSizes > 10 && pageSizes > list.size()) {
								isMore = true;
							}
							
							// A page of fewer than 10 rows hides the load-more footer.
							if (list.size() < 10) {
								MyVirtualTicket_list.loadMoreHide();
							}
							// A new adapter is built on every successful load. setAdapter resets
							// the scroll, so the saved position is put back right after.
							myVirtualTicket_Adapter = new MyVirtualTicket_Adapter(
									getApplicationContext(), list);
							MyVirtualTicket_list.setAdapter(myVirtualTicket_Adapter);
							myVirtualTicket_Adapter.notifyDataSetChanged();
							MyVirtualTicket_list.setSelectionFromTop(position, top);
						}

					} else {
						UIHelper.hideDialogForLoading();
						makeToast(gTicket.getErrorMsg());
						CustomToast.showToast(MyVirtualTicketActivity.this,
								gTicket.getErrorMsg(), 1000);
					}
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh(int id) {
		// Refresh reuses the current pageSizes, so it keeps as many rows as have been loaded so
		// far.
		asynGetMyVirtualTicketPost(pageSizes);
	}

	@Override
	public void onLoadMore(int id) {
		// pageSizes grows even when isMore stops the request. For example, it can reach 30 while
		// the list still holds 14 rows.
		pageSizes = pageSizes + 10;
		if(isMore){
			Other.ToastShow("亲，没有更多数据了~", getApplicationContext(), 0, 0);
			MyVirtualTicket_list.stopLoadMore();
			System.out.println("亲，没有更多数据了~");
		}else {
			asynGetMyVirtualTicketPost(pageSizes);	
		}
		
	}

}
