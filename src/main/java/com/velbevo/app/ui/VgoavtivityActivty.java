/*
 * Shows the event list in a pull-to-refresh XListView and opens a purchase screen for the tapped
 * event. The list reloads on every resume, pull-down and pull-up, and all three triggers go
 * through SetPost. The asynT flag in SetPost lets only one request run at a time. Each request
 * asks for page 1 with the size kept in pageSizesd, and load-more grows that size by ten, so every
 * load fetches the whole list again instead of appending a page. On success the response replaces
 * glga, events with status "2" are removed, the adapter is rebuilt, and the scroll position saved
 * when scrolling last stopped is restored.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.velbevo.app.R;
import com.velbevo.app.adapter.VgoRecommndAdapter;
import com.velbevo.app.entity.GetLetsGoActivityList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 活动界面
 */

public class VgoavtivityActivty extends BaseActivity implements
		IXListViewListener {

	@BindView(id = R.id.backBtn)
	Button backBtn;
	@BindView(id = R.id.moreBtn)
	Button moreBtn;
	@BindView(id = R.id.toptitle)
	TextView toptitle;

	@BindView(id = R.id.vgoactivity_tt)
	RelativeLayout vgoactivity_tt;
	

	@BindView(id = R.id.vgoactivity_listview)
	XListView vgoactivity_listview;

	GetLetsGoActivityList glga;
	ArrayList<GetLetsGoActivityList.EventList> eventList;
	VgoRecommndAdapter vgoRecommndadpter;
	@BindView(id = R.id.er)
	TextView er;
	@BindView(id = R.id.top_imageview)
	ImageView top_imageview;
	@BindView(id = R.id.all_smd)
	RelativeLayout all_smd;

	/**
	 * Page size sent with each request. It starts at 10, and only load-more raises it, in steps of
	 * ten.
	 */
	int pageSizesd = 10;
	/**
	 * position and top record the first visible row and its pixel offset when scrolling stops.
	 * They are restored after each reload.
	 */
	int position;
	int top;
	@Override
	public int getLayoutResId() {
		return R.layout.activity_vgo_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this,Other.TITTLE_THEME_COLOR);
		initview();
	}

	/**
	 * True while no request is in flight. SetPost clears it, and either callback sets it again.
	 */
	boolean asynT = true;
	private void initview() {
		// The more button and the top help image start hidden, although popu still sets an image
		// and a listener on them.
		moreBtn.setVisibility(View.GONE);
		top_imageview.setVisibility(View.GONE);
		er.setVisibility(View.GONE);
		toptitle.setText("活动");
		popu();
		backde();
		vgoactivity_listview.setPullLoadEnable(true);
		vgoactivity_listview.setPullRefreshEnable(true);
		// This activity handles both pull callbacks. The 99 is the id passed back to onRefresh and
		// onLoadMore, which ignore it.
		vgoactivity_listview.setXListViewListener(this, 99);
	    vgoactivity_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState ==SCROLL_STATE_IDLE){
					position=vgoactivity_listview.getFirstVisiblePosition();
					View v =vgoactivity_listview.getChildAt(0);
					// getChildAt(0) is null when no rows are laid out, and in that case an offset
					// of 0 is saved.
					top=(v==null)?0:v.getTop();
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
	    vgoactivity_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉系统溢出效果
	    vgoactivity_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position 0 is the list header
					if(position==0||position<=0){
						
					}else{
					// The parameter shadows the position field, so this changes only the local
					// index. glga's event list is the same filtered list the adapter shows, so the
					// shifted index picks the tapped event.
					position= position-1;
					Intent intent = new Intent();
					intent.setClass(VgoavtivityActivty.this,PurchaseActivity.class);
					intent.putExtra("EventAd", glga.getEventList().get(position)
						.getEventAd());
					// Unlike the recommendation screen, this one also passes the cost price under
					// the key pice.
					intent.putExtra("pice", glga.getEventList().get(position)
							.getCostPrice());
					intent.putExtra("EventGoodsId", glga.getEventList()
							.get(position).getEventGoodsId());
					intent.putExtra("AppEventId", glga.getEventList().get(position)
							.getAppEventId());
					intent.putExtra("Flag", glga.getEventList().get(position)
							.getFlag());
					System.out.println(""+glga.getEventList().get(position)
							.getFlag());
					intent.putExtra("EventStatus",glga.getEventList().get(position)
							.getEventStatus());
					System.out.println("glga.getEventList()+>"
							+ glga.getEventList().get(position).getEventAd()
							+ " "
							+ glga.getEventList().get(position).getCostPrice()
							+ " "
							+ glga.getEventList().get(position)
									.getEventGoodsId()
							+ " "
							+ glga.getEventList().get(position)
									.getAppEventId());
					startActivity(intent);
			  }
			}
	    });
		
	}

	public void backde() {
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
    /*
	 * 跳到说明
	 */
	public void popu() {
		top_imageview.setImageResource(R.drawable.top_help);
		moreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(VgoavtivityActivty.this,
						RulesActivity.class));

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

	private void asynGetLetsGoActivityListPost(int pageSize1,int temp) {

		urlStr = "https://api.shop.example/appapi/getLetsGoActivityList";
		Map<String, String> map = new HashMap<String, String>();
		// version and terminalCode come from baseParams() in BaseActivity, and merchantId is sent
		// empty.
		map.put("version", baseParams().get("version")+"");
		map.put("merchantId", "");
		
		// only loading more (temp 2) enlarges the page
		if(temp==0||temp==1){
			
		}else{
		// Example: with pageSizesd at 10, a load-more call sends a page size of 20. The 20 is
		// stored back, so later refreshes also ask for 20.
		pageSize1=pageSize1+10;
		pageSizesd=pageSize1;
		}
		
		map.put("pageSize", pageSize1+"");
		// Always page 1, because more events are shown by a larger page size, not by a later page.
		map.put("pageNo", "1");
		
		map.put("terminalCode", baseParams().get("terminalCode")+"");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String body = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", body);
		System.out.println("232 活动请求接口 "+urlStr+params.toString());

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Re-enables SetPost and stops both list indicators so the user can pull again.
				asynT=true;
				UIHelper.hideDialogForLoading();
				vgoactivity_listview.stopLoadMore();
				vgoactivity_listview.stopRefresh();
			}
			

			@Override
			public void onStart() {
				super.onStart();
				// Shows a loading dialog that both callbacks hide.
				UIHelper.showDialogForLoading(VgoavtivityActivty.this,
						"加载中...", true);
			}


			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				asynT=true;
				UIHelper.hideDialogForLoading();
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");

				if (resData != null) {
				  GetLetsGoActivityList getProduct = JSONObject
							.parseObject(resData.toString(),
									GetLetsGoActivityList.class);
                  System.out.println("257 结果是getProduct="+getProduct.toString());
				  if (getProduct.getResult().equals("1")) {
						glga = new GetLetsGoActivityList();
						glga = getProduct;
						eventList = new ArrayList<GetLetsGoActivityList.EventList>();
						// The list just created is replaced by the response's own list. The
						// removal below therefore also changes glga's list, which keeps click
						// positions in line with what the adapter shows.
						eventList=getProduct.getEventList();
						// Size before filtering, used to decide whether the server may have more
						// events.
						int rawSize = eventList.size();
					
						// drop events with status "2"
						for (int j = 0; j < eventList.size(); j++) {
							if("2".equals(eventList.get(j).getEventStatus())){
								// j-- makes the loop recheck the element that shifted into slot j
								// after the removal.
								eventList.remove(j);
								j--;
							}
						}
					vgoRecommndadpter = new VgoRecommndAdapter(VgoavtivityActivty.this,eventList,2);
						// Fewer raw events than requested means the server has no more, so
						// load-more is hidden. For example, requesting 20 and receiving 14 hides
						// it.
						if(rawSize<pageSizesd) {
							vgoactivity_listview.loadMoreHide();	
						}else{
							vgoactivity_listview.loadMoreShow(2);	
						}
						vgoactivity_listview.setAdapter(vgoRecommndadpter);												
						// This is the size after filtering, since it is the same list. A reply
						// that holds only status "2" events therefore shows the error text.
						if (getProduct.getEventList().size() <= 0) {
							er.setVisibility(View.VISIBLE);
							vgoactivity_listview.setVisibility(View.GONE);
						} else {
							vgoactivity_listview.setVisibility(View.VISIBLE);
							try {
								// After a load-more that returned fewer events than requested,
								// pageSizesd is lowered to the filtered count. For example, 20
								// requested with 14 left after filtering gives 14.
								if(pageSizesd>glga.getEventList().size()&&temp ==2){
									pageSizesd=glga.getEventList().size();
								}
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
							er.setVisibility(View.GONE);
						}
						
						vgoactivity_listview.stopLoadMore();
						vgoactivity_listview.stopRefresh();
						// Restores the row and offset saved when scrolling last stopped.
						vgoactivity_listview.setSelectionFromTop(position, top);
						vgoRecommndadpter.notifyDataSetChanged();						
					} else {
						System.out.println("获取失败");
						// Any result other than "1" hides the list behind the error text.
						er.setVisibility(View.VISIBLE);
						vgoactivity_listview.setVisibility(View.GONE);

					}
				}

			}
		});

	}


	@Override
	protected void onResume() {
		super.onResume();
		
		// Every resume, including the first one after onCreate, reloads with the current page
		// size.
		SetPost(0);
	}

	@Override
	public void onRefresh(int id) {
	
		SetPost(1);
		

	}

	@Override
	public void onLoadMore(int id) {
		
		SetPost(2);
		
	}
	
	// starts a request unless one is still running
	private void SetPost(int i){
		// A trigger that arrives while asynT is false is dropped, not queued.
		if(asynT){
			asynT=false;
			asynGetLetsGoActivityListPost(pageSizesd,i);
		}		
	}
	
	
	
	
	private GestureDetector mGestureDetector;

	class MyOnGestureListener extends
			android.view.GestureDetector.SimpleOnGestureListener {
		public boolean onSingleTapUp(MotionEvent e) {

			return false;
		}

		public void onLongPress(MotionEvent e) {
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			return false;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// A rightward swipe longer than 50 pixels finishes the activity, while a leftward one
			// only logs.
			if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0) {
				System.out.println("1");
			} else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0) {
				System.out.println("2");
				finish();
			}
			return false;
		}

		public void onShowPress(MotionEvent e) {

		}

		public boolean onDown(MotionEvent e) {

			return false;

		}

		public boolean onDoubleTap(MotionEvent e) {

			return false;
		}

		// 双击事件触发
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

	}
}
