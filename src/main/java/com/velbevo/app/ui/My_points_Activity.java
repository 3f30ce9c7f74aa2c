/*
 * Shows the signed-in member's points total and a pull-to-load list of points entries fetched from
 * the server. initView1 wires the list, header buttons and scroll tracking, then requests the
 * first 10 rows. Each load-more raises pageSizes by 10 and asks for page 1 again with that larger
 * size, so the whole list is rebuilt rather than appended to. The response handler replaces the
 * adapter, restores the saved scroll offset and uses isMore to stop further loads once the server
 * returns fewer rows than asked for. Rows whose getGetPoints value is "0" are dropped before
 * display.
 */
package com.velbevo.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.velbevo.app.R;
import com.velbevo.app.adapter.My_points_Activity_Adapter;
import com.velbevo.app.entity.MemberPoints;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class My_points_Activity extends BaseActivity implements IXListViewListener,View.OnClickListener{
	@BindView(id = R.id.the_total_points)private TextView the_total_points;
	@BindView(id=R.id.toptitle)
	private TextView toptitle;
	@BindView(id=R.id.backBtn)
	private Button backBtn;
	@BindView(id=R.id.moreBtn)
	private Button moreBtn;
	private MemberPoints points;
	private ArrayList<MemberPoints.PointsList> pointsLists;
	private My_points_Activity_Adapter my_points_Activity_Adapter;
	@BindView(id=R.id.tix)private TextView tix;//暂无积分提示框
	/**
	 * Rows to request on the next call: it grows by 10 for each load-more and drops back by 10
	 * after a failed request, so it never falls below 10.
	 */
	private int pageSizes=10;//默认加载的数据条数
	/**
	 * Set once a request for more than 10 rows returns fewer rows than requested; after that
	 * onLoadMore only shows a toast. Nothing in this class sets it back to false.
	 */
	private boolean isMore=false;//当数据不为10的整数时，值改变

	private XListView mineList;
	/**
	 * Index of the first visible row and its pixel offset, captured when scrolling stops and
	 * reapplied after each new adapter so a reload does not jump back to the top.
	 */
	private int position;
	private int top;

	@Override
	public int getLayoutResId() {
		return R.layout.my_points_activity;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		// Fills the preferences field inherited from BaseActivity with the private
		// "User_preservation" store.
		preferences =getSharedPreferences("User_preservation", Context.MODE_PRIVATE);
		initView1();

	}
	public void initView1(){




		mineList = (XListView) findViewById(R.id.mineList);
		mineList.setPullLoadEnable(true);
		mineList.setPullRefreshEnable(true);
		// Pull-to-refresh and pull-to-load on the list call back onRefresh and onLoadMore on this
		// activity.
		mineList.setXListViewListener(this, 92229);
		mineList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// get and store list current scroll position
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					position = mineList.getFirstVisiblePosition();
					View v = mineList.getChildAt(0);
					// An empty list has no child at index 0, so the offset falls back to 0.
					top = (v == null) ? 0 : v.getTop();
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}

		});

		toptitle.setText(R.string.my_jifen);
		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		urlStr = "https://api.shop.example/appapi/getMemberPoints";
		// The first load asks for 10 rows, which matches the starting value of pageSizes.
		asynGetMemberPointsPost(10);
	}


	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the base teardown runs.
		setContentView(R.layout.none_xml);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backBtn:
				finish();
				break;
			case R.id.moreBtn:

				Other.PopuMore(this, moreBtn,2);
				break;
			default:
				break;
		}
		// Runs after the local cases, so both buttons also reach BaseActivity's own click
		// handling.
		super.onClick(v);
	}




	/**
	 * Builds the request as a flat map of string fields, nests it under "params", serializes it to
	 * JSON and posts it as the single form field "body". pageNumber is always "1", so a larger
	 * pageSize is the only way more rows are fetched.
	 */
	private void asynGetMemberPointsPost(int pageSize) {
		urlStr = "https://api.shop.example/appapi/getMemberPoints";	//领取积分URl
		Map<String, String> map = new HashMap<String, String>(); // 创建一个Map集合用来添加解析的String数据块
		// 添加解析的String数据块
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));             //版本号
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));        //系统版本
		map.put("userId", baseParams().get("userId").toString());                   //用户id
		map.put("token", baseParams().get("token").toString());                    //标识

		map.put("pageSize", String.valueOf(pageSize));                                //页大小
		map.put("pageNumber", "1");                               //页数
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap); // JSON格式数据
		String jsonstr = json.toString(); // 转换成标准JSON格式
		RequestParams params = new RequestParams();


		// 载入JSON格式的String数据块
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();


		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				mineList.stopLoadMore();
				mineList.stopRefresh();
				// Undoes the increment made in onLoadMore so the next attempt asks for the same
				// size again; the initial size of 10 is left unchanged.
				if (pageSizes > 10) {
					pageSizes = pageSizes - 10;
				}
			}

			@Override
			public void onStart() {
				UIHelper.showDialogForLoading(My_points_Activity.this, "正在加载...", true);
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {

				super.onSuccess(content);
				JSONObject jobj = JSONObject.parseObject(content);
				JSONObject resData= ((JSONObject) jobj.get("resData"));

				// A reply without resData only ends the loading indicators; the list keeps its
				// previous contents.
				if (resData == null) {
					UIHelper.hideDialogForLoading();
					mineList.stopLoadMore();
					mineList.stopRefresh();
				} else {
					points = JSONObject.parseObject(resData.toJSONString(), MemberPoints.class);

					// Any result other than "1" is handled the same way as a missing resData.
					if (points.getResult().equals("1")) {
						UIHelper.hideDialogForLoading();
						mineList.stopLoadMore();
						mineList.stopRefresh();
						pointsLists = points.getPointsList();
						if (points.getSumPoints() != null){
							the_total_points.setText(points.getSumPoints() + "");
						}
						// A null sum makes toString throw, and a null list in the non-zero branch
						// makes size() throw; both land in the catch below, which shows the
						// empty-points tip instead of the list.
						try {
							if (points.getSumPoints().toString().equals("0")) {
								if (pointsLists != null) {
									// Measured before delePointsLists trims the list, so it
									// compares against the row count the server sent. Example:
									// with pageSizes 20 and 14 rows returned, isMore is set and
									// the next pull only shows the no-more toast.
									if (pageSizes > 10 && pageSizes > pointsLists.size()) {
										isMore = true;
									}
									my_points_Activity_Adapter = new My_points_Activity_Adapter(getApplicationContext(),delePointsLists(pointsLists));
									mineList.setAdapter(my_points_Activity_Adapter);
									mineList.setSelectionFromTop(position,top);
									// delePointsLists trimmed pointsLists in place, so this counts
									// the rows actually shown; fewer than 10 hides the load-more
									// footer.
									if (pointsLists.size() < 10) {
										mineList.loadMoreHide();
									}
								} else {
									tix.setVisibility(View.VISIBLE);
									mineList.setVisibility(View.GONE);
								}
							} else {
								if (pageSizes > 10 && pageSizes > pointsLists.size()) {
									isMore = true;
								}
								my_points_Activity_Adapter = new My_points_Activity_Adapter(getApplicationContext(),delePointsLists(pointsLists));
								mineList.setAdapter(my_points_Activity_Adapter);
								mineList.setSelectionFromTop(position,top);
								if (pointsLists.size() < 10) {
									mineList.loadMoreHide();
								}

							}
						}catch (NullPointerException e){
							e.printStackTrace();
							tix.setVisibility(View.VISIBLE);
							mineList.setVisibility(View.GONE);

						}

					} else {
						UIHelper.hideDialogForLoading();
						mineList.stopLoadMore();
						mineList.stopRefresh();
					}
				}
			}
		});
	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {
		// Asks for 10 more rows than last time; because the request always starts at page 1, this
		// reloads every row already shown plus the next 10.
		pageSizes=pageSizes+10;
		if (isMore) {
			Other.ToastShow("亲，没有更多数据了~", getApplicationContext(), Toast.LENGTH_SHORT,0);
			mineList.stopLoadMore();
			System.out.println("亲，没有更多数据了~");
		} else {
			asynGetMemberPointsPost(pageSizes);
		}
	}
	/**
	 * Removes, in place, every entry whose getGetPoints is "0" and returns the same list. After
	 * each removal i steps back so the element that shifted into slot i is checked too: for values
	 * 5,0,0,3 both zeros are removed and 5,3 remains. A null list throws.
	 */
	public ArrayList<MemberPoints.PointsList> delePointsLists(ArrayList<MemberPoints.PointsList> pointsLists){
		for (int i=0;i<pointsLists.size();i++){
			if ("0".equals(pointsLists.get(i).getGetPoints())){
				pointsLists.remove(i);
				i--;
			}
		}
		return pointsLists;
	}
}
