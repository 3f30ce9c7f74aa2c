/*
 * Shows a list of top-level brand categories fetched from a server and opens a sub-category screen
 * for the tapped row. onCreate themes the status bar and calls initView, which sends the
 * asynchronous POST first and then wires the more button, back button and row-click handlers. A
 * successful response is stored in brandSortList and bound through a new HotMarketListAdapter. The
 * row-click handler reads that same stored response by position to build the next screen's extras.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.HotMarketListAdapter;
import com.velbevo.app.entity.GetBrandSortList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.model.HotMarketModel;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class HotMarketActivity extends BaseActivity implements View.OnClickListener{
	@BindView(id = R.id.toptitle) 
	private TextView toptitle;
	@BindView(id = R.id.backBtn) 
	private Button backBtn;
	@BindView(id = R.id.hotMarketList)
	private ListView hotMarketList;
	private List<HotMarketModel> hotMarketModelList;
	private HotMarketListAdapter hotMarketListAdapter;
	
	/**
	 * Reset to an empty list at the start of every successful callback, then replaced by the
	 * parsed category list when the server reports success.
	 */
	private ArrayList<GetBrandSortList.BrandAclassifyList> mBrandAclassifyList;
	@BindView(id=R.id.moreBtn)
	Button moreBtn;
	@BindView(id=R.id.tt)
	RelativeLayout titleLayout;
	@Override
	public int getLayoutResId() {
		return R.layout.activity_hotmark;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this,Other.TITTLE_THEME_COLOR);
		initView();
	}

	public void initView() {
		// The request only starts here; its result is handled later in the callbacks, after
		// initView has returned and the listeners below are in place.
		postGetBrandSortList();
		moreBtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Other.PopuMore(HotMarketActivity.this,titleLayout,1);	
			}
		});
		hotMarketModelList = new ArrayList<HotMarketModel>();
		toptitle.setText(R.string.hotIssueMarketTitle);
		backBtn.setOnClickListener(this);
		hotMarketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent();	
				intent.setClass(HotMarketActivity.this, HotFenNeiActivity.class);	
				// The position indexes brandSortList's category list, the same list the adapter
				// was built from, so row N maps to category N.
				intent.putExtra("name", brandSortList.getBrandAclassifyList().get(position).getBrandAclassifyName());
				// Sends the id of the category's first sub-category; if that sub-list is empty,
				// get(0) throws IndexOutOfBoundsException and the fixed id "2" is sent instead.
				try{
					intent.putExtra("brandReclassifyId", brandSortList.getBrandAclassifyList().get(position).getBrandReclassifyList().get(0).getBrandReclassifyId());
				}catch(IndexOutOfBoundsException ex){
					intent.putExtra("brandReclassifyId", "2");
				}
				startActivity(intent);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity but still passes the event on to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
			case R.id.backBtn:
				finish();
				break;
			default: break;
		}	
	}
	
	/**
	 * 一级分类  post 请求
	 */
	GetBrandSortList brandSortList;
	/**
	 * Builds the body as a nested map, {"params": {"version": ..., "terminalCode": ...}},
	 * serialises it with fastjson and sends it as a single form field named "body".
	 */
	private void postGetBrandSortList(){
		urlStr = "https://api.shop.example/appapi/getBrandSortList";
		Map<String,String> map = new HashMap<String, String>();
		map.put("version","");
		map.put("terminalCode","");
		Map<String,Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		
		com.alibaba.fastjson.JSONObject jsonObject =new com.alibaba.fastjson.JSONObject(paramsMap);
		String jsonstr =  jsonObject.toString();
		RequestParams params = new RequestParams();
		params.put("body",jsonstr);
	 	// Logs the full URL with the body appended at warn level.
	 	Log.w("post", urlStr+"?body="+jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler(){
		 	@Override
		 	public void onFailure(Throwable error, String content) {
		 		super.onFailure(error, content);
		 		// On failure the list is left as it was and only a short toast is shown.
		 		Toast.makeText(HotMarketActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
		 	}
		 	
		 	@Override
		 	public void onSuccess(String content) {
		 		super.onSuccess(content);
		 		com.alibaba.fastjson.JSONObject jsonObject =com.alibaba.fastjson.JSONObject.parseObject(content);
				com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) jsonObject.get("resData");
				// The reset happens before the branch, so a reply without resData leaves
				// mBrandAclassifyList empty and only invalidates any adapter that already exists.
				mBrandAclassifyList = new ArrayList<GetBrandSortList.BrandAclassifyList>();
				if(resData == null){
					if(hotMarketListAdapter != null){
						hotMarketListAdapter.notifyDataSetInvalidated();
					}
				}else{
					// resData is turned back into a JSON string so fastjson can map it onto
					// GetBrandSortList.
					GetBrandSortList resp =JSONObject.parseObject(resData.toJSONString(),GetBrandSortList.class);
					// Only a result of "1" replaces the stored response and the adapter; any other
					// result just prints to standard output and keeps the previous data.
					if(resp.getResult().equals("1")){
						brandSortList = resp;
						mBrandAclassifyList = resp.getBrandAclassifyList();
						
						// A new adapter is created on every successful reply rather than refilling
						// the old one.
						hotMarketListAdapter = new HotMarketListAdapter(HotMarketActivity.this,mBrandAclassifyList);
						hotMarketList.setAdapter(hotMarketListAdapter);
						try{
							// throws when the list is missing
							resp.getBrandAclassifyList().size();
							if(hotMarketListAdapter != null){
								hotMarketListAdapter.notifyDataSetInvalidated();
							}
						}catch(NullPointerException nex){
						}
					}else{
						System.out.println("获取失败");
					}
				}
		 	}	
		});
	}
}
