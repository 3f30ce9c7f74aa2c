/*
 * Shows a list of recommended events fetched from the server and opens a purchase screen for the
 * event that is tapped. onCreate sets the bar theme. initview then shows the progress bar, starts
 * a one-time POST request and sets the back, more and item-click listeners. Last, the handler is
 * sent message 34, which schedules the progress bar to be hidden five seconds later whatever the
 * request does. The request callbacks store the response in glga and install the adapter on
 * success, or show the er text on any failure. The list has no adapter until a success, so the
 * item-click listener only ever reads a glga that has been set.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.VgoRecommndAdapter;
import com.velbevo.app.entity.GetLetsGoActivityList;
import com.velbevo.app.helpers.Other;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * vgo推荐界面
 */

public class VgoRecommndActivty extends BaseActivity {

	@BindView(id = R.id.backBtn)
	Button backBtn;
	@BindView(id = R.id.moreBtn)
	Button moreBtn;
	@BindView(id = R.id.toptitle)
	TextView toptitle;

	@BindView(id = R.id.vgoactivity_tt)
	RelativeLayout vgoactivity_tt;
	@BindView(id = R.id.vgoactivity)
	ListView vgoactivity;

	/**
	 * Holds the last successful response. The item-click listener indexes its event list by the
	 * tapped position, and this matches because the adapter is built from the same list.
	 */
	GetLetsGoActivityList glga ;
	ArrayList<GetLetsGoActivityList.EventList> eventList;
	VgoRecommndAdapter vgoRecommndadpter;
	@BindView(id=R.id.er)TextView er;
	@BindView(id=R.id.progressBar1)ProgressBar progressBar1;
	@Override
	public int getLayoutResId() {
		return R.layout.activity_vgoactivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initview();
		
		// Matches the check in handleMessage. The progress bar is hidden after five seconds even
		// if neither request callback has run yet.
		handler.sendEmptyMessage(34);
		
	}

	private void initview() {
		// Starts in the loading state, with the error text hidden and the spinner shown, until a
		// callback of the request swaps them.
		er.setVisibility(View.GONE);
		progressBar1.setVisibility(View.VISIBLE);
		toptitle.setText("vgo推荐");
		asynGetLetsGoActivityListPost();	
		backd();
		vgoactivity.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent =new Intent();
				intent.setClass(VgoRecommndActivty.this, PurchaseActivity.class);
				// The position indexes straight into the response's event list. This ListView has
				// no header, so no offset is subtracted, unlike the activity list screen, which
				// subtracts one.
				intent.putExtra("EventAd",glga.getEventList().get(position).getEventAd());
				intent.putExtra("EventGoodsId",glga.getEventList().get(position).getEventGoodsId());
				intent.putExtra("AppEventId",glga.getEventList().get(position).getAppEventId());
				intent.putExtra("Flag",glga.getEventList().get(position).getFlag());
				intent.putExtra("EventStatus",glga.getEventList().get(position).getEventStatus());
				startActivity(intent);
				
			}
			
		});
		moreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Other.popu_moresd(VgoRecommndActivty.this, vgoactivity_tt, 1);
				
			}
		});
	}

	public void backd() {
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Finishes on back and still passes the event to the base class, so the default key
		// handling runs as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();		
		}

		return super.onKeyDown(keyCode, event);
	}
	private void asynGetLetsGoActivityListPost() {

		// urlStr is a field of BaseActivity, assigned here just before the post.
		urlStr = "https://api.shop.example/appapi/getLetsGoActivityList";
		Map<String, String> map = new HashMap<String, String>();
		// Always asks for the first page of ten events for the merchant in Other.code. version and
		// terminalCode are sent as empty strings.
		map.put("version", "");
		map.put("merchantId", Other.code);
		map.put("pageSize", "10");
		map.put("pageNo", "1");
		map.put("terminalCode", "");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		// Wraps the fields as {"params": {...}} and sends that JSON text as a single form field
		// named body.
		JSONObject json = new JSONObject(paramsMap);
		String body = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", body);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);			
				er.setVisibility(View.VISIBLE);
				progressBar1.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Only the resData object of the reply is used. A reply without it falls to the
				// else branch and shows the error text.
				JSONObject resData = (JSONObject) JSONObject.parseObject(
						content).get("resData");
				
				if (resData != null) {
					GetLetsGoActivityList getProduct = JSONObject.parseObject(
							resData.toString(), GetLetsGoActivityList.class);
				
					// Any result other than "1" counts as a failure and shows the error text.
					if (getProduct.getResult().equals("1")) {
						glga=new GetLetsGoActivityList();
						glga=getProduct;
						eventList=new ArrayList<GetLetsGoActivityList.EventList>();
						vgoRecommndadpter=new VgoRecommndAdapter(VgoRecommndActivty.this, 
								getProduct.getEventList(),1);
						vgoactivity.setAdapter(vgoRecommndadpter);					
						// An empty list still installs the adapter, but the error text is shown
						// over it.
						if(getProduct.getEventList().size()<= 0){
							er.setVisibility(View.VISIBLE);
						}else{
							er.setVisibility(View.GONE);
						}
						progressBar1.setVisibility(View.GONE);
					} else {
						System.out.println("获取失败");
						er.setVisibility(View.VISIBLE);
						progressBar1.setVisibility(View.GONE);
					}	
				} else {
					er.setVisibility(View.VISIBLE);
					progressBar1.setVisibility(View.GONE);
				}
				
		}
		});
}

    Handler handler =new Handler(){


		@Override
		public void handleMessage(Message msg) {
			// postAtTime with the uptime clock plus 5000 ms acts as a five-second delay. Hiding a
			// bar that a callback has already hidden changes nothing.
			if(msg.what==34){

				// hide the progress bar after 5 seconds in any case
				handler.postAtTime(new Runnable(){

					@Override
					public void run() {
						progressBar1.setVisibility(View.GONE);
					}
					
				}, SystemClock.uptimeMillis()+5000L);
			}
			

		}
    	
    };}
