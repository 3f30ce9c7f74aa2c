/*
 * Shows the transaction details of one card account for a period passed in through the Intent. The
 * details come from a POST that always asks for page 1, and the page size grows by 10 on each
 * pull-up, so every response carries all the rows loaded so far. Each successful response builds a
 * new adapter and scrolls back to the spot saved when scrolling last stopped. The fields
 * pageSizes, isMore, position and top are shared by the scroll listener, the response callback and
 * the refresh and load-more handlers.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.velbevo.app.R;
import com.velbevo.app.adapter.QueryDealResultItemAdapter;
import com.velbevo.app.entity.GetECartoonTcansactionDetails;
import com.velbevo.app.helpers.Other;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * @Title: 交易明细查询结果
 */
public class QueryDealResultActivity extends BaseActivity implements
		View.OnClickListener, IXListViewListener {
	/**
	 * These fields hold the Intent extras so that refresh and load-more can repeat the same query.
	 */
	private String endDates;
	private String startDates;
	private String periods;// 时间段
	private String eCartoonNos;
	private String eCartoonPwds;
	@BindView(id = R.id.query_deal_result_list)
	private XListView mineList;
	private ArrayList<GetECartoonTcansactionDetails.ECartoonTcansactionDetailsList> eCartoonTcansactionDetailsList;
	private QueryDealResultItemAdapter adapter;
	public GetECartoonTcansactionDetails getDetails;
	/** 返回按钮 */
	private ImageView back;
	/** 标题tv */
	private TextView title;
	/**
	 * This is the total row count requested, because pageNumber is fixed at 1. For example, after
	 * two load-mores it is 30.
	 */
	private int pageSizes = 10;
	/**
	 * Once true, load-more only shows a toast and sends no request.
	 */
	private boolean isMore = false;
	/**
	 * position is the first visible row and top is its pixel offset. Both are reapplied after each
	 * new adapter so that a reload keeps the user's place.
	 */
	private int position;
	private int top;

	@Override
	public int getLayoutResId() {

		return R.layout.activity_query_deal_result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		//设置手机状态栏颜色
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initView();
	}

	private void initView() {
		initTitle();
		// The extras must be read before the first request, because that request sends them.
		Intent intent = this.getIntent();
		eCartoonNos = intent.getStringExtra("eCardAccount");
		eCartoonPwds = intent.getStringExtra("eCardPassword");
		periods = intent.getStringExtra("Period");
		startDates = intent.getStringExtra("startTime");
		endDates = intent.getStringExtra("endTime");
		urlStr = "https://api.shop.example/appapi/getECartoonTcansactionDetails"	;
		asynGetECartoonTcansactionDetailsPost(eCartoonNos, eCartoonPwds, periods, startDates, endDates,
				pageSizes);
		mineList.setPullLoadEnable(true);
		mineList.setPullRefreshEnable(true);
		// onRefresh and onLoadMore ignore the id passed here.
		mineList.setXListViewListener(this, 99);
		//滑动的时候保存listview位置  
       mineList.setOnScrollListener(new AbsListView.OnScrollListener() {  
              
             @Override  
             public void onScrollStateChanged(AbsListView view, int scrollState) {  
                   // Only the idle state is recorded, so the saved spot is where the user stopped.
                   if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE)  
                   {  
                    //获取可视的第一个view  
                    position = mineList.getFirstVisiblePosition();  
                    View v = mineList.getChildAt(0);  
                    //获取与上边top的距离  
                    top = (v == null) ? 0 : v.getTop();  
                   }  
             }  
              
             @Override  
             public void onScroll(AbsListView view, int firstVisibleItem,  
                        int visibleItemCount, int totalItemCount) {  
              
             }  
              
        });  

	}

	private void initTitle() {
		back = (ImageView) findViewById(R.id.title_three_left_im);
		title = (TextView) findViewById(R.id.title_three_tt);
		title.setText("交易明细查询");
		back.setOnClickListener(this);

	}

	/** 异步获取交易明细 */
	private void asynGetECartoonTcansactionDetailsPost(String eCartoonNo, String eCartoonPwd,
			String period, String startDate, String endDate, int pageSize) {

		// These values are nested under "params" and serialized to one "body" form field, for
		// example {"params":{"pageSize":"20","pageNumber":"1",...}}.
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		// Concatenating with "" turns a missing value into the text "null" instead of throwing.
		map.put("token", baseParams().get("token") + "");
		map.put("userId", baseParams().get("userId") + "");
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));
		map.put("eCartoonNo", eCartoonNo); // 账户
		map.put("eCartoonPwd", eCartoonPwd); // 密码
		map.put("startDate", startDate); // 开始时间
		map.put("endDate", endDate); // 结束时间
		map.put("pageSize", String.valueOf(pageSize));
		map.put("pageNumber", "1"); // 页码
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(
				"https://api.shop.example/appapi/getECartoonTcansactionDetails",
				params, new AsyncHttpResponseHandler() {

					// Both spinners are stopped so that neither the header nor the footer stays in
					// its loading state.
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						mineList.stopLoadMore();
						mineList.stopRefresh();
						Toast.makeText(getApplicationContext(), "网络请求失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(String content) {

						super.onSuccess(content);

						JSONObject jsonObjects = JSONObject
								.parseObject(content);
						JSONObject resData = (JSONObject) jsonObjects
								.get("resData");
						System.out.println("" + resData);
						// If there is no resData, the list is left unchanged.
						if (resData != null) {
							getDetails = JSONObject.parseObject(resData
									.toJSONString(),
									GetECartoonTcansactionDetails.class);
							// A result of "1" means success. Any other value shows the server's
							// error message.
							if (getDetails.getResult().equals("1")) {
								getDetails
										.geteCartoonTcansactionDetailsList();
								adapter = new QueryDealResultItemAdapter(
										getApplicationContext(),
										getDetails
												.geteCartoonTcansactionDetailsList());
								// The first load (10) never takes this branch. With pageSizes 20
								// and 14 rows returned, 20 > 10 and 20 > 14, so isMore becomes
								// true and later load-mores stop.
								if (pageSizes > 10
										&& getDetails
												.geteCartoonTcansactionDetailsList() != null
										&& pageSizes > getDetails
												.geteCartoonTcansactionDetailsList()
												.size()) {
									isMore = true;

									mineList.setAdapter(adapter);
									adapter.notifyDataSetChanged();
									mineList.setSelectionFromTop(position, top);
								} else {
									// 控制当前listview显示的位置.
									if (adapter != null
											&& getDetails
													.geteCartoonTcansactionDetailsList() != null) {
										mineList.setAdapter(adapter);
										mineList.setSelectionFromTop(position, top);				
									} else {
										mineList.setAdapter(adapter);
										
									}

								}
								// A response with fewer than 10 rows, or none, hides the load-more
								// footer, for example when 7 rows come back.
								if (getDetails
										.geteCartoonTcansactionDetailsList() == null
										|| getDetails
										.geteCartoonTcansactionDetailsList()
										.size() < 10)
									mineList.loadMoreHide();
								mineList.stopLoadMore();
								mineList.stopRefresh();
							} else {
								Toast.makeText(
										getApplicationContext(),
										""
												+ getDetails.getErrorMsg(),
										Toast.LENGTH_SHORT).show();
								mineList.stopLoadMore();
								mineList.stopRefresh();

							}

						}

					}
				});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.title_three_left_im:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh(int id) {
		asynGetECartoonTcansactionDetailsPost(eCartoonNos, eCartoonPwds, periods, startDates, endDates,
				pageSizes);

	}

	@Override
	public void onLoadMore(int id) {
		// The size grows before isMore is checked, so it keeps rising even when no request is
		// sent.
		pageSizes += 10;

		if (isMore) {
			Other.ToastShow("亲，没有更多数据了~",
					QueryDealResultActivity.this.getApplicationContext(), 0, 0);
			mineList.stopLoadMore();
			System.out.println("亲，没有更多数据了~");
		} else {
			asynGetECartoonTcansactionDetailsPost(eCartoonNos, eCartoonPwds, periods, startDates,
					endDates, pageSizes);
		}
	}

}
